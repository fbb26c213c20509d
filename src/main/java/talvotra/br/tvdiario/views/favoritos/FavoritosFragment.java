/*
 * Shows the user's favorite programs. The list is fetched on a background thread when the activity
 * is created, then handed to the main thread, which hides the spinner and either shows the empty
 * message or binds the swipe adapter. The fragment passes itself to the adapter as the removal
 * callback, so the empty message appears once the last entry is unfavorited.
 */
package talvotra.br.tvdiario.views.favoritos;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.ProgramaAgendado;
import talvotra.br.tvdiario.service.ProgramacaoService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.minha_playlist.IRemoverItemLista;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;

@SuppressWarnings({"ResourceType", "Convert2Diamond"})
@EFragment(R.layout.fragment_lista_videos)
public class FavoritosFragment extends Fragment implements IRemoverItemLista{

    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;

    @Bean
    AdapterFavoritos adapterFavoritos;

    @ViewById(R.id.feedbackProgramacao)
    TextView feedback;

    @ViewById(R.id.loading)
    ProgressBar progressBar;

    @ViewById(R.id.playlist_layout)
    ListView listviewFavoritos;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getFavoritos();
    }

    @Background
    public void getFavoritos() {
        // Runs off the UI thread; the result, which may be null, goes to organizeFavoritos on the
        // main thread.
        ArrayList<ProgramaAgendado> programasFavoritados = programacaoService.fetchProgramaFavoritos();
        organizeFavoritos(programasFavoritados);
    }

    @Override
    public void onStart() {
        super.onStart();

        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, getClass().getName()));
    }

    @UiThread
    public void organizeFavoritos(final ArrayList<ProgramaAgendado> programasFavoritados){
        // The fetch can finish after the fragment has left its activity; the views and getActivity
        // are then not usable, so nothing is updated.
        if(isAdded()) {
            progressBar.setVisibility(View.GONE);

            // A null result is treated the same as an empty one.
            if (programasFavoritados == null || programasFavoritados.size() == 0) {
                feedback.setVisibility(View.VISIBLE);
            } else {
                adapterFavoritos.bind(programasFavoritados, getActivity(), this);
                listviewFavoritos.setAdapter(adapterFavoritos);
                // The listener holds the same list the adapter shrinks on removal, so its
                // positions stay aligned with the rows.
                listviewFavoritos.setOnItemClickListener(getOnItemClickListener(programasFavoritados));
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    private AdapterView.OnItemClickListener getOnItemClickListener(final ArrayList<ProgramaAgendado> programasFavoritados) {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The base context is not an Activity, so the new-task flag is needed for the
                // start. Only the program id is passed here, while the adapter's row tap also
                // sends the schedule id.
                ProgramacaoDetalheActivity_.intent(getActivity().getBaseContext())
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .identificador(programasFavoritados.get(position).getPrograma().getId())
                        .start();
            }
        };
    }

    @Override
    public void atualizarTela() {

    }

    @Override
    @UiThread
    public void removeuItemLista() {
        // The message is only ever shown here, never hidden, since this list only shrinks.
        if(adapterFavoritos.isEmpty()){
            feedback.setVisibility(View.VISIBLE);
        }
    }
}
