/*
 * Row view for one program video. bind writes the Midias name and description into the two text
 * views and loads its image by URL through a Volley ImageLoader taken from AppController.
 */
package talvotra.br.tvdiario.views.videos.videos_programas;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.objetos.Midias;

@EViewGroup(R.layout.item_video)
public class VideosProgramasItemView extends RelativeLayout {
    @ViewById
    TextView tituloVideo, subTituloVideo;
    @ViewById
    NetworkImageView imageVideo;
    ImageLoader imageLoader;

    public VideosProgramasItemView(Context context) {
        super(context);
    }

    public void bind(Midias video) {

        // The loader is fetched once per view and kept, so a recycled row reuses it on later
        // binds.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        tituloVideo.setText(video.getNome());
        imageVideo.setImageUrl(video.getImagem(), imageLoader);
        subTituloVideo.setText(video.getDescricao());

    }
}
