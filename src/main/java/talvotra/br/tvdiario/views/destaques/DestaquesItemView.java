/*
 * A grid cell showing one secondary video: its trimmed title, a subtitle of program name and date,
 * and an image loaded from a URL. bind records the video and looks up its program on a background
 * thread. The UI-thread step then fills the views only if the cell still shows that same video.
 */
package talvotra.br.tvdiario.views.destaques;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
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
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.objetos.VideosSecundarios;
import talvotra.br.tvdiario.service.ProgramacaoService;
import talvotra.br.tvdiario.utils.strings.StringsUtils;

@EViewGroup(R.layout.item_video)
public class DestaquesItemView extends RelativeLayout {

    @ViewById
    NetworkImageView imageVideo;
    @ViewById
    TextView tituloVideo;
    @ViewById
    TextView subTituloVideo;
    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;

    Context context;
    // The video last bound; a recycled cell drops the lookups of the videos it showed before.
    VideosSecundarios midia;

    public DestaquesItemView(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Must be called on the UI thread, since it sets midia, which the UI-thread step compares
     * against.
     */
    public void bind(VideosSecundarios video) {
        midia = video;
        preencherProgramaBackground(video);
    }

    @Background
    public void preencherProgramaBackground(VideosSecundarios video) {
        try {
            // If the video has no program, the exception is logged and the cell shows the video
            // with the date alone.
            Programas programa = programacaoService.getPrograma(video.getProgramas().getId());
            preencherProgramaUiThread(video, programa);
        } catch (Exception e) {
            Log.i("Erro:","Programa null ligado a mídia");
            preencherProgramaUiThread(video, null);
        }
    }

    @UiThread
    public void preencherProgramaUiThread(VideosSecundarios video, Programas programa) {
        // Example: a cell is bound to video A, then recycled for B. A's late result arrives, but
        // midia is B, so it is dropped and B's text stays.
        if (video != midia) return;
        String nomePrograma = "";
        // Without a program name the subtitle is just the formatted date; with one it reads "name
        // - date".
        if (programa != null && programa.getNome() != null) {
             nomePrograma = programa.getNome() + " - ";
        }
        String data = new StringsUtils().formatarData(video.getAdicionado_em());
        tituloVideo.setText(video.getNome().trim());
        subTituloVideo.setText(nomePrograma + data);
        imageVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Volley's NetworkImageView loads the URL through the shared ImageLoader held by
        // AppController.
        imageVideo.setImageUrl(video.getImagem(), AppController.getInstance().getImageLoader());
    }

}
