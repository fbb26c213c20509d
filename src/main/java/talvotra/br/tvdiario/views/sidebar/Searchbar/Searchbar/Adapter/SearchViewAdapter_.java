/*
 * Subclass created through getInstance_ that stores its context in its own context_ field,
 * separate from the one bind sets; rebind replaces it, and init_ does nothing.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.Adapter;

import android.content.Context;

public final class SearchViewAdapter_
    extends SearchViewAdapter
{

    private Context context_;

    private SearchViewAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchViewAdapter_ getInstance_(Context context) {
        return new SearchViewAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
