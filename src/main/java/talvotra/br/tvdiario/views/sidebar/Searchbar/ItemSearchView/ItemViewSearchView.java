/*
 * Result row for one search hit, built from searchview_item_layout. bind looks up the shared
 * ImageLoader from AppController on every call, gives it with the entry's URL to the
 * NetworkImageView, then sets the title and body texts.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchView;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar.ItemSearchBar;

/*
 * View de um item de resultado de busca
 */
@EViewGroup(R.layout.searchview_item_layout)
public class ItemViewSearchView extends RelativeLayout {

    @ViewById(R.id.titulo)
    TextView titulo;
    @ViewById(R.id.corpo)
    TextView corpo;
    @ViewById(R.id.imagemPesquisa)
    NetworkImageView imagemPesquisa;
    public ItemViewSearchView(Context context) {
        super(context);
    }

    public void bind(ItemSearchBar itemNoticia) {

        ImageLoader imageLoader = AppController.getInstance().getImageLoader();

        // Setting the URL each time lets a recycled row drop its previous image request and load
        // the new hit's image.
        imagemPesquisa.setImageUrl(itemNoticia.getUrl(),imageLoader);
        titulo.setText(itemNoticia.getTitulo());
        corpo.setText(itemNoticia.getCorpo());

    }

}
