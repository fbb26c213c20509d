/*
 * A fragment showing highlights: rotating videos in a slider header above a grid of secondary
 * videos. When the activity is created it first draws any cached Destaques. If online, it then
 * fetches videos and programs in the background and rebuilds the screen on the UI thread; if
 * offline, it shows a toast instead. Every rebuild first tears down the old header and adapter,
 * then shows either a "no media" text or the slider and grid. Taps open ConteinerVideoActivity_
 * with a media type of 1 or 2 and the video id.
 */
package talvotra.br.tvdiario.views.destaques;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Destaques;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.objetos.VideosRotativos;
import talvotra.br.tvdiario.objetos.VideosSecundarios;
import talvotra.br.tvdiario.service.DestaquesService;
import talvotra.br.tvdiario.service.ProgramacaoService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.strings.StringsUtils;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

@EFragment(R.layout.fragment_destaque)
public class DestaquesFragment extends Fragment {


    @ViewById
    GridViewWithHeaderAndFooter destaquesGridView;
    @Bean
    DestaquesAdapter adapter;
    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;
    @Bean(DestaquesService.class)
    DestaquesService destaquesService;
    @ViewById
    ProgressBar progressBarDestaques;
    @ViewById
    TextView nenhumaMidia;
    /**
     * Passed as tipoMidia so the video screen knows which list the id belongs to: 1 for rotating,
     * 2 for secondary.
     */
    public static final Integer ID_VIDEO_ROTATIVOS = 1;
    public static final Integer ID_VIDEO_SECUNDARIOS = 2;
    /**
     * Keeps the last inflated header so the next rebuild can remove it before adding a new one.
     */
    View headerGridView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached highlights are drawn at once, before any network work starts.
        Destaques destaques = destaquesService.getDestaques();

        if (destaques != null) {
            alocarviews(destaques);
        }

