/*
 * Plain sidebar header row, inflated from sidebar_header_layout. bind writes the header text and,
 * for user headers only, shows the circular photo loaded through the shared Volley ImageLoader.
 */
package talvotra.br.tvdiario.views.sidebar.ItemViewSidebar;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.HeaderSidebar;

@EViewGroup(R.layout.sidebar_header_layout)
public class HeaderViewSidebar extends LinearLayout {


    /**
     * Fetched once when the view is constructed. bind fetches it again if it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public HeaderViewSidebar(Context context) {
        super(context);
    }

    @ViewById(R.id.foto_usuario)
    CircleImageView fotoUsuario;
    @ViewById(R.id.nome_Header)
    TextView nomeIcone;

    public void bind(HeaderSidebar headerSidebar) {
        // For non-user headers, the photo's visibility is left as the layout or earlier state set
        // it.
        if (headerSidebar.isUsuario()){
         if(imageLoader == null){
                imageLoader = AppController.getInstance().getImageLoader();
            }
            fotoUsuario.setVisibility(VISIBLE);
            // The image is requested from the URL through the ImageLoader; this method does not
            // wait for it to load.
            fotoUsuario.setImageUrl(headerSidebar.getUrlFoto(),imageLoader);
        }

        nomeIcone.setText(headerSidebar.getTexto());
    }

}
