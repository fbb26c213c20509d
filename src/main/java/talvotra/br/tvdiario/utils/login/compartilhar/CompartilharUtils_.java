/*
 * Builds a CompartilharUtils from a Context, giving it a new adapter, a login service and the
 * Context; rebind repeats this with another Context, which replaces the adapter and its loaded
 * rows.
 */
package talvotra.br.tvdiario.utils.login.compartilhar;

import android.content.Context;

import talvotra.br.tvdiario.service.LoginService_;

public final class CompartilharUtils_
    extends CompartilharUtils
{

    private Context context_;

    private CompartilharUtils_(Context context) {
        context_ = context;
        init_();
    }

    public static CompartilharUtils_ getInstance_(Context context) {
        return new CompartilharUtils_(context);
    }

    private void init_() {
        adapter = CompartilharAdapter_.getInstance_(context_);
        loginService = LoginService_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
