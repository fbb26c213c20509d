/*
 * Creates a ListarRedes tied to a Context; init_ sets nothing, so rebind only swaps the stored
 * Context.
 */
package talvotra.br.tvdiario.utils.login.compartilhar;

import android.content.Context;

public final class ListarRedes_
    extends ListarRedes
{


    private Context context_;

    private ListarRedes_(Context context) {
        context_ = context;
        init_();
    }

    public static ListarRedes_ getInstance_(Context context) {
        return new ListarRedes_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
