/*
 * One row of the app-video list. bind writes the video's name and description into the two text
 * views and hands the image URL to NetworkImageView with the shared image loader. Unlike the
 * on-demand cell, all of this happens directly in the calling thread, with no program lookup.
 */
package talvotra.br.tvdiario.views.videos.videos_app;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.objetos.MidiasApp;

@EViewGroup(R.layout.item_video_especial)
public class VideosAppItemView extends RelativeLayout {

    @ViewById
    NetworkImageView imageEspecial;
    @ViewById
    TextView tituloEspecial;
    @ViewById
    TextView subtituloEspecial;

    public VideosAppItemView(Context context) {
        super(context);
    }

    public void bind(MidiasApp video) {
        tituloEspecial.setText(video.getNome());
        imageEspecial.setImageUrl(video.getImagem(), AppController.getInstance().getImageLoader());
        subtituloEspecial.setText(video.getDescricao());
    }
}
