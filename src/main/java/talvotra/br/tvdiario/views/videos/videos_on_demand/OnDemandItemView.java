/*
 * Draws one on-demand video cell whose subtitle needs the program name, and that name is looked up
 * off the UI thread. bind records the video and starts the lookup. The found program, or an empty
 * Programas after any failure, is posted to the UI thread. There the title, image and subtitle are
 * filled only if the cell still shows that same video. Until then a reused cell keeps whatever it
 * showed before.
 */
package talvotra.br.tvdiario.views.videos.videos_on_demand;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.service.ProgramacaoService;
import talvotra.br.tvdiario.utils.strings.StringsUtils;

@EViewGroup(R.layout.item_video)
public class OnDemandItemView extends RelativeLayout {
    @ViewById
    NetworkImageView imageVideo;
    @ViewById
    TextView tituloVideo;
    @ViewById
    TextView subTituloVideo;
    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;
    // The video last bound; a recycled row drops the lookups of the videos it showed before.
    Midias midia;

    public OnDemandItemView(Context context) {
        super(context);
    }

    public void bind(Midias video){
        // Must be set before the lookup starts, so that the UI step can tell whether this cell has
        // since been bound to another video.
        midia = video;
        preencherProgramaBackground(video);
    }

    @Background
    public void preencherProgramaBackground(Midias video){
        Programas programa = null;
        try{
            programa = programacaoService.getPrograma(video.getProgramas().getId());
            preencherProgramaUiThread(video, programa);
        }catch (Exception e){
            Log.i("Erro:", "Programa null ligado a mídia");
            preencherProgramaUiThread(video, new Programas());
        }
    }

    @UiThread
    public void preencherProgramaUiThread(Midias video, Programas programa){
        // Reference comparison. A late result for a video this cell no longer shows is dropped, so
        // a recycled cell is not overwritten by an earlier lookup.
        if (video != midia) return;
        String nomePrograma = "";
        if(programa != null && programa.getNome() != null){
            // With a name, the subtitle reads, for example, "News - " followed by the formatted
            // date. Without one it is the date alone.
            nomePrograma = programa.getNome() + " - ";
        }
        tituloVideo.setText(video.getNome());
        imageVideo.setImageUrl(video.getImagem(), AppController.getInstance().getImageLoader());
        subTituloVideo.setText(nomePrograma + new StringsUtils().formatarData(video.getAdicionado_em()));
    }
}
