/*
 * Adapter subclass that is created only through getInstance_ and keeps its own context_, which
 * rebind replaces. init_ has an empty body, so creation and rebind only store that context.
 */
package talvotra.br.tvdiario.views.videos.videos_on_demand;

import android.content.Context;

public final class OnDemandAdapter_
    extends OnDemandAdapter
{

    private Context context_;

    private OnDemandAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static OnDemandAdapter_ getInstance_(Context context) {
        return new OnDemandAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
