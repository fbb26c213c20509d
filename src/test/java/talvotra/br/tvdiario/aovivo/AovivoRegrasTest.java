/*
 * Checks the live screen's rules against the backend's data in Robolectric: the stop button, the
 * poll tab's states, and the chat's login gate, send outcomes and message order. Each test starts
 * from a reset state and the main screen, and edits the backend's JSON through AoVivo.dados before
 * or between actions to set up its case. It taps views through AoVivo and advances the clock
 * through App. Outcomes are read from the views, toasts and dialogs on screen and from the
 * requests the backend counted, so tests also check what was not sent.
 */
package talvotra.br.tvdiario.aovivo;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.login.SignIn;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.AovivoEnquete_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.FragmentComentarioFinalizada_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.FragmentComentarios_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.FragmentQuestionario_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.chat.ChatFragment_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the live screen's jobs rest on: the stop button's state, the poll's states, the chat's gate and order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AovivoRegrasTest {

    /**
     * The main screen, opened fresh for each test.
     */
    private SidebarActivity_ tela;

    @Before
    public void setUp() {
        // Also clears the live screen's static flags, since static fields outlive the activity
        // from one test to the next.
        AoVivo.preparar();
        tela = App.abrirTelaPrincipal();
    }

    @Test
    public void botaoPararSegueAsPausasFeitasPorOutrosCaminhos() {
        AovivoFragment_ aovivo = AoVivo.abrir(tela);
        // The player counts as ready only once its prepared callback is fired by hand.
        AoVivo.preparado(aovivo);

        // Traced states: tapping the video pauses and the stop button resumes. Later, after a stop
        // and a video tap leave the player playing, the next stop pauses it. So the stop button
        // follows the player's real state, as changed by the video tap, rather than a state of its
        // own.
        AoVivo.tocar(tela, R.id.linearVideoView);
        assertEquals(ShadowVideoView.PAUSE, AoVivo.video(aovivo).getCurrentVideoState());
        AoVivo.tocar(tela, R.id.imageButtonParar);
        assertEquals(ShadowVideoView.START, AoVivo.video(aovivo).getCurrentVideoState());

        AoVivo.tocar(tela, R.id.imageButtonParar);
        AoVivo.tocar(tela, R.id.linearVideoView);
        assertEquals(ShadowVideoView.START, AoVivo.video(aovivo).getCurrentVideoState());
        AoVivo.tocar(tela, R.id.imageButtonParar);
        assertEquals(ShadowVideoView.PAUSE, AoVivo.video(aovivo).getCurrentVideoState());
    }

    @Test
    public void enqueteSemUsuarioPedeLogin() {
        // Without sign-in the poll tab must stop at the login prompt, showing the feedback view
        // and fetching no poll.
        AoVivo.dados().put("enquete_atual", 1);
        AoVivo.abrir(tela);
        AoVivo.tocar(tela, R.id.enquetes_radiobutton_aovivo);

        assertEquals(View.VISIBLE, AoVivo.naAba(tela, R.id.feedback).getVisibility());
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tela.getString(R.string.sidebar_alerta), shadowOf(login).getMessage().toString());
        // Zero requests shows that the login gate comes before any network call.
        assertEquals(0, App.pedidos("GET /enquetes.json"));
    }

    @Test
    public void enqueteLivreAbertaEnviaOTextoEMostraRespondida() {
        SignIn.comFacebook(tela);
        AoVivo.dados().put("enquete_atual", 2);
        AoVivo.abrir(tela);
        AoVivo.tocar(tela, R.id.enquetes_radiobutton_aovivo);
        App.esperar(() -> AoVivo.aba(tela) instanceof FragmentComentarios_, "formulário da enquete livre");

        assertEquals("Mande uma pergunta para o convidado do Música ao Vivo", AoVivo.texto(tela, R.id.textview_tituloEnquete));
        ((EditText) tela.findViewById(R.id.editextEnquete)).setText("Qual foi o seu primeiro show?");
        AoVivo.tocar(tela, R.id.buttonEnviarEnquete);

        // After sending, the tab returns to the poll host with the no-poll panel. The backend must
        // hold the text as a free answer tied to poll 2.
        App.esperar(() -> AoVivo.aba(tela) instanceof AovivoEnquete_
                && AoVivo.naAba(tela, R.id.linearSemEnquete).getVisibility() == View.VISIBLE, "enquete respondida");
        ObjectNode resposta = (ObjectNode) AoVivo.dados().withArray("respostas_livres").get(0);
        assertEquals("Qual foi o seu primeiro show?", resposta.path("conteudo").asText());
        assertEquals(2, resposta.path("enquete_id").asInt());
    }

    @Test
    public void estadosDaEnquete() {
        SignIn.comFacebook(tela);
        AoVivo.abrir(tela);
        ArrayNode enquetes = AoVivo.dados().withArray("enquetes");

        // no poll: the feedback text
        AoVivo.dados().put("enquete_atual", -1);
        abrirEnquete();
        // The no-poll case reuses the feedback view, with aovivo_sem_enquete as its text.
        assertEquals(View.VISIBLE, AoVivo.naAba(tela, R.id.feedback).getVisibility());
        assertEquals(tela.getString(R.string.aovivo_sem_enquete), ((TextView) AoVivo.naAba(tela, R.id.feedback)).getText().toString());

        // finished free-text poll: its winner
        AoVivo.dados().put("enquete_atual", 3);
        // Poll 3 is shown by the finished free-text fragment, filled with its winning answer, the
        // author's name and the team's message.
        abrirEnquete();
        assertTrue(AoVivo.aba(tela) instanceof FragmentComentarioFinalizada_);
        assertEquals("A resposta vencedora da enquete Qual o melhor nome para o mascote do Esporte Total? foi:",
                AoVivo.texto(tela, R.id.textViewTitulo));
        assertEquals(Arrays.asList("Craquinho", "Carlos Lima", "Nome escolhido pela equipe. Parabéns, Carlos!"),
                Arrays.asList(AoVivo.texto(tela, R.id.mensagem_vencedora), AoVivo.texto(tela, R.id.nome_usuario_vencedor),
                        AoVivo.texto(tela, R.id.tvdiarioMensagem)));

        // finished free-text poll without answers: the closed panel
        ObjectNode semRespostas = enquetes.addObject().put("id", 4).put("titulo", "Enquete sem respostas")
                .put("tipo_enquete", "livre").put("inicio", "2026-12-11T12:00:00-03:00").put("is_finalizada", true);
        // putArray leaves respostas present but empty, which is the case under test.
        semRespostas.putArray("respostas");
        AoVivo.dados().put("enquete_atual", 4);
        abrirEnquete();
        assertEquals(View.VISIBLE, AoVivo.naAba(tela, R.id.linearSemEnquete).getVisibility());

        // finished direct poll: percentages, every answer at the top wins
        ObjectNode direta = (ObjectNode) enquetes.get(0);
        direta.put("is_finalizada", true);
        int[] totais = {4, 4, 2};
        for (int i = 0; i < 3; i++) {
            ((ObjectNode) direta.withArray("respostas").get(i)).put("total_respostas", totais[i]);
        }
        AoVivo.dados().put("enquete_atual", 1);
        abrirEnquete();
        assertTrue(AoVivo.aba(tela) instanceof FragmentQuestionario_);
        ListView lista = (ListView) tela.findViewById(R.id.listViewQuestionario);
        assertEquals(Arrays.asList(Arrays.asList(tela.getString(R.string.pergunta_enquete)),
                Arrays.asList("Previsão do tempo estendida - 40%"), Arrays.asList("Reportagem sobre o trânsito - 40%"),
                Arrays.asList("Entrevista com o prefeito - 20%")), AoVivo.linhas(lista));
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.INVISIBLE), Arrays.asList(vencedor(lista, 1),
                vencedor(lista, 2), vencedor(lista, 3)));
        // Resetting first means any dialog found afterwards can only come from this click. A
        // finished poll must take no vote.
        ShadowAlertDialog.reset();
        lista.performItemClick(AoVivo.linha(lista, 1), 1, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // finished direct poll nobody voted in
        for (int i = 0; i < 3; i++) {
            ((ObjectNode) direta.withArray("respostas").get(i)).put("total_respostas", 0);
        }
        // With every total at zero, the finished poll shows the feedback view's no-votes text
        // instead of the question list.
        abrirEnquete();
        assertEquals(tela.getString(R.string.feedback_sem_votos), ((TextView) AoVivo.naAba(tela, R.id.feedback)).getText().toString());
    }

    @Test
    public void respostasDaEnqueteQueChegamDepoisDeSairDaAbaOuComOAppNoFundo() {
        SignIn.comFacebook(tela);
        AoVivo.dados().put("enquete_atual", 1);
        AoVivo.abrir(tela);
        AoVivo.tocar(tela, R.id.enquetes_radiobutton_aovivo);
        App.esperar(() -> AoVivo.aba(tela) instanceof FragmentQuestionario_, "questionário");
        ListView lista = (ListView) tela.findViewById(R.id.listViewQuestionario);
        // Picks answer row 2 and confirms the dialog, which starts the vote's POST. The tab is
        // then switched to the chat before the reply arrives.
        lista.performItemClick(AoVivo.linha(lista, 2), 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the user goes to the chat while the vote is sent
        AoVivo.tocar(tela, R.id.chat_radiobutton_aovivo);
        // Once the single vote has been answered, the tab must still be the chat, so the late
        // reply must not bring the poll back.
        App.aguardar(() -> App.pedidos("POST /enquetes/responder.json") == 1, "voto enviado e respondido");
        assertTrue(AoVivo.aba(tela) instanceof ChatFragment_);

        // the app goes to the background while the poll is fetched
        AoVivo.dados().put("enquete_atual", 2);
        // No clock step follows the click, so the poll fetch is still pending when
        // onSaveInstanceState runs. The form must still appear afterwards, so the fragment swap
        // made on the late reply must not fail on saved state.
        tela.findViewById(R.id.enquetes_radiobutton_aovivo).performClick();
        new Instrumentation().callActivityOnSaveInstanceState(tela, new Bundle());
        App.esperar(() -> AoVivo.aba(tela) instanceof FragmentComentarios_, "formulário da enquete livre");
    }

    @Test
    public void chatSemUsuarioPedeLoginEGuardaOTexto() {
        AoVivo.abrir(tela);
        final ListView lista = (ListView) tela.findViewById(R.id.listViewComentarios);
        // Waiting for the three messages ensures the chat's first fetch is done before the send.
        App.esperar(() -> lista.getAdapter().getCount() == 3, "mensagens");
        EditText campo = abrirCampo();
        campo.setText("Olá");
        AoVivo.tocar(tela, R.id.imageEnviarComentario);

        // The login prompt shows, the typed text is kept, and no comment is posted.
        assertEquals(tela.getString(R.string.sidebar_alerta),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Olá", campo.getText().toString());
        assertEquals(0, App.pedidos("POST /chats/comentar.json"));
    }

    @Test
    public void envioDoChatBloqueadoFechadoOuRecusado() {
        SignIn.comFacebook(tela);
        // The block is in place before the screen opens, so the first chat fetch already sees it.
        AoVivo.dados().with("chat").withArray("bloqueados").add(1);
        AoVivo.abrir(tela);
        final ListView lista = (ListView) tela.findViewById(R.id.listViewComentarios);
        App.esperar(() -> lista.getAdapter().getCount() == 3, "mensagens");
        EditText campo = abrirCampo();
        String indisponivel = tela.getString(R.string.chat_indisponivel);

        // blocked: nothing is sent, the text goes
        campo.setText("Olá");
        AoVivo.tocar(tela, R.id.imageEnviarComentario);
        assertEquals(indisponivel, ShadowToast.getTextOfLatestToast());
        assertEquals("", campo.getText().toString());
        assertEquals(0, App.pedidos("POST /chats/comentar.json"));

        // chat closed (404): the text goes
        AoVivo.dados().with("chat").putArray("bloqueados");
        AoVivo.dados().with("chat").put("aberto", false);
        // The cleared block is only learned on a later chat fetch. So the clock is advanced 10000
        // ms and the test waits for a fetch newer than this count before sending again.
        int buscas = App.pedidos("GET /chats.json");
        App.passar(10000);
        App.esperar(() -> App.pedidos("GET /chats.json") > buscas, "chat desbloqueado");
        // One more short step lets the fetched state be applied before the send.
        App.passar(100);
        // Reset so the toast awaited next can only come from this send.
        ShadowToast.reset();
        campo.setText("Olá");
        AoVivo.tocar(tela, R.id.imageEnviarComentario);
        App.esperar(() -> ShadowToast.getTextOfLatestToast() != null, "aviso do chat fechado");
        assertEquals(indisponivel, ShadowToast.getTextOfLatestToast());
        assertEquals("", campo.getText().toString());

        // any other refusal (an empty message): the toast, the text stays
        AoVivo.dados().with("chat").put("aberto", true);
        ShadowToast.reset();
        // A blank-only message is refused. Unlike the block and the closed chat, this refusal
        // keeps the typed text.
        campo.setText("   ");
        AoVivo.tocar(tela, R.id.imageEnviarComentario);
        App.esperar(() -> ShadowToast.getTextOfLatestToast() != null, "aviso da recusa");
        assertEquals(indisponivel, ShadowToast.getTextOfLatestToast());
        assertEquals("   ", campo.getText().toString());
        // The refused message adds no row.
        assertEquals(3, lista.getAdapter().getCount());
    }

    @Test
    public void chatMostraAsMensagensPorIdDecrescenteQualquerQueSejaAOrdemRecebida() {
        ArrayNode mensagens = AoVivo.dados().with("chat").withArray("mensagens");
        // Moving the first message to the end changes the order received, so the list's order can
        // only come from sorting by id. The next step also removes the photo from one author,
        // whose message must still render.
        ObjectNode primeira = (ObjectNode) mensagens.remove(0);
        mensagens.add(primeira);
        // and the author of one of them has no photo
        ((ObjectNode) AoVivo.dados().withArray("usuarios").get(1)).remove("photo_url");
        AoVivo.abrir(tela);
        final ListView lista = (ListView) tela.findViewById(R.id.listViewComentarios);
        App.esperar(() -> lista.getAdapter().getCount() == 3, "mensagens");

        // Index 1 of each row's texts is the message body, and the three bodies must come in
        // descending id order.
        assertEquals(Arrays.asList("Que bom, Carlos. No centro ainda está alagado.", "Aqui no bairro já parou de chover.",
                "Boa noite a todos!"), Arrays.asList(AoVivo.linhas(lista).get(0).get(1), AoVivo.linhas(lista).get(1).get(1),
                AoVivo.linhas(lista).get(2).get(1)));
    }

    /** Leaves the poll tab for the chat and comes back, so the poll is fetched again, and waits for the outcome. */
    private void abrirEnquete() {
        AoVivo.tocar(tela, R.id.chat_radiobutton_aovivo);
        // Counting before the tap lets the wait require a new fetch rather than one from earlier.
        final int antes = App.pedidos("GET /enquetes.json");
        AoVivo.tocar(tela, R.id.enquetes_radiobutton_aovivo);
        App.esperar(() -> App.pedidos("GET /enquetes.json") > antes, "busca da enquete");
        // Done when a poll fragment has replaced the host, or when the host's loading view is gone
        // and it shows its own outcome.
        App.esperar(() -> !(AoVivo.aba(tela) instanceof AovivoEnquete_)
                || AoVivo.aba(tela).getView().findViewById(R.id.loading).getVisibility() == View.GONE, "enquete mostrada");
        // A short step lets the views finish updating.
        App.passar(10);
    }

    private int vencedor(ListView lista, int i) {
        // Builds row i fresh from the adapter and reads the visibility of its winner icon.
        return ((ImageView) AoVivo.linha(lista, i).findViewById(R.id.imageViewResposta)).getVisibility();
    }

    /** Collapses the video so the chat's input bar shows, as the user does before typing. */
    private EditText abrirCampo() {
        AoVivo.tocar(tela, R.id.imageButtonUpScreen);
        // The 400 ms step lets the screen change settle before the field is looked up.
        App.passar(400);
        return (EditText) tela.findViewById(R.id.editTextEscreverComentario);
    }
}
