/*
 * Shows the current live poll as a list and lets the user vote for one answer. afterViews loads
 * the poll from AovivoService, adds a header with the question and fills the adapter with answers
 * flagged as winners. While the poll is open, a tap stores that answer and asks for confirmation.
 * SIM sends the vote on a background thread, and the result comes back on the UI thread, either
 * replacing this screen with AovivoEnquete_ or showing an error toast.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Enquete;
import talvotra.br.tvdiario.objetos.RespostaEnquete;
import talvotra.br.tvdiario.service.AovivoService;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.AovivoEnquete_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.AdapterFragmentQuestionario;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.HeaderViewQuestionario;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.HeaderViewQuestionario_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.ItemViewQuestionario;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.ObjectControlQuestionario;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.ObjectEnvioEnqueteVotacaoDireta;

@EFragment(R.layout.fragment_ao_vivo_enquete_resultado_questionario)
public class FragmentQuestionario extends Fragment {

    @ViewById(R.id.listViewQuestionario)
    ListView listView;

    @Bean(AdapterFragmentQuestionario.class)
    AdapterFragmentQuestionario adapterFragmentQuestionario;

    @Bean(AovivoService.class)
    AovivoService aovivoService;

    /**
     * Loaded once in afterViews. The click listener reads it so that voting is offered only while
     * the poll is not finished.
     */
    private Enquete enquete;
    /**
     * Answer from the latest tap, kept between the item click and the SIM button, which reads it
     * to build the vote.
     */
    private RespostaEnquete respostaEnquete;

    @AfterViews
    public void afterViews() {
        enquete = aovivoService.getDadosEnquete();
        String perguntaEnquete;

        // A finished poll shows a fixed prompt instead of its title. The transparent selector
        // hides the tap highlight, since rows no longer take votes.
        if (enquete.isFinalizada()) {
            perguntaEnquete = getResources().getString(R.string.pergunta_enquete);
            listView.setSelector(android.R.color.transparent);
        } else {
            perguntaEnquete = enquete.getTitulo();
        }

        // Copies the poll's answers into an ArrayList, the type organizeItensQuestionario takes.
        ArrayList<RespostaEnquete> respostaEnquetes = new ArrayList<>(enquete.getRespostas());

        // organizeItensQuestionario also adds the header to the list, so it runs before
        // setAdapter; older Android versions reject addHeaderView once an adapter is set.
        adapterFragmentQuestionario.updateList(organizeItensQuestionario(respostaEnquetes, perguntaEnquete), getActivity());

        listView.setAdapter(adapterFragmentQuestionario);
        listView.setOnItemClickListener(eventoItemClickListView);
    }

    /**
     * An answer wins when no answer in the list has a strictly higher percentage, so ties share
     * the win: percentages 50, 30, 50 mark the first and third as winners. The answer is also
     * compared with itself, which never fails the test.
     */
    public boolean retornarVencedores(RespostaEnquete respostaEnquete, ArrayList<RespostaEnquete> arrayPerguntas) {
        int percentual = respostaEnquete.getPercentual();

        boolean vencedor = true;

        for (RespostaEnquete resposta : arrayPerguntas) {
            if (resposta.getPercentual() > percentual) {
                vencedor = false;
                break;
            }
        }

        return vencedor;
    }

    public ArrayList<ObjectControlQuestionario> organizeItensQuestionario(ArrayList<RespostaEnquete> arrayPerguntas, String pergunta) {
        ArrayList<ObjectControlQuestionario> objectControlQuestionarios = new ArrayList<>();

        // Each call adds one more header to the list; afterViews calls it once.
        HeaderViewQuestionario headerViewQuestionario = HeaderViewQuestionario_.build(getActivity());
        headerViewQuestionario.bind(pergunta);

        listView.addHeaderView(headerViewQuestionario);

        // For each answer, the winner check scans the whole list, so the work grows with the
        // square of the answer count.
        for (int i = 0; i < arrayPerguntas.size(); i++) {
            ObjectControlQuestionario objectControlQuestionario = new ObjectControlQuestionario(arrayPerguntas.get(i));

            if (retornarVencedores(arrayPerguntas.get(i), arrayPerguntas)) {
                objectControlQuestionario.setVencedor(true);
            }

            objectControlQuestionarios.add(objectControlQuestionario);
        }

        return objectControlQuestionarios;
    }

    AdapterView.OnItemClickListener eventoItemClickListView = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // o cabeçalho da lista não é uma resposta
            if (!(view instanceof ItemViewQuestionario)) {
                return;
            }
            // Taps on a finished poll do nothing, since results are shown instead of choices.
            if (!enquete.isFinalizada()) {
                ItemViewQuestionario itemViewQuestionario = (ItemViewQuestionario) view;
                // Saved in the field because the dialog's SIM listener runs later and has no
                // access to the tapped view.
                respostaEnquete = itemViewQuestionario.respostaEnquete;

                String nomeResposta = respostaEnquete.getResposta();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Voce escolheu a opcao \"" + nomeResposta + "\"");
                builder.setNegativeButton("NÃO", eventoCliqueBotaoNao);
                builder.setPositiveButton("SIM", eventoCliqueBotaoSim);

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    DialogInterface.OnClickListener eventoCliqueBotaoNao = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //não faz nada
        }
    };

    DialogInterface.OnClickListener eventoCliqueBotaoSim = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Both ids come from the answer saved at the last tap. The poll id is read through
            // that answer, not from the enquete field.
            Integer idResposta = respostaEnquete.getIdentificador();
            Integer idEnquete = respostaEnquete.getEnquete().getIdentificador();

            // The request runs off the main thread; the dialog closes at once, and the outcome
            // arrives later through sendRespostaEnqueteUiThread.
            sendRespostaEnqueteBackground(new ObjectEnvioEnqueteVotacaoDireta(idResposta, idEnquete));
        }
    };


    /**
     * On success the voting screen, if still shown, is replaced by AovivoEnquete_ in the
     * frameLayoutRatioChat container.
     */
    @UiThread
    public void switchFragment() {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.frameLayoutRatioChat, new AovivoEnquete_());
        // The vote may come back after the app went to the background.
        ft.commitAllowingStateLoss();
    }

    @Background
    public void sendRespostaEnqueteBackground(ObjectEnvioEnqueteVotacaoDireta enqueteVotacaoDireta) {
        // The service call blocks this background thread. Its boolean result then moves to the UI
        // thread, where views and toasts may be touched.
        boolean resultado = aovivoService.enviarDadosEnqueteVotacaoDireta(enqueteVotacaoDireta);
        sendRespostaEnqueteUiThread(resultado);
    }


    /**
     * false keeps the list on screen so the user can vote again. Nothing is shown once the user
     * has left the poll.
     */
    @UiThread
    public void sendRespostaEnqueteUiThread(boolean resultado) {
        if (!isAdded()) {
            return;
        }
        // switchFragment is itself posted to the UI thread and checks isAdded again before
        // replacing the screen.
        if (resultado) {
            switchFragment();
        } else {
            Toast.makeText(getActivity(), R.string.mensagem_erro_envir_resposta_enquete, Toast.LENGTH_SHORT).show();
        }
    }
}
