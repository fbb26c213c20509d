/*
 * Shows the app's special videos in a sorted list, with a message when there are none. On view
 * setup the spinner appears and any videos the service already holds are drawn at once. A
 * background fetch then refreshes the service and draws again on the UI thread. Both draws go
 * through uithreadPreencher, which rebinds the adapter and replaces the click listener, so a tap
 * opens the video screen for the item at that position in the latest sorted list.
 */
package talvotra.br.tvdiario.views.videos.videos_app;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import talvotra.br.tvdiario.objetos.MidiasApp;
import talvotra.br.tvdiario.objetos.VideosApp;
import talvotra.br.tvdiario.service.VideosOnDemandService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

@EFragment(R.layout.fragment_videos_especial)
public class VideosAppFragment extends Fragment {
    @ViewById
    ListView videosListView;
    @ViewById
    ProgressBar progressBarVideos;
    @ViewById
    TextView nenhumaMidia;

    @Bean
    VideosAppAdapter adapter;
    @Bean(VideosOnDemandService.class)
    VideosOnDemandService onDemandService;

    @AfterViews
    public void afterViews(){
        progressBarVideos.setVisibility(View.VISIBLE);
        nenhumaMidia.setVisibility(View.GONE);

        // Cached data from an earlier fetch is shown right away instead of waiting for the
        // network, and it is redrawn once the fetch below ends.
        if (onDemandService.getVideosApp() != null){
            uithreadPreencher();
        }

        preencherTabela();
    }

    @Override
    public void onStart() {
        super.onStart();
        UsuarioUtils.setGoogleAnalytics(this.getActivity(), new StaticObjectAnalytic(false, this.getClass().getName()));
    }

    @Background
    public void preencherTabela(){
        // Runs off the UI thread. The redraw that follows is posted back to the UI thread because
        // it touches views.
        onDemandService.fetchVideosApp();
        uithreadPreencher();
    }

    @UiThread
    public void uithreadPreencher(){
        VideosApp videosBanco = onDemandService.getVideosApp();
        progressBarVideos.setVisibility(View.GONE);
        if (videosBanco == null) videosBanco = new VideosApp();
        // Sorting a copy leaves the service's list in its stored order, and the listener below
        // reads this same copy, so a tapped position matches the row drawn there.
        final ArrayList<MidiasApp> resultado = new ArrayList<>(videosBanco.getMidias());
        Collections.sort(resultado);
        adapter.bind(resultado, getActivity());
        AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UsuarioUtils.setGoogleAnalytics(VideosAppFragment.this.getActivity(), new StaticObjectAnalytic(true, this.getClass().getName(), "“Tela Video Especial”", "Click no video ‘ Nome do vídeo’", "Vai pra tela Detalhe do Video", null));

                // The id comes from the sorted copy at the tapped position, not from the click's
                // id argument.
                ConteinerVideoActivity_.intent(getActivity()).idenficador(resultado.get(position).getId()).tipoMidia(4).start();
            }
        };
        videosListView.setAdapter(adapter);
        videosListView.setOnItemClickListener(onItemClick);
        // The list view itself stays visible; only the empty message follows the list.
        if (adapter.isEmpty()){
            nenhumaMidia.setVisibility(View.VISIBLE);
        } else {
            nenhumaMidia.setVisibility(View.GONE);
        }
    }
}
