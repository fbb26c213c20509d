/*
 * Shows one program's details (name, description, weekday and time list, image, favorite star and
 * schedule button) and lets a logged-in user toggle its favorite and scheduled state. afterViews
 * loads the program and an optional schedule entry from ProgramacaoService into the programas and
 * programacoes fields, which every later handler reads. Each click checks login, logs an analytics
 * event and starts a @Background method that calls the service; its result goes to a @UiThread
 * method that updates the icons, the local records through the service and the in-memory objects.
 * Schedule actions show a progress dialog that the result handler dismisses.
 */
package talvotra.br.tvdiario.views.programacao.detalheFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.objetos.Programacoes;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.service.ProgramacaoService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.programacao.Objeto.ProgramasHorarios;

@EFragment(R.layout.fragment_programacao_detalhe_programa)
public class ProgramaDetalheFragment extends Fragment {

    /**
     * Filled by AndroidAnnotations from the fragment arguments before the views are set up;
     * idPrograma selects the program loaded in afterViews, and the schedule ids are optional.
     */
    @FragmentArg("idPrograma")
    Integer idPrograma;

    @FragmentArg("hora")
    String hora;

    @FragmentArg("idProgramacao")
    Integer idProgramacao;

    @FragmentArg("idAgendado")
    Integer idProgramaAgendado;

    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;

    @Bean(LoginService.class)
    LoginService loginService;

    @ViewById(R.id.tituloDetalhePrograma)
    TextView tituloPrograma;

    @ViewById(R.id.textView_descricao)
    TextView descricaoPrograma;

    @ViewById(R.id.textView_dias)
    TextView dias;

    @ViewById(R.id.imagem_Noticia_Programacao)
    NetworkImageView imageNoticia;

    @ViewById(R.id.estrela_favoritos_programa)
    ImageView estrelaFavoritos;

    @ViewById(R.id.addImagemView)
    RelativeLayout addImageView;

    /**
     * Bound to the same view as addImageView; this name is used when its background switches
     * between the scheduled and unscheduled look.
     */
    @ViewById(R.id.addImagemView)
    RelativeLayout relativeLayoutPlaylist;

    @ViewById(R.id.imageViewRelogio)
    ImageView imageViewRelogio;

    /**
     * Created on each schedule click and dismissed by uithreadPrograma once the background call
     * answers.
     */
    ProgressDialog progressDialog;

    /**
     * Loaded in afterViews; programacoes stays null when neither schedule id was passed.
     */
    Programacoes programacoes;
    Programas programas;

    /**
     * Builds the days text from the service's weekday and time pairs for this program, then drops
     * the last two characters, which belong to the final separator; an empty result is returned
     * unchanged.
     */
    public String getDiaSemanaString() {
        ArrayList<ProgramasHorarios> programasHorarios = programacaoService.getDiasProgramacoes(programas.getId());
        String[] diasArray = getResources().getStringArray(R.array.programacao_dia_semana);
        String resultado = getdataHorariosPrograma(programasHorarios, diasArray);

        if (resultado.length() > 1) {
            resultado = resultado.substring(0, resultado.length() -  2);
        }

        return resultado;
    }

    /**
     * Appends one "DAY - time | " piece per entry in list order, so repeated days give repeated
     * pieces, and dia values outside 0 to 6 add nothing. The day is shifted onto diasArray, so dia
     * 1 reads index 0, dia 3 reads index 2 and dia 0 wraps to index 6; diasArray needs at least
     * seven entries.
     */
    public String getdataHorariosPrograma(ArrayList<ProgramasHorarios> programasHorarios, String[] diasArray){
        String resultado = "";
        for (int i = 0; i < programasHorarios.size(); i++){
            for (int j = 0; j < 7; j++){
                if (j == programasHorarios.get(i).getDia()){
                    int correctDay;
                    if (j == 0){
                        correctDay = 6;
                    } else if (j == 1){
                        correctDay = 0;
                    } else {
                        correctDay = j-1;
                    }
                    resultado += diasArray[correctDay].toUpperCase() + " - " +  programasHorarios.get(i).getHorario() + " | ";
                }
            }
        }
        return resultado;
    }

