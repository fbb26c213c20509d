/*
 * Builds ListaResdesSociaisAdapter with its dependencies wired in. Each getInstance_ call returns
 * a new adapter, and rebind reruns the same setup with a new context.
 */
package talvotra.br.tvdiario.views.login.adapter;

import android.content.Context;

public final class ListaResdesSociaisAdapter_
    extends ListaResdesSociaisAdapter
{

    private Context context_;

    private ListaResdesSociaisAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ListaResdesSociaisAdapter_ getInstance_(Context context) {
        return new ListaResdesSociaisAdapter_(context);
    }

    /**
     * The item source and context are assigned before initAdapter, which reads preencherLista.
     */
    private void init_() {
        preencherLista = PreencherItensListaRedeSociais_.getInstance_(context_);
        context = context_;
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
