/*
 * Shows the user's scheduled programmes in a swipe list, or a feedback text when there are none.
 * onActivityCreated starts a background fetch, while onStart immediately shows what the service
 * already holds. When the fetch ends it sets buscouAgendados and calls organizeAdapter on the UI
 * thread. organizeAdapter binds the adapter, or fetches first when some cached entry is incomplete
 * and no fetch has run yet. atualizarTela fetches again, and removeuItemLista shows the feedback
 * text once the adapter has removed its last row.
 */
package talvotra.br.tvdiario.views.agendados;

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

@EFragment(R.layout.fragment_lista_videos)
public class AgendadosFragment extends Fragment implements IRemoverItemLista {

    @Bean
    AdapterAgendados adapterAgendados;

    @ViewById(R.id.playlist_layout)
    ListView playlist;

    @ViewById(R.id.feedbackProgramacao)
    TextView feedback;

    @ViewById(R.id.loading)
    ProgressBar progressBar;

    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;

    /**
     * Set once a fetch has run, so incomplete entries the server itself sent are shown instead of
     * fetched again.
     */
    boolean buscouAgendados = false;

    /**
     * The flag is set before organizeAdapter so that its check shows the fetched list instead of
     * fetching again, which would repeat without end while the server keeps sending incomplete
     * entries.
     */
    @Background
    public void fetchProgramasAgendados(){
        programacaoService.fetchProgramasAgendados();
        buscouAgendados = true;
        organizeAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, this.getClass().getName()));

        // Runs after onActivityCreated has started a fetch, so the cached list is shown at once
        // and the fetch result rebinds later.
        if(progressBar.getVisibility() == View.VISIBLE){
            progressBar.setVisibility(View.GONE);
        }
        this.organizeAdapter();
    }

    @UiThread
    public void organizeAdapter(){
        // The same list object goes to the adapter and to the click listener below, so a removal
        // in the adapter shifts positions in both alike.
        final ArrayList<ProgramaAgendado> programasAgendados = (ArrayList)programacaoService.getProgramasAgendados();

        // This can run when a background fetch ends, at which point the fragment may no longer be
        // attached and getActivity would give null.
        if(isAdded()){
            // If any entry lacks programa or programacoes, it fetches instead of displaying, unless
            // a fetch has already run.
            if(!verifyIfExistProgram(programasAgendados) || buscouAgendados){
                progressBar.setVisibility(View.GONE);
                if(programasAgendados != null && !programasAgendados.isEmpty()){
                    feedback.setVisibility(View.GONE);
                    adapterAgendados.bind(programasAgendados, this.getActivity(), this);
                    playlist.setAdapter(adapterAgendados);
                    playlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK. Rows missing either part open nothing.
                            ProgramaAgendado programaAgendado = programasAgendados.get(position);
                            if (programaAgendado.getProgramacoes() != null && programaAgendado.getPrograma() != null) {
                                ProgramacaoDetalheActivity_.intent(getActivity().getBaseContext()).flags(Intent.FLAG_ACTIVITY_NEW_TASK).identificador(programaAgendado.getPrograma().getId()).identificadorProgramacao(programaAgendado.getProgramacoes().getId()).idProgramaAgendado(programaAgendado.getIdentificador()).start();
                            }

                        }
                    });
                }else{
                    // An empty list is still bound so that old rows disappear.
                    feedback.setVisibility(View.VISIBLE);
                    adapterAgendados.bind(programasAgendados, this.getActivity(), this);
                    playlist.setAdapter(adapterAgendados);
                }
            }else{
                fetchProgramasAgendados();
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.fetchProgramasAgendados();
    }


    @Override
    public void atualizarTela() {
        this.fetchProgramasAgendados();
    }

    /**
     * Returns true when at least one entry lacks programa or programacoes, checking every entry;
     * an empty list returns false.
     */
    public boolean verifyIfExistProgram(ArrayList<ProgramaAgendado> listProgramas) {
        boolean isErro = false;

        for (ProgramaAgendado programaAgendado : listProgramas) {
            if (programaAgendado.getPrograma() == null || programaAgendado.getProgramacoes() == null) {
                isErro = true;
            }
        }

        return isErro;
    }

    @UiThread
    @Override
    public void removeuItemLista() {
        // Only shows the feedback text; organizeAdapter hides it again when it binds a list that
        // has entries.
        if(adapterAgendados.isEmpty()){
            feedback.setVisibility(View.VISIBLE);
        }
    }
}
