/*
 * Callback contract receiving a view and a search string.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchView;

import android.view.View;

public interface IListenerSearchView {
    void callback(View v, String searchString);
}