        if (UsuarioUtils.isConnected(getActivity())) {
            preencherVideosBackground();
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.erro_conexao), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, getClass().getName()));

    }

    /**
     * Videos are fetched before programs, and both must finish before the UI update, because
     * slides and cells look up their program names through programacaoService.
     */
    @Background
    public void preencherVideosBackground() {
        destaquesService.fetchVideos();
        programacaoService.fetchProgramacoes();
        preencherVideosUithread();
    }

    @UiThread
    public void preencherVideosUithread() {
        nenhumaMidia.setVisibility(View.GONE);
        Destaques destaques = destaquesService.getDestaques();
        // No highlights after the fetch: the grid is emptied and detached, the spinner hidden and
        // the empty message shown.
        if (destaques == null) {
            destaquesGridView.removeHeaderView(headerGridView);
            adapter.bind(new ArrayList<VideosSecundarios>());
            adapter.notifyDataSetChanged();
            destaquesGridView.setAdapter(null);
            progressBarDestaques.setVisibility(View.INVISIBLE);
            nenhumaMidia.setVisibility(View.VISIBLE);
        } else {
            alocarviews(destaques);
        }

    }

    @UiThread
    public void alocarviews(Destaques destaques) {

        // Clears the previous header and items, so a second call (for example cache first, then
        // network) doesn't stack two sliders or keep stale cells.
        destaquesGridView.removeHeaderView(headerGridView);
        adapter.bind(new ArrayList<VideosSecundarios>());
        adapter.notifyDataSetChanged();
        destaquesGridView.setAdapter(null);
        nenhumaMidia.setVisibility(View.GONE);

        // The UI-thread call may arrive after the fragment was detached. Views are only filled
        // while it is added and has an activity.
        if (isAdded() && destaques != null && getActivity() != null) {
            progressBarDestaques.setVisibility(View.INVISIBLE);
            // The empty message appears only when both lists are empty. If either has items, the
            // slider-and-grid path runs.
            if (destaques.getVideosRotativos().isEmpty() && destaques.getVideosSecundarios().isEmpty()) {
                nenhumaMidia.setVisibility(View.VISIBLE);
            } else {
                preencherVideosRotativos(destaques);
            }
        }

    }

    private void preencherVideosRotativos(Destaques destaques) {
        // Works on a sorted copy, ordered by the natural order of VideosRotativos, so the cached
        // Destaques list is left untouched.
        final ArrayList<VideosRotativos> videosRotativos = new ArrayList<>();
        if (destaques.getVideosRotativos() != null) {
            videosRotativos.addAll(destaques.getVideosRotativos());
            Collections.sort(videosRotativos);
        }

        // A new header is inflated on every rebuild, and headerGridView now points at it for the
        // next removal.
        headerGridView = LayoutInflater.from(getActivity()).inflate(R.layout.header_gridview_destaques, null);
        SliderLayout sliderLayout = (SliderLayout) headerGridView.findViewById(R.id.sliderLayout);
        PagerIndicator customIndicator = (PagerIndicator) headerGridView.findViewById(R.id.customIndicator);
        configurarSliderLayout(sliderLayout, customIndicator);

        // With no rotating videos, no header is added and the grid shows only secondary items.
        if (destaques.getVideosRotativos().isEmpty()) {
            destaquesGridView.removeHeaderView(headerGridView);
            adapter.bind(new ArrayList<VideosSecundarios>());
            adapter.notifyDataSetChanged();
            destaquesGridView.setAdapter(null);
        } else {
            // The adapter is detached first, so the header is added while no adapter is set and is
            // attached again further down.
            destaquesGridView.setAdapter(null);
            destaquesGridView.addHeaderView(headerGridView);

            for (VideosRotativos midias : videosRotativos) {
                alocarVideosrotativos(sliderLayout, midias);
            }


        }
        // Runs in both branches, so secondary videos appear whether or not there is a slider.
        preencherVideosSecundarios(destaques);
        destaquesGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void alocarVideosrotativos(SliderLayout sliderLayout, final VideosRotativos midias) {

        // A slide is added only when the video's program is found. Its subtitle reads as the
        // program name, " - ", then the formatted date. Any exception, such as a video with no
        // programs, silently skips that slide.
        if (midias != null) {
            try {
                Programas programa = programacaoService.getPrograma(midias.getProgramas().getId());
                if (programa != null) {
                    String nomePrograma = programa.getNome() + " - ";
                    String tituto = midias.getNome();
                    String subtitulo = nomePrograma + new StringsUtils().formatarData(midias.getAdicionado_em());
                    TextSliderViewCuston textSliderView = new TextSliderViewCuston(getActivity(), tituto, subtitulo);
                    configurarTextSliderView(sliderLayout, midias, textSliderView);

                }
            } catch (Exception e) {

            }
        }
    }

    private void configurarTextSliderView(SliderLayout sliderLayout, final VideosRotativos midias, TextSliderViewCuston textSliderView) {


        BaseSliderView.OnSliderClickListener itemClick = new BaseSliderView.OnSliderClickListener() {
            @Override
            public void onSliderClick(BaseSliderView slider) {
                // Logs a screen hit for analytics before leaving for the video screen.
                UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, getClass().getName()));

                ConteinerVideoActivity_.intent(getActivity()).tipoMidia(ID_VIDEO_ROTATIVOS)
                        .idenficador(midias.getId())
                        .start();
            }
        };

        // The image is loaded from the video's URL and center-cropped inside the slide.
        textSliderView.description(midias.getDescricao()).image(midias.getImagem()).setScaleType(BaseSliderView.ScaleType.CenterCrop);
        textSliderView.setOnSliderClickListener(itemClick);
        // Each slide carries a bundle whose "extra" key holds the video name.
        textSliderView.bundle(new Bundle());
        textSliderView.getBundle().putString("extra", midias.getNome());
        sliderLayout.addSlider(textSliderView);
    }

    private void configurarSliderLayout(SliderLayout sliderLayout, PagerIndicator customIndicator) {
        sliderLayout.setCustomIndicator(customIndicator);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // Each slide stays for 4000 ms before the slider moves on.
        sliderLayout.setDuration(4000);
    }


    private void preencherVideosSecundarios(Destaques destaques) {

        final ArrayList<VideosSecundarios> videosSecundarios = new ArrayList<VideosSecundarios>();
        // Sorted copy; the click listener reads ids from this same list by position, so it must
        // match the order given to the adapter.
        videosSecundarios.addAll(destaques.getVideosSecundarios());
        Collections.sort(videosSecundarios);

        // Binding also starts the adapter's background program fetch.
        adapter.bind(videosSecundarios);
        AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, getClass().getName()));
                ConteinerVideoActivity_.intent(getActivity()).tipoMidia(ID_VIDEO_SECUNDARIOS).idenficador(videosSecundarios.get(position).getId()).start();
            }
        };

        destaquesGridView.setAdapter(adapter);
        destaquesGridView.setVerticalScrollBarEnabled(false);
        destaquesGridView.setOnItemClickListener(itemClick);


    }

    /**
     * A slide that shows a title and subtitle over its image. getView inflates the item layout and
     * hands it to bindEventAndShow, which comes from the slider library.
     */
    private class TextSliderViewCuston extends BaseSliderView {

        String titulo;
        String subtitulo;

        protected TextSliderViewCuston(Context context, String titultoVideo, String subTitulo) {
            super(context);
            this.titulo = titultoVideo;
            this.subtitulo = subTitulo;
        }

        @Override
        public View getView() {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_destaques, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.imageVideo);
            TextView tituloVideo = (TextView) view.findViewById(R.id.tituloVideo);
            TextView subTituloVideo = (TextView) view.findViewById(R.id.subTituloVideo);
            tituloVideo.setText(titulo);
            subTituloVideo.setText(subtitulo);
            bindEventAndShow(view, imageView);
            return view;
        }
    }

}
