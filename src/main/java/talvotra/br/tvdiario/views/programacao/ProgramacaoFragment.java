/*
 * Shows the weekly programme schedule as a horizontal strip of seven days above a list of the
 * selected day's entries. afterViews sets up both adapters, disables the strip and starts a
 * background fetch. When that fetch ends, and on every onStart, buildItensProgramacao reads each
 * day from ProgramacaoService into hashProgramacao, re-enables the strip and shows the selected
 * day. firstItemRepaint holds the selected position, first today's and later the tapped one, and
 * keys the map for both the list and the highlight. Item views call atualizarBanco after a
 * schedule change, which updates the local store and rebuilds everything.
 */
package talvotra.br.tvdiario.views.programacao;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.lucasr.twowayview.TwoWayView;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Programacoes;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.service.ProgramacaoService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.programacao.Objeto.DiasdaSemana;
import talvotra.br.tvdiario.views.programacao.Objeto.GradeProgramacoes;
import talvotra.br.tvdiario.views.programacao.adapter.AdapterListProgramacao;
import talvotra.br.tvdiario.views.programacao.adapter.AdapterListWeekDay;

@EFragment(R.layout.fragment_programacao)
public class ProgramacaoFragment extends Fragment implements ListenerAtualizarBanco {
    @Bean(AdapterListProgramacao.class)
    AdapterListProgramacao adapterListProgramacao;
    @Bean(AdapterListWeekDay.class)
    AdapterListWeekDay adapterListWeekDay;
    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;
    @ViewById(R.id.listviewProgramacao)
    ListView listViewProgramacao;
    @ViewById(R.id.loading_programacao)
    ProgressBar loading;
    @ViewById(R.id.listviewDiasdaSemana)
    org.lucasr.twowayview.TwoWayView listViewWeekDays;
    @ViewById(R.id.textViewfeedback)
    TextView feedback;
    /**
     * Keys are strip positions 0 to 6, each holding that day's entries paired with their
     * programme; each buildItensProgramacao replaces the map with a new one.
     */
    HashMap<Integer,ArrayList<GradeProgramacoes>> hashProgramacao;
    /**
     * Selected strip position; stays null until setWeekDays marks today.
     */
    Integer firstItemRepaint = null;
    ProgressDialog progressDialog;

    /**
     * Holds the fragment whose afterViews ran most recently.
     */
    static public ProgramacaoFragment programacaoFragment;

    /**
     * Runs off the main thread so the service fetch does not block the UI; getItensBanco then
     * moves the rebuild back onto the UI thread.
     */
    @Background
    public void fetchProgramacoes(){
        programacaoService.fetchProgramacoes();
        getItensBanco();
    }

