/*
 * Creates PreencherItensListaRedeSociais instances for injection. This bean has no dependencies,
 * so its setup does nothing beyond storing the context.
 */
package talvotra.br.tvdiario.views.login.adapter;

import android.content.Context;

public final class PreencherItensListaRedeSociais_
    extends PreencherItensListaRedeSociais
{

    private Context context_;

    private PreencherItensListaRedeSociais_(Context context) {
        context_ = context;
        init_();
    }

    public static PreencherItensListaRedeSociais_ getInstance_(Context context) {
        return new PreencherItensListaRedeSociais_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
