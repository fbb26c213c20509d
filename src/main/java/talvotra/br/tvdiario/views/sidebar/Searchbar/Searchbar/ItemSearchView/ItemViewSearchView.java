/*
 * Result row for one search hit, built from searchview_item_layout. The shared ImageLoader is read
 * from AppController when the view is created and kept in a field; bind fetches it again only if
 * that read gave null, then passes it with the URL to the NetworkImageView and sets the title and
 * body.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchView;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchBar.ItemSearchBar;

/*
 * View de um item de resultado de busca
 */
@EViewGroup(R.layout.searchview_item_layout)
public class ItemViewSearchView extends RelativeLayout {

    @ViewById(R.id.titulo)
    TextView titulo;
    @ViewById(R.id.corpo)
    TextView corpo;
    /**
     * Runs during construction, before the layout's views are injected.
     */
    ImageLoader imageLoader  = AppController.getInstance().getImageLoader();
    @ViewById(R.id.imagemPesquisa)
    NetworkImageView imagemPesquisa;
    public ItemViewSearchView(Context context) {
        super(context);
    }

    public void bind(ItemSearchBar itemNoticia) {

        // Covers a loader that was still null when the view was created.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        imagemPesquisa.setImageUrl(itemNoticia.getUrl(),imageLoader);
        titulo.setText(itemNoticia.getTitulo());
        corpo.setText(itemNoticia.getCorpo());

    }



}
