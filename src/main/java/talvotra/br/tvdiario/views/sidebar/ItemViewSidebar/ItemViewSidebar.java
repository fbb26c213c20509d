/*
 * Plain sidebar item row, inflated from sidebar_item_layout. bind loads the item's icon from its
 * URL through the shared Volley ImageLoader and writes its text into the title.
 */
package talvotra.br.tvdiario.views.sidebar.ItemViewSidebar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.ItemSidebar;

@EViewGroup(R.layout.sidebar_item_layout)
public class ItemViewSidebar extends LinearLayout {

    /**
     * Taken from AppController at construction and looked up again in bind if still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public ItemViewSidebar(Context context) {
        super(context);
    }

    @ViewById(R.id.nome_Item_sidebar)
    TextView tituloIconeSidebar;
    @ViewById(R.id.icone_sidebar)
    NetworkImageView iconeSidebar;

    public void bind(ItemSidebar item) {

        if(imageLoader == null){
            imageLoader = AppController.getInstance().getImageLoader();
        }

        // Unlike the header views, the icon is always loaded, with no flag check.
        iconeSidebar.setImageUrl(item.getUrlFoto(), imageLoader);
        tituloIconeSidebar.setText(item.getTexto());
    }

}