    /**
     * Fills the screen from the local service. An exception at any step ends the setup there; it
     * is only printed.
     */
    @AfterViews
    public void afterViews() {
        try {
            programas = programacaoService.getPrograma(idPrograma);

            // Either schedule id triggers a load by idProgramacao, and the program is attached
            // because the schedule handlers read its id through the entry; with neither id the
            // schedule control is hidden.
            if (idProgramaAgendado != null || idProgramacao != null) {
                programacoes = programacaoService.getProgramacao(idProgramacao);
                programacoes.setProgramas(programas);
            } else {
                addImageView.setVisibility(View.GONE);
            }

            tituloPrograma.setText(programas.getNome());
            descricaoPrograma.setText(programas.getDescricao());
            dias.setText(getDiaSemanaString());

            // The check icon marks an already scheduled entry; with no entry or an unscheduled one
            // the schedule icon is shown.
            if (programacoes != null && programacoes.isAgendado()) {
                relativeLayoutPlaylist.setBackgroundResource(R.drawable.selector_fale_conosco_button);
                imageViewRelogio.setBackgroundResource(R.mipmap.check);
            } else {
                relativeLayoutPlaylist.setBackgroundResource(R.drawable.selector_programacao_agendar);
                imageViewRelogio.setBackgroundResource(R.mipmap.agendar);
            }

            ImageLoader imageLoader = AppController.getInstance().getImageLoader();
            imageNoticia.setImageUrl(programas.getImagem(), imageLoader);

            if (programas.isFavoritado()) {
                estrelaFavoritos.setImageResource(R.mipmap.estrela_dourada);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs off the main thread so the service call does not block the UI, then hands the result to
     * trocarCorEstrela on the UI thread.
     */
    @Background
    public void sendFavorito() {
        boolean resultado  = programacaoService.enviarProgramaFavorito(programas.getId());
        trocarCorEstrela(resultado);
    }

    @UiThread
    public void trocarCorEstrela(boolean resultado) {
        // On success the icon, the local record and the in-memory flag all change, so the next
        // click on the star takes the unfavorite path.
        if (resultado) {
            estrelaFavoritos.setImageResource(R.mipmap.estrela_dourada);
            programacaoService.atualizarProgramaFavoritado(programas.getId(), true);
            programas.setIsFavoritado(true);
        } else if (isAdded()) {
            Toast.makeText(getActivity().getBaseContext(), R.string.erro_favoritar_programa, Toast.LENGTH_SHORT).show();
        }
    }

    @Click(R.id.estrela_favoritos_programa)
    public void favoritarPrograma() {
        // Null user data means no login: a dialog is shown and nothing is sent.
        if (loginService.getDadosUsuario() != null) {
            UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(true
                    , this.getClass().getName()
                    , "Tela Detalhe do Programa\u201d"
                    , "Click favoritar programa \u2018 Nome Programa '"
                    , "Bot\u00e3o do favoritar programa"
                    , null));

            if (!programas.isFavoritado()) {
                sendFavorito();
            } else {
                desfavoritarPrograma();
            }
        } else {
            UsuarioUtils.createDialog(getActivity());
        }
    }

    /**
     * Background counterpart of sendFavorito; desfavoritarProgramUiThread applies the result,
     * clearing the star and both flags on success.
     */
    @Background
    public void desfavoritarPrograma() {
        boolean resposta = programacaoService.desfavoritarPrograma(programas.getId(), null);
        desfavoritarProgramUiThread(resposta);
    }

    @UiThread
    public void desfavoritarProgramUiThread(boolean resposta) {
        if (resposta) {
            estrelaFavoritos.setImageResource(R.mipmap.estrela_branca);
            programacaoService.atualizarProgramaFavoritado(programas.getId(), false);
            programas.setIsFavoritado(false);
        } else {
            if (isAdded()) {
                Toast.makeText(getActivity().getBaseContext(), R.string.erro_desfavoritar_programa, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called at the end of both schedule result handlers, so the dialog closes on success and
     * failure; it relies on clickAddPlayslist having created progressDialog.
     */
    @UiThread
    public void uithreadPrograma() {
        progressDialog.dismiss();
    }

    @Click({R.id.addImagemView, R.id.textViewAdicioneAgenda})
    public void clickAddPlayslist() {
        if (loginService.getDadosUsuario() != null) {

            // The current scheduled flag picks scheduling or unscheduling; the dialog is shown
            // before the background call starts so it is visible while waiting.
            if (!programacoes.isAgendado()) {
                UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(true
                        , this.getClass().getName()
                        , "Tela Detalhe do Programa\u201d"
                        , "Click agendar programa \u2018 Nome Programa '"
                        , "Bot\u00e3o do agendar programa"
                        , null));

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.agendando));
                progressDialog.show();
                agendarPrograma();
            } else {
                UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(true
                        , this.getClass().getName()
                        , "Tela Detalhe do Programa\u201d"
                        , "Click agendar programa \u2018 Nome Programa '"
                        , "Bot\u00e3o do agendar programa"
                        , null));

                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(getString(R.string.desagendando));
                progressDialog.show();
                desagendarPrograma();
            }
        } else {
            UsuarioUtils.createDialog(getActivity());
        }
    }

    @UiThread
    public void uiThreadDesagendarPrograma(boolean resposta) {
        // An exception while updating the views or local records stores the isUpdateView flag
        // instead; uithreadPrograma sits outside the try so the dialog still closes.
        try {
            if (resposta) {
                relativeLayoutPlaylist.setBackgroundResource(R.drawable.selector_programacao_agendar);
                imageViewRelogio.setBackgroundResource(R.mipmap.agendar);
                programacoes.setIsAgendado(false);
                programacaoService.atualizarBancoAgendado(programacoes.getId(), true);
                programacaoService.atualizarProgramasAgendados(idProgramaAgendado, true);
            } else {
                Toast.makeText(getContext(), "Não foi possivel desagendar programa", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            saveSharedPreferences();
        }
        uithreadPrograma();
    }

    /**
     * Sets newValueList to true in the private isUpdateView preferences; apply() updates memory at
     * once and writes to disk asynchronously.
     */
    public void saveSharedPreferences() {
        SharedPreferences sharedPref = getActivity().getSharedPreferences("isUpdateView",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("newValueList", true);
        editor.apply();
    }

    /**
     * Reads the program id, day and time from programacoes, so it depends on afterViews having
     * loaded an entry; the idAgendado argument identifies the schedule to remove.
     */
    @Background
    public void desagendarPrograma() {
        Integer id = programacoes.getProgramas().getId();
        String dia = programacoes.getDia();
        String hora = programacoes.getHora();
        boolean resposta = programacaoService.desagendarPrograma(idProgramaAgendado, id, dia, hora);
        uiThreadDesagendarPrograma(resposta);
    }

    @UiThread
    public void uithreadPlaylist(boolean resposta) {
        if (resposta) {
            relativeLayoutPlaylist.setBackgroundResource(R.drawable.selector_fale_conosco_button);
            imageViewRelogio.setBackgroundResource(R.mipmap.check);
            programacoes.setIsAgendado(true);
            programacaoService.atualizarBancoAgendado(programacoes.getId(), false);
            programacaoService.atualizarProgramasAgendados(idProgramaAgendado, false);
        } else {
            Toast.makeText(getContext(), "Não foi possivel agendar programa", Toast.LENGTH_SHORT).show();
        }
        uithreadPrograma();
    }

    /**
     * Takes the same inputs as desagendarPrograma except the idAgendado argument; uithreadPlaylist
     * applies the result.
     */
    @Background
    public void agendarPrograma() {
        Integer id = programacoes.getProgramas().getId();
        String dia = programacoes.getDia();
        String hora = programacoes.getHora();
        boolean resposta = programacaoService.agendarPrograma(id, dia, hora);
        uithreadPlaylist(resposta);
    }

}
