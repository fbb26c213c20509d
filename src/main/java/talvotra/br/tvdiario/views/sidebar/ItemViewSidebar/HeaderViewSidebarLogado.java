/*
 * Sidebar header row for a logged-in user, inflated from sidebar_header_logado_layout. bind works
 * the same way as the plain header: it sets the title and, only when the entry is a user header,
 * reveals the photo and loads it by URL.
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

@EViewGroup(R.layout.sidebar_header_logado_layout)
public class HeaderViewSidebarLogado extends LinearLayout {


    /**
     * Taken from AppController at construction. It may be null at that point, so bind looks it up
     * again before use.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public HeaderViewSidebarLogado(Context context) {
        super(context);
    }

    @ViewById(R.id.foto_usuario)
    CircleImageView fotoUsuario;
    @ViewById(R.id.nome_Header)
    TextView nomeIcone;

    public void bind(HeaderSidebar headerSidebar) {
        // The photo is made visible only here. A non-user entry leaves its visibility unchanged.
        if (headerSidebar.isUsuario()){
            if(imageLoader == null){
                imageLoader = AppController.getInstance().getImageLoader();
            }
            fotoUsuario.setVisibility(VISIBLE);
            fotoUsuario.setImageUrl(headerSidebar.getUrlFoto(), imageLoader);
        }
        nomeIcone.setText(headerSidebar.getTexto());
    }

}
