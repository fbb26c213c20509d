/*
 * Holds a Context and builds a fresh AdapterItemViewDialog instance on every getInstance_ call.
 * rebind replaces the context and runs init_ again, whose body is empty.
 */
package talvotra.br.tvdiario.views.vc_na_tvdiario;

import android.content.Context;

public final class AdapterItemViewDialog_
    extends AdapterItemViewDialog
{

    private Context context_;

    private AdapterItemViewDialog_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterItemViewDialog_ getInstance_(Context context) {
        return new AdapterItemViewDialog_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
