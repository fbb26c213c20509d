/*
 * Robolectric tests that reach the live screen from the main sidebar activity and check its
 * player, full-screen mode and its three tabs: live events, polls and chat. Before each test,
 * setUp resets shared fixture data with AoVivo.preparar() and builds a new main screen. Tests then
 * change the data returned by AoVivo.dados() or the shadowed connectivity before opening the
 * screen, navigate by tapping drawer rows, and check views, shadowed video, toast and dialog
 * state, started intents and the requests the fake backend recorded. Anything loaded off the main
 * flow is awaited with App.esperar before it is checked. App.passar is called with the delay the
 * behaviour needs, such as 400 for the panel animation and 10000 before the chat refresh.
 */
package talvotra.br.tvdiario.aovivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.login.SignIn;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.utils.strings.StringsUtils;
import talvotra.br.tvdiario.utils.videos.FullScreen_;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.AovivoEnquete_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.AovivoTempoReal_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.FragmentQuestionario_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.chat.ChatFragment_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;
import talvotra.br.tvdiario.views.videos.DetalheVideoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6's jobs, each from the main screen: stream, controls, full screen, Tempo real, Enquetes, Chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AovivoTest {

    /**
     * The main screen for the current test, rebuilt in setUp, so no view or fragment state carries
     * over between tests.
     */
    private SidebarActivity_ tela;

    @Before
    public void setUp() {
        // Runs before abrirTelaPrincipal, so whatever it prepares is already in place when the new
        // screen makes its first load.
        AoVivo.preparar();
        tela = App.abrirTelaPrincipal();
    }

    @Test
    public void transmissaoTocaAUrlDoBackendEOfflineAGuardada() {
        App.tocarLinha(tela, "Ao Vivo");
        final AovivoFragment_ aovivo = (AovivoFragment_) App.conteudo(tela);
        // The video path is set only after the stream data arrives, so the test waits for it
        // before comparing.
        App.esperar(() -> AoVivo.video(aovivo).getVideoPath() != null, "url do streaming");
        // The expected URL is read from the same data the backend serves, so the test follows the
        // fixture instead of repeating the address.
        String url = AoVivo.dados().path("streaming").path("url").asText();

        assertEquals(url, AoVivo.video(aovivo).getVideoPath());
        assertEquals("Jornal da Noite", AoVivo.texto(tela, R.id.textView2));
        // The spinner stays up until the player reports it is prepared; AoVivo.preparado fires
        // that callback, after which playback starts and the spinner hides.
        assertEquals(View.VISIBLE, tela.findViewById(R.id.loadingVideo).getVisibility());
        AoVivo.preparado(aovivo);
        assertEquals(View.INVISIBLE, tela.findViewById(R.id.loadingVideo).getVisibility());
        assertEquals(ShadowVideoView.START, AoVivo.video(aovivo).getCurrentVideoState());

        // no network, and nothing usable comes back: the stored link still plays
        App.tocarLinha(tela, "Início");
        // A null active network makes the app see no connection when the live screen is opened
        // again.
        shadowOf((ConnectivityManager) tela.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Replacing the streaming object with a plain string leaves no URL at streaming.url, so
        // the same URL coming back below can only come from what the first visit stored.
        AoVivo.dados().put("streaming", "fora do ar");
        App.tocarLinha(tela, "Ao Vivo");
        final AovivoFragment_ offline = (AovivoFragment_) App.conteudo(tela);
        App.esperar(() -> AoVivo.video(offline).getVideoPath() != null, "url guardada");

        assertEquals(url, AoVivo.video(offline).getVideoPath());
        assertTrue(ShadowToast.showedToast(tela.getString(R.string.sem_conexao_internet)));
        // The spinner is hidden on the offline path too, even though no prepared callback is fired
        // here.
        assertEquals(View.INVISIBLE, tela.findViewById(R.id.loadingVideo).getVisibility());
    }

    @Test
    public void botaoPararToqueNoPainelERecolherControlamOPlayer() {
        AovivoFragment_ aovivo = AoVivo.abrir(tela);
        AoVivo.preparado(aovivo);
        View parar = tela.findViewById(R.id.imageButtonParar);

        // The stop button toggles playback: the first click pauses and shows the play icon, and
        // the second resumes and shows the stop icon again.
        parar.performClick();
        assertEquals(ShadowVideoView.PAUSE, AoVivo.video(aovivo).getCurrentVideoState());
        assertEquals(R.mipmap.play, shadowOf(parar.getBackground()).getCreatedFromResId());
        parar.performClick();
        assertEquals(ShadowVideoView.START, AoVivo.video(aovivo).getCurrentVideoState());
        assertEquals(R.mipmap.stop, shadowOf(parar.getBackground()).getCreatedFromResId());

        View icone = tela.findViewById(R.id.playImageButton);
        // Tapping the video panel also pauses, and briefly shows a pause icon that is hidden again
        // once 1000 ms have passed.
        AoVivo.tocar(tela, R.id.linearVideoView);
        assertEquals(ShadowVideoView.PAUSE, AoVivo.video(aovivo).getCurrentVideoState());
        assertEquals(View.VISIBLE, icone.getVisibility());
        assertEquals(R.mipmap.pause, shadowOf(icone.getBackground()).getCreatedFromResId());
        App.passar(1000);
        assertEquals(View.INVISIBLE, icone.getVisibility());

        VideoView video = (VideoView) tela.findViewById(R.id.VideoStream);
        View barraDoChat = tela.findViewById(R.id.edittextComentario);
        View painel = tela.findViewById(R.id.linearVideoView);
        // The collapsed height is measured before the tap because the animation changes both
        // views; the expanded panel must take the panel height plus the stream area height.
        int alturaRecolhido = painel.getHeight() + tela.findViewById(R.id.relativeLayoutVideoStream).getHeight();
        // The first tap on the arrow hides the video (alpha 0), grows the panel and shows the chat
        // bar; the second tap restores alpha 1 and hides the bar again.
        AoVivo.tocar(tela, R.id.imageButtonUpScreen);
        App.passar(400);
        assertEquals(0f, video.getAlpha(), 0f);
        assertEquals(alturaRecolhido, painel.getLayoutParams().height);
        assertEquals(View.VISIBLE, barraDoChat.getVisibility());
        AoVivo.tocar(tela, R.id.imageButtonUpScreen);
        App.passar(400);
        assertEquals(1f, video.getAlpha(), 0f);
        assertEquals(View.GONE, barraDoChat.getVisibility());
    }

    @Test
    public void telaCheiaTocaOStreamingERetomaUmVideoOndeODetalheParou() {
        AoVivo.abrir(tela);
        // Full screen is started with stream=true, which makes it play the live URL instead of
        // reading a video URL extra.
        AoVivo.tocar(tela, R.id.fullScreen);
        Intent pedido = shadowOf(tela).getNextStartedActivity();
        assertEquals(FullScreen_.class.getName(), pedido.getComponent().getClassName());
        assertTrue(pedido.getBooleanExtra("stream", false));

        // The full-screen activity is built from the exact intent the live screen sent, so the
        // extras under test are the real ones.
        FullScreen_ cheia = Robolectric.buildActivity(FullScreen_.class, pedido).setup().get();
        ShadowVideoView player = shadowOf((VideoView) cheia.findViewById(R.id.videoFullScreen));
        assertEquals(AoVivo.dados().path("streaming").path("url").asText(), player.getVideoPath());
        // The prepared listener is called with a null player, and that is enough to start playback
        // and hide the loading view.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.INVISIBLE, cheia.findViewById(R.id.loadingFullScreen).getVisibility());

        // a video, as the detail screen sends it after saving its position
        SharedPreferences posicoes = tela.getSharedPreferences(DetalheVideoFragment.PREFS_NAME_CHARED_PREF, Activity.MODE_PRIVATE);
        // The position is looked up under the static key chaveDuracaoVideo, so the key and the
        // stored value must match: 4200 is saved under key 201.
        DetalheVideoFragment.chaveDuracaoVideo = "201";
        posicoes.edit().putInt("201", 4200).apply();
        // stream=false marks a normal video, which reads its address from the Url extra and
        // resumes from the saved position.
        Intent video = new Intent(tela, FullScreen_.class).putExtra("Url", "http://api.tvapp.example/projetos/1/videos/201.mp4")
                .putExtra("stream", false);
        FullScreen_ cheiaVideo = Robolectric.buildActivity(FullScreen_.class, video).setup().get();
        VideoView playerVideo = (VideoView) cheiaVideo.findViewById(R.id.videoFullScreen);
        shadowOf(playerVideo).getOnPreparedListener().onPrepared(null);
        assertEquals(4200, playerVideo.getCurrentPosition());
        // After seeking to 9000 and pressing back, the screen writes 9000 under the same key,
        // returns RESULT_OK and finishes.
        playerVideo.seekTo(9000);
        cheiaVideo.onBackPressed();

        assertEquals(Activity.RESULT_OK, shadowOf(cheiaVideo).getResultCode());
        assertEquals(9000, posicoes.getInt("201", 0));
        assertTrue(cheiaVideo.isFinishing());
    }

    @Test
    public void tempoRealMostraOsEventosMaisNovosPrimeiroEAbreOLink() {
        AoVivo.abrir(tela);
        AoVivo.tocar(tela, R.id.temporeal_radiobutton_aovivo);
        assertTrue(AoVivo.aba(tela) instanceof AovivoTempoReal_);
        final ListView lista = (ListView) AoVivo.aba(tela).getView().findViewById(R.id.listViewComentarios);
        // The adapter is created only after the backend answers, so the wait checks that it exists
        // and that all three events are loaded.
        App.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 3, "eventos");

        assertTrue(BackendServer.requests().contains("GET /tempo_reals.json"));
        // The expected time text comes from the same converter the app uses, so the check does not
        // depend on the time zone or display format.
        String quando = new StringsUtils().converterTempo("2026-12-16T19:40:00-03:00");
        // Newest first: row 0 is the latest event, shown as bracketed title, body and converted
        // time; rows 1 and 2 are older events.
        assertEquals(Arrays.asList("[ Previsão do tempo ]", "Sol entre nuvens no sábado, pancadas de chuva no domingo.", quando),
                AoVivo.linhas(lista).get(0));
        assertEquals("[ Reportagem ao vivo do centro ]", AoVivo.linhas(lista).get(1).get(0));
        assertEquals("[ Começa o Jornal da Noite ]", AoVivo.linhas(lista).get(2).get(0));
        // An event without an image hides the whole image block, while one with an image shows it.
        View semImagem = AoVivo.linha(lista, 0);
        assertEquals(View.GONE, semImagem.findViewById(R.id.layoutImagemNoticia).getVisibility());
        assertEquals(View.VISIBLE, AoVivo.linha(lista, 1).findViewById(R.id.imageNoticia).getVisibility());

        // The detail link first asks for confirmation; only the positive button starts an
        // ACTION_VIEW intent for the event's link.
        AoVivo.linha(lista, 2).findViewById(R.id.detalheNoticia).performClick();
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tela.getString(R.string.browser_alerta), shadowOf(pergunta).getMessage().toString());
        pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.passar(0);
        Intent link = shadowOf(tela).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://api.tvapp.example/projetos/1/imagens/evento-301.png", link.getDataString());

        // with no app that opens the link, it says the link is invalid
        shadowOf(tela.getApplication()).checkActivities(true);
        AoVivo.linha(lista, 1).findViewById(R.id.detalheNoticia).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.passar(0);
        assertEquals(tela.getString(R.string.url_invalida), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enqueteDiretaListaAsOpcoesEOVotoVaiAoBackend() {
        // Signing in first matters because the stored vote carries the signed-in user's id,
        // checked at the end.
        SignIn.comFacebook(tela);
        // Setting the current poll before opening makes the poll tab go straight to the
        // questionnaire instead of the empty state.
        AoVivo.dados().put("enquete_atual", 1);
        AoVivo.abrir(tela);
        AoVivo.tocar(tela, R.id.enquetes_radiobutton_aovivo);
        App.esperar(() -> AoVivo.aba(tela) instanceof FragmentQuestionario_, "questionário");
        ListView lista = (ListView) AoVivo.aba(tela).getView().findViewById(R.id.listViewQuestionario);

        // Row 0 is the question header and rows 1 to 3 are the options.
        assertEquals(Arrays.asList(Arrays.asList("Qual quadro você quer ver amanhã no Jornal da Noite?"),
                Arrays.asList("Previsão do tempo estendida"), Arrays.asList("Reportagem sobre o trânsito"),
                Arrays.asList("Entrevista com o prefeito")), AoVivo.linhas(lista));
        // Position 2 is the second option, because the header takes position 0; the confirmation
        // quotes that option's text.
        lista.performItemClick(AoVivo.linha(lista, 2), 2, 2);
        AlertDialog confirmacao = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Voce escolheu a opcao \"Reportagem sobre o trânsito\"", shadowOf(confirmacao).getMessage().toString());
        confirmacao.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // After the vote is sent the tab switches back to the poll fragment and shows its no-poll
        // layout.
        App.esperar(() -> AoVivo.aba(tela) instanceof AovivoEnquete_
                && AoVivo.naAba(tela, R.id.linearSemEnquete).getVisibility() == View.VISIBLE, "enquete respondida");
        // Exactly one vote request is recorded, and the first stored vote has the chosen answer id
        // and the user id.
        assertEquals(1, App.pedidos("POST /enquetes/responder.json"));
        ObjectNode voto = (ObjectNode) AoVivo.dados().withArray("votos").get(0);
        assertEquals(12, voto.path("resposta_id").asInt());
        assertEquals(1, voto.path("usuario_id").asInt());
    }

    @Test
    public void chatMostraAsMensagensNovasNoTopoEnviaEAtualizaACada10s() {
        SignIn.comFacebook(tela);
        AoVivo.abrir(tela);
        // Chat is the tab the live screen opens on.
        assertTrue(AoVivo.aba(tela) instanceof ChatFragment_);
        final ListView lista = (ListView) tela.findViewById(R.id.listViewComentarios);
        App.esperar(() -> lista.getAdapter().getCount() == 3, "mensagens");

        // Messages are listed newest first: index 0 is the latest of the three and index 2 the
        // oldest.
        assertEquals(Arrays.asList("Ana Souza", "Que bom, Carlos. No centro ainda está alagado."), AoVivo.linhas(lista).get(0));
        assertEquals(Arrays.asList("Ana Souza", "Boa noite a todos!"), AoVivo.linhas(lista).get(2));

        // The chat bar only shows once the panel is expanded, so the arrow is tapped and the 400
        // ms animation allowed to finish before typing.
        AoVivo.tocar(tela, R.id.imageButtonUpScreen);
        App.passar(400);
        EditText campo = (EditText) tela.findViewById(R.id.editTextEscreverComentario);
        campo.setText("Boa noite, equipe!");
        AoVivo.tocar(tela, R.id.imageEnviarComentario);
        App.esperar(() -> lista.getAdapter().getCount() == 4, "mensagem enviada");

        // Sending makes one comment request, puts the new message on top, clears the field and
        // closes the progress dialog.
        assertEquals(1, App.pedidos("POST /chats/comentar.json"));
        assertEquals(Arrays.asList("Ana Souza", "Boa noite, equipe!"), AoVivo.linhas(lista).get(0));
        assertEquals("", campo.getText().toString());
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());

        // The fetch count is taken before advancing 10 s so the wait can require exactly one more
        // chat fetch.
        int buscas = App.pedidos("GET /chats.json");
        App.passar(10000);
        App.esperar(() -> App.pedidos("GET /chats.json") == buscas + 1, "nova busca em 10 s");
    }

}