    @Override
    public void onStart() {
        super.onStart();
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, this.getClass().getName()));
        // The spinner is shown only while there is nothing yet for the selected day;
        // organizeProgramas hides it again.
        if (hashProgramacao == null || hashProgramacao.get(firstItemRepaint).isEmpty())
            loading.setVisibility(View.VISIBLE);
        buildItensProgramacao();
    }

    public void buildItensProgramacao(){
            this.hashProgramacao = new HashMap<Integer,ArrayList<GradeProgramacoes>>();
            ArrayList<GradeProgramacoes> gradeProgramacoes;
            ArrayList<Programacoes> programacoes;
            Programas programas;
            for (int i = 0; i < 7; i++) {
                // Maps the list position to the day index used by the service
                int correctDay = -1;
                // Position 0 is Monday and 6 is Sunday (see setWeekDays), so the service index
                // equals DAY_OF_WEEK minus one: position 6 gives 0, position 0 gives 1 and
                // position 3 gives 4.
                switch (i) {
                    case 6:
                        correctDay = 0;
                        break;
                    case 0:
                        correctDay = 1;
                        break;
                    default:
                        correctDay = i + 1;
                        break;
                }
                programacoes = programacaoService.getProgramacoesPorDia(correctDay);
                gradeProgramacoes = new ArrayList<GradeProgramacoes>();
                // A day with no schedule still gets an empty list, so every position has a key and
                // checkExistProgram shows the feedback text for that day.
                if (programacoes != null) {
                    for (Programacoes programacao : programacoes) {
                        programas = programacaoService.getProgramasdaProgramacao(programacao);
                        gradeProgramacoes.add(new GradeProgramacoes(programacao, programas));
                    }
                }
                hashProgramacao.put(i, gradeProgramacoes);
            }
        // The strip is re-enabled only here, after the map is filled, so a tap cannot ask for a
        // day that is not loaded yet.
        listViewWeekDays.setClickable(true);
        listViewWeekDays.setEnabled(true);
        organizeProgramas();
    }

    @UiThread
    public void getItensBanco(){
        buildItensProgramacao();

    }

    public void setAdapterDiasdaSemana() {
        ArrayList<DiasdaSemana> diasdaSemanas = setWeekDays();
        adapterListWeekDay.setWeekDays(diasdaSemanas,getActivity());
        listViewWeekDays.setAdapter(adapterListWeekDay);
    }

    public void organizeProgramas() {
        // Skipped when the fragment is detached, since getActivity returns null then and the
        // adapter needs it.
        if(isAdded()) {
            checkExistProgram(hashProgramacao.get(firstItemRepaint));
            adapterListProgramacao.bind(hashProgramacao.get(firstItemRepaint), getActivity(), this);
            adapterListProgramacao.notifyDataSetChanged();
            repaintClickLista(firstItemRepaint);
            loading.setVisibility(View.GONE);
            if(progressDialog!= null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @AfterViews
    public void afterViews() {
        // getItensBanco is posted to the UI thread, so the rebuild cannot run before this method
        // finishes setting up the adapters and today's position below.
        fetchProgramacoes();
        programacaoFragment = this;
        setAdapterDiasdaSemana();
        // Kept disabled until buildItensProgramacao fills hashProgramacao.
        listViewWeekDays.setEnabled(false);
        listViewWeekDays.setClickable(false);
        // An empty list lets the adapter be attached before any data arrives.
        adapterListProgramacao.bind(new ArrayList<GradeProgramacoes>(), getActivity(), this);
        listViewProgramacao.setAdapter(adapterListProgramacao);
        listViewWeekDays.setOrientation(TwoWayView.Orientation.HORIZONTAL);
        listViewSetCLick();
        setFirstItemRepaint();
    }


    public void listViewSetCLick(){
        listViewWeekDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap moves the highlight, stores the new selection and shows that day's entries
                // straight from the map without a new fetch.
                repaintClickLista(position);
                firstItemRepaint = position;
                adapterListProgramacao.bind(hashProgramacao.get(position), getActivity(), ProgramacaoFragment.this);
                adapterListProgramacao.notifyDataSetChanged();
                checkExistProgram(hashProgramacao.get(position));
            }
        });
    }

    public void checkExistProgram(ArrayList<GradeProgramacoes> gradeProgramacoes) {
        if (gradeProgramacoes.isEmpty())
            feedback.setVisibility(View.VISIBLE);
        else
            feedback.setVisibility(View.GONE);
    }

    /**
     * Runs in the background because it polls; the highlight itself is applied on the UI thread
     * once the seventh child exists.
     */
    @Background
    public void setFirstItemRepaint(){
        // Waits until all seven day views have been laid out, sleeping between checks so the
        // strip is read again each time; stops if the fragment leaves before that.
        while (listViewWeekDays.getChildAt(6) == null) {
            if (!isAdded())
                return;
            SystemClock.sleep(10);
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                repaintClickLista(firstItemRepaint);
            }
        });

    }

    @UiThread
    public void repaintClickLista(int position) {
        // Only child views that currently exist are painted; the selected position gets the
        // selector colour and the others are cleared.
        for (int i = 0; i < 7; i++) {
                View v = listViewWeekDays.getChildAt(i);
            if(v!= null ){
                if(isAdded()) {
                    if (position == i)
                        v.setBackgroundColor(getResources().getColor(R.color.Programacao_selector));
                    else
                        v.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    public ArrayList<DiasdaSemana> setWeekDays() {
        ArrayList<DiasdaSemana> diasdaSemanas = new ArrayList<DiasdaSemana>();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Sunday maps to position 6
        // and any other day to DAY_OF_WEEK minus two, so Wednesday (4) becomes position 2 and the
        // strip runs Monday to Sunday.
        int dayWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // The array must hold at least seven labels, read in strip order.
        String[] diasDaSemana = getActivity().getResources().getStringArray(R.array.programacao_dia_semana);
        diasdaSemanas.add(new DiasdaSemana(diasDaSemana[0]));
        diasdaSemanas.add(new DiasdaSemana(diasDaSemana[1]));
        diasdaSemanas.add(new DiasdaSemana(diasDaSemana[2]));
        diasdaSemanas.add(new DiasdaSemana(diasDaSemana[3]));
        diasdaSemanas.add(new DiasdaSemana(diasDaSemana[4]));
        diasdaSemanas.add(new DiasdaSemana(diasDaSemana[5]));
        diasdaSemanas.add(new DiasdaSemana(diasDaSemana[6]));
        if (dayWeek == 1) {
            diasdaSemanas.get(6).setIsHoje(true);
            firstItemRepaint = 6;
        } else {
            for (int i = 0; i < diasdaSemanas.size(); i++) {
                if (i + 2 == dayWeek) {
                    diasdaSemanas.get(i).setIsHoje(true);
                    firstItemRepaint = i;
                }
            }
        }
        return diasdaSemanas;
    }

    /**
     * Writes false to the same newValueList flag that ProgramacaoItemViews sets to true.
     */
    public void saveSharedPreferences(){
        SharedPreferences sharedPref = getActivity().getSharedPreferences("isUpdateView",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("newValueList", false);
        editor.apply();
    }

    @Override
    public void atualizarBanco(int identificador, boolean resposta) {
        if (isAdded()) {
            programacaoService.atualizarBancoAgendado(identificador, !resposta);
            buildItensProgramacao();
        }
    }
}
