/*
 * Shows the live real-time event feed. afterViews renders the events AovivoService already holds
 * and then, when online, fetches fresh ones in the background and renders again. Offline, only
 * that held data is used. carregarEventosUiThread copies and sorts the events before handing them
 * to the adapter, so the service's own collection keeps its order.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Evento;
import talvotra.br.tvdiario.objetos.EventoTempoReal;
import talvotra.br.tvdiario.service.AovivoService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.Adapter.AdapterListViewTempoReal;

@EFragment(R.layout.fragment_tempo_real)
public class AovivoTempoReal extends Fragment {
    @Bean(AovivoService.class)
    AovivoService aovivoService;

    @Bean(AdapterListViewTempoReal.class)
    AdapterListViewTempoReal adapter;

    @ViewById
    ListView listViewComentarios;

    @ViewById(R.id.nenhum_dado)
    TextView feedbackSemDados;

    @ViewById(R.id.progress_Bar_loading)
    ProgressBar progressBarLoading;

    @AfterViews
    public void afterViews() {
        listViewComentarios.setSelector(new ColorDrawable(Color.TRANSPARENT));//remover o selector da listview
        if(UsuarioUtils.isConnected(getActivity())) {
            EventoTempoReal tempoReal = aovivoService.getTempoReal();
            // Held events appear at once while the fetch below runs, so the list is not blank
            // during the network wait.
            if (tempoReal != null && !tempoReal.getEventos().isEmpty()) {
                carregarEventosUiThread();
            }
            carregarEventosBackground();
        }else{
            boolean isDados = false;
            // Offline, held data is rendered even when its event list is empty. In that case
            // carregarEventosUiThread shows the no-data text itself.
            if(aovivoService.getTempoReal() != null){
                carregarEventosUiThread();
                isDados = true;
            }
            if(!isDados) {
                feedbackSemDados.setVisibility(View.VISIBLE);
            }
            progressBarLoading.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), R.string.sem_conexao_internet, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, getClass().getName()));
    }

    @Background
    public void carregarEventosBackground() {
        aovivoService.fetchTempoReal();
        // Rendering is posted to the UI thread only after the fetch call returns.
        carregarEventosUiThread();
    }

    @UiThread
    public void carregarEventosUiThread() {
        // The fetch can end after the fragment was detached, when getActivity would return null.
        if (isAdded()) {
            progressBarLoading.setVisibility(View.GONE);
            EventoTempoReal tempoReal = aovivoService.getTempoReal();
            if (tempoReal != null && !tempoReal.getEventos().isEmpty()) {
                ArrayList<Evento> eventos = new ArrayList<>();
                eventos.addAll(tempoReal.getEventos());
                // The order comes from Evento's own compareTo. Sorting the copy leaves the
                // service's events untouched.
                Collections.sort(eventos);
                // Setting the adapter again after each update makes the list rebuild its rows from
                // the new events.
                adapter.updateViews(eventos,getActivity());
                listViewComentarios.setAdapter(adapter);
            } else {
                feedbackSemDados.setVisibility(View.VISIBLE);
            }
        }
    }
}
