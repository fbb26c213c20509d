/*
 * Builds AdapterListViewSidebar through getInstance_ and fills its inherited loginService from
 * LoginService_ using the stored context.
 */
package talvotra.br.tvdiario.views.sidebar.Adapter;

import android.content.Context;

import talvotra.br.tvdiario.service.LoginService_;

public final class AdapterListViewSidebar_
        extends AdapterListViewSidebar {

    private Context context_;

    private AdapterListViewSidebar_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterListViewSidebar_ getInstance_(Context context) {
        return new AdapterListViewSidebar_(context);
    }

    private void init_() {
        loginService = LoginService_.getInstance_(context_);
    }

    /**
     * Swaps the context and repeats the same injection, which replaces loginService.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
