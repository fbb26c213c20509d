/*
 * Shows the user's playlist. The locally stored copy is shown first if it has items, then a
 * background request fetches the playlist again and replaces it. Results always reach the views
 * through uiThreadPreencherPlaylist, which either shows the empty-list message or gives a fresh
 * copy of the items to AdapterPlaylist. The fragment is that adapter's IRemoverItemLista callback.
 */
package talvotra.br.tvdiario.views.minha_playlist;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.MidiasPlaylist;
import talvotra.br.tvdiario.objetos.VideosPlaylist;
import talvotra.br.tvdiario.service.VideosOnDemandService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.videos.ConteinerProgramaActivity_;

@EFragment(R.layout.fragment_lista_videos)
public class MinhaPlayListFragment extends Fragment implements IRemoverItemLista {

    @ViewById(R.id.playlist_layout)
    ListView playlist;
    @ViewById(R.id.feedbackProgramacao)
    TextView feedback;
    @ViewById(R.id.loading)
    ProgressBar progressBar;
    @Bean
    VideosOnDemandService videosOnDemandService;
    @Bean
    AdapterPlaylist adapter;
    /**
     * Set to the most recent instance each time afterViews runs.
     */
    public static MinhaPlayListFragment minhaPlayList;


    @Background()
    public void getVideosPlaylist() {
        // Runs off the main thread because the service call may take time; the result is handed to
        // the UI thread.
        VideosPlaylist videos = videosOnDemandService.getVideosPlaylist();
        uiThreadPreencherPlaylist(videos);
    }

    @UiThread
    public void uiThreadPreencherPlaylist(VideosPlaylist videos) {
        // The background request can finish after the fragment is detached; the views are not
        // touched in that case.
        if (isAdded()) {
            progressBar.setVisibility(View.GONE);
            // A null result, a null item list and an empty list all count as empty; for example,
            // zero items shows the feedback text and clears the list.
            if (videos == null
                    || videos.getMidias() == null
                    || videos.getMidias().size() == 0) {
                feedback.setVisibility(View.VISIBLE);
                // Rows of the stored playlist shown before go with it.
                playlist.setAdapter(null);
            } else {
                feedback.setVisibility(View.GONE);
                // A copy is made so that deletions in the adapter do not change the list held by
                // the service result.
                ArrayList<MidiasPlaylist> midias = new ArrayList<>(videos.getMidias());
                adapter.setDadosAdapter(midias, getActivity(), this);
                playlist.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, this.getClass().getName()));
    }

    @AfterViews
    public void afterViews() {
        // Read from local storage on the main thread so saved items appear before the network
        // result arrives.
        VideosPlaylist videosPlaylist = videosOnDemandService.getBancoVideosPlaylist();
        minhaPlayList = this;
        if (videosPlaylist != null && !videosPlaylist.getMidias().isEmpty()) {
            uiThreadPreencherPlaylist(videosPlaylist);
        }
        // Called in all cases, so the stored copy is always followed by a fresh load.
        getVideosPlaylist();
        playlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every row tap opens the same program screen; the position is not used.
                ConteinerProgramaActivity_.intent(getActivity()).start();
            }
        });
    }

    @Override
    public void atualizarTela() {
        // Empties the adapter first so no stale rows are shown while afterViews reloads.
        adapter.setDadosAdapter(new ArrayList<MidiasPlaylist>(), getActivity(), this);
        adapter.notifyDataSetChanged();
        // Running afterViews again repeats the whole load and sets the item click listener again.
        afterViews();
    }

    @Override
    @UiThread
    public void removeuItemLista() {
        // Only the empty case changes the screen here; the adapter has already removed the row
        // itself.
        if (adapter.isEmpty()) {
            feedback.setVisibility(View.VISIBLE);
        }
    }
}
