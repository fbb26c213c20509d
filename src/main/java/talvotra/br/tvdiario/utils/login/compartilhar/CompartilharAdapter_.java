/*
 * Builds a CompartilharAdapter from a Context by setting its list source and context and then
 * loading its rows; rebind repeats this with another Context.
 */
package talvotra.br.tvdiario.utils.login.compartilhar;

import android.content.Context;

public final class CompartilharAdapter_
    extends CompartilharAdapter
{

    private Context context_;

    private CompartilharAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CompartilharAdapter_ getInstance_(Context context) {
        return new CompartilharAdapter_(context);
    }

    /**
     * Order matters: listarRedes and context must be set before initAdapter reads listarRedes.
     */
    private void init_() {
        listarRedes = ListarRedes_.getInstance_(context_);
        context = context_;
        initAdapter();
    }

    /**
     * Running init_ again creates a new ListarRedes_ and reloads the item list.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
