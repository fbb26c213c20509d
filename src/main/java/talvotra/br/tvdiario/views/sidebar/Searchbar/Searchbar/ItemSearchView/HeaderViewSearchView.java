/*
 * Header row for search results: a LinearLayout built from searchview_header_layout, whose bind
 * copies the header's title into its text view.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchView;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchBar.HeaderSearchBar;

/*
 * View de cabeçalho do resultado da busca.
 */
@EViewGroup(R.layout.searchview_header_layout)
public class HeaderViewSearchView extends LinearLayout {

    /**
     * Set by AndroidAnnotations after the layout is inflated, so it is null inside the
     * constructor.
     */
    @ViewById(R.id.titulo)
    TextView titulo;

    public HeaderViewSearchView(Context context) {
        super(context);
    }

    public void bind(HeaderSearchBar itemHeader) {
        titulo.setText(itemHeader.getTitulo());
    }


}
