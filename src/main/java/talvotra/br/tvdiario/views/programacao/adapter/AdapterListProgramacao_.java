/*
 * Creates the list adapter: getInstance_ returns a new instance on each call holding the given
 * context, and rebind replaces that context; init_ runs after both and does nothing.
 */
package talvotra.br.tvdiario.views.programacao.adapter;

import android.content.Context;

public final class AdapterListProgramacao_
        extends AdapterListProgramacao {

    private Context context_;

    private AdapterListProgramacao_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterListProgramacao_ getInstance_(Context context) {
        return new AdapterListProgramacao_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
