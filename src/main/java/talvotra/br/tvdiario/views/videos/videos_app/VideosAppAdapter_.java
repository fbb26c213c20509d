/*
 * Adapter subclass that is created only through getInstance_ and keeps its own context_, which
 * rebind replaces. init_ has an empty body, so creation and rebind only store that context.
 */
package talvotra.br.tvdiario.views.videos.videos_app;

import android.content.Context;

public final class VideosAppAdapter_
    extends VideosAppAdapter
{

    private Context context_;

    private VideosAppAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static VideosAppAdapter_ getInstance_(Context context) {
        return new VideosAppAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
