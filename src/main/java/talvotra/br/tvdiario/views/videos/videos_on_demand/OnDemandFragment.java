/*
 * Shows on-demand videos in a sorted grid, and swaps the grid for a message when there are none.
 * Setup shows the spinner and draws at once from videos the service already holds. It then fetches
 * in the background and draws again on the UI thread. Each draw copies and sorts the service's
 * list, rebinds the adapter to it and installs a click listener that opens the video screen for
 * the tapped item's id.
 */
package talvotra.br.tvdiario.views.videos.videos_on_demand;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.MidiasOnDemand;
import talvotra.br.tvdiario.objetos.VideosOnDemand;
import talvotra.br.tvdiario.service.VideosOnDemandService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

@EFragment(R.layout.fragment_videos)
public class OnDemandFragment extends Fragment{

    @ViewById(R.id.videosGridView)
    GridView gridView;
    @ViewById
    TextView nenhumaMidia;
    @ViewById(R.id.progressBarVideos)
    ProgressBar progressBarVideos;

    @Bean
    OnDemandAdapter adapter;
    @Bean(VideosOnDemandService.class)
    VideosOnDemandService onDemandService;

    @AfterViews
    public void afterViews(){
        progressBarVideos.setVisibility(View.VISIBLE);
        nenhumaMidia.setVisibility(View.GONE);

        VideosOnDemand videos = onDemandService.getVideos();
        // Cached videos are drawn immediately, and the fetch below still runs and redraws once it
        // finishes.
        if (videos != null){
            uithreadPreencher();
        }

        preencherTabela();
    }

    @Background
    public void preencherTabela(){
        // Runs off the UI thread. The redraw is posted back to the UI thread because it changes
        // views.
        onDemandService.fetchVideos();
        uithreadPreencher();
    }

    @Override
    public void onStart() {
        super.onStart();
        UsuarioUtils.setGoogleAnalytics(this.getActivity(), new StaticObjectAnalytic(false, this.getClass().getName()));
    }

    /**
     * A normal start runs onStart and then onResume, so this screen event follows the identical
     * one sent from onStart.
     */
    @Override
    public void onResume() {
        super.onResume();
        UsuarioUtils.setGoogleAnalytics(this.getActivity(), new StaticObjectAnalytic(false, this.getClass().getName()));
    }

    @UiThread
    public void uithreadPreencher(){
        // INVISIBLE keeps the spinner's space in the layout, whereas the list fragment uses GONE.
        progressBarVideos.setVisibility(View.INVISIBLE);
        VideosOnDemand videos = onDemandService.getVideos();
        if (videos == null) videos = new VideosOnDemand();
        // A copy is sorted so the service's own list keeps its order. The listener reads this
        // copy, so a tapped position maps to the row the adapter drew there.
        final ArrayList<MidiasOnDemand> resultado = new ArrayList<>(videos.getMidiasOnDemands());
        Collections.sort(resultado);
        adapter.bind(resultado, getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UsuarioUtils.setGoogleAnalytics(OnDemandFragment.this.getActivity(), new StaticObjectAnalytic(true, OnDemandFragment.this.getClass().getName(), "Tela Videos onDemands”", "Click no video ‘ Nome do vídeo’", "Vai pra tela Detalhe do Video", null));
                // The id is read from the sorted copy at the tapped position. Unlike the app-video
                // list, no media type is set on the intent.
                ConteinerVideoActivity_.intent(getActivity()).idenficador(resultado.get(position).getId()).start();
            }
        });

        // With no videos the grid is hidden and the message shown; a later render with data
        // shows the grid again.
        if (adapter.isEmpty()){
            gridView.setVisibility(View.GONE);
            nenhumaMidia.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            nenhumaMidia.setVisibility(View.GONE);
        }
    }
}
