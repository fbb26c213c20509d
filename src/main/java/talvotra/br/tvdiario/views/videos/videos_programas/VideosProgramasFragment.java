/*
 * Lists the videos of one program in a grid. After the views are injected, afterViews shows the
 * spinner and starts a background chain: the service fetches videos, then the videos for
 * idPrograma are read and handed to uithreadPreencher on the UI thread. That method hides the
 * spinner, sorts and binds the list, shows the empty label when nothing came back, and opens the
 * video screen on a tap.
 */
package talvotra.br.tvdiario.views.videos.videos_programas;

import android.support.v4.app.Fragment;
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
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.service.VideosOnDemandService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

@EFragment(R.layout.fragment_videos)
public class VideosProgramasFragment extends Fragment {

    @Bean
    VideosProgramasAdapter adapter;

    @ViewById
    TextView nenhumaMidia;

    @FragmentArg
    Integer idPrograma;

    @ViewById(R.id.videosGridView)
    GridView gridView;

    @ViewById(R.id.progressBarVideos)
    ProgressBar progressBarVideos;



    @Bean(VideosOnDemandService.class)
    VideosOnDemandService onDemandService;

    @AfterViews
    public void afterViews() {
        progressBarVideos.setVisibility(View.VISIBLE);
        // INVISIBLE hides the label but keeps its space in the layout.
        nenhumaMidia.setVisibility(View.INVISIBLE);
        preencherTabela();

    }

    @Background
    public void preencherTabela() {

        // Runs off the UI thread. buscarVideosBanco is reached only after fetchVideos returns, so
        // the read for idPrograma always follows the fetch.
        onDemandService.fetchVideos();

        buscarVideosBanco();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart and onResume send the same report, built from false and the class name, so a
        // first display reports twice.
        StaticObjectAnalytic staticObjectAnalytic = new StaticObjectAnalytic(false,this.getClass().getName());
        UsuarioUtils.setGoogleAnalytics(getActivity(), staticObjectAnalytic);
    }

    @Override
    public void onStart() {
        super.onStart();
        StaticObjectAnalytic staticObjectAnalytic = new StaticObjectAnalytic(false,this.getClass().getName());
        UsuarioUtils.setGoogleAnalytics(getActivity(), staticObjectAnalytic);

    }

    @Background
    public void buscarVideosBanco() {

        ArrayList<Midias> resultado = onDemandService.getVideosDosProgramas(idPrograma);
        uithreadPreencher(resultado);


    }

    @UiThread
    public void uithreadPreencher(final ArrayList<Midias> resultado) {

        progressBarVideos.setVisibility(View.INVISIBLE);

        // Sorting comes before binding because the adapter and the click listener share this list,
        // so a tapped grid position maps to the same Midias in both. This requires Midias to be
        // Comparable.
        Collections.sort(resultado);
        adapter.bind(resultado, getActivity());

        adapter.notifyDataSetChanged();

        // An empty result still binds the adapter, so the grid stays empty and the label is shown
        // instead.
        if(resultado.size()==0){
            nenhumaMidia.setVisibility(View.VISIBLE);
        }

        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                StaticObjectAnalytic staticObjectAnalytic = new StaticObjectAnalytic(true,VideosProgramasFragment.this.getClass().getName()
                                                                                ,"Tela Vídeo do Programa"
                                                                                ,"Click no video ‘ Nome do vídeo do programa ’ "
                                                                                ,"Vai pra tela Detalhe do Video"
                                                                                ,null);
                UsuarioUtils.setGoogleAnalytics(getActivity(), staticObjectAnalytic);
                // position indexes the sorted result list, and the id of that Midias is passed to
                // the video container screen.
                ConteinerVideoActivity_.intent(getActivity()).idenficador(resultado.get(position).getId()).start();
            }
        };


        // The adapter and listener are set again on each load, replacing any earlier ones.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
    }
}
