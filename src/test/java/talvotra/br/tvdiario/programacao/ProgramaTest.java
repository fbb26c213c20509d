/*
 * Robolectric tests for the program detail screen. Each test resets state with App.preparar and
 * opens the main screen. It then reaches ProgramacaoDetalheActivity_ in one of two ways: by
 * tapping a schedule row (abrirEsporteTotal), or by building the activity from its intent builder
 * through Robolectric. The tests check the detail fields, the videos tab that starts the video
 * container, and the favourite and schedule buttons, and they read BackendServer.data() to confirm
 * what the server stored. Tests that need a user call SignIn.comFacebook before opening the
 * screen, and asynchronous results are awaited through App.esperar, App.aguardar or App.passar.
 */
package talvotra.br.tvdiario.programacao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.login.SignIn;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.programacao.ProgramacaoFragment;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7's jobs 4-6: the program screen opened from a schedule row, its videos tab, favourite and schedule buttons. */
@RunWith(RobolectricTestRunner.class)
public class ProgramaTest {

    /**
     * Main screen opened fresh for every test. The tests that open the detail screen reach the
     * schedule from it.
     */
    SidebarActivity_ tela;

    @Before
    public void abrir() {
        // Runs before each test, so no test sees favourites, schedules or data edits left by
        // another.
        App.preparar();
        tela = App.abrirTelaPrincipal();
    }

    /** Monday's third row: "Esporte Total" at 12:00. */
    ProgramacaoDetalheActivity_ abrirEsporteTotal() {
        // Day 0 is the first cell of the day strip (Monday), and index 2 is its third row. Tapping
        // that row's detalhePrograma view starts the detail activity, which Grade.abrirPrograma
        // hands back.
        ProgramacaoFragment f = Grade.abrir(tela);
        Grade.tocarDia(f, 0);
        Grade.linhas(f).get(2).findViewById(R.id.detalhePrograma).performClick();
        return Grade.abrirPrograma();
    }

    @Test
    public void telaDoProgramaMostraODetalheEAAbaDeVideosAbreOVideo() {
        ProgramacaoDetalheActivity_ p = abrirEsporteTotal();

        // The title belongs to program id 3. Its description is read from Grade.programa(3) rather
        // than written into the test, so a change in the data does not break the check.
        assertEquals("Esporte Total", Grade.texto(p.getWindow().getDecorView(), R.id.tituloDetalhePrograma));
        assertEquals(Grade.programa(3).get("descricao").asText(), Grade.texto(p.getWindow().getDecorView(), R.id.textView_descricao));
        // The days line lists all seven weekdays at 12:00, starting from Sunday. trim removes
        // surrounding whitespace before the comparison.
        assertEquals("DOMINGO - 12:00 | SEGUNDA - 12:00 | TERÇA - 12:00 | QUARTA - 12:00 | QUINTA - 12:00 | SEXTA - 12:00 | SÁBADO - 12:00",
                Grade.texto(p.getWindow().getDecorView(), R.id.textView_dias).trim());
        // No user is signed in, so the star is white and the clock shows the not-scheduled icon.
        // addImagemView is visible because this screen was opened from a row that has a time slot;
        // the next test shows the opposite case.
        assertEquals(R.mipmap.estrela_branca, Grade.imagem(p.getWindow().getDecorView(), R.id.estrela_favoritos_programa));
        assertEquals(View.VISIBLE, p.findViewById(R.id.addImagemView).getVisibility());
        assertEquals(R.mipmap.agendar, Grade.imagem(p.getWindow().getDecorView(), R.id.imageViewRelogio));

        p.findViewById(R.id.videosProgramaRadioButton).performClick();
        // The videos tab fills its grid asynchronously. The wait requires the grid to exist, to
        // have an adapter and to hold at least one item before anything is asserted.
        App.esperar(() -> p.findViewById(R.id.videosGridView) != null
                && ((GridView) p.findViewById(R.id.videosGridView)).getAdapter() != null
                && ((GridView) p.findViewById(R.id.videosGridView)).getAdapter().getCount() > 0, "vídeos do programa");
        assertEquals("Vídeos", Grade.texto(p.getWindow().getDecorView(), R.id.titulo_janela_textview));
        GridView grade = (GridView) p.findViewById(R.id.videosGridView);
        assertEquals(1, grade.getAdapter().getCount());
        // Clicking item 0 must start ConteinerVideoActivity_ and pass the video's identifier as
        // the serializable extra "idenficador".
        grade.performItemClick(grade.getAdapter().getView(0, null, grade), 0, 0);
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConteinerVideoActivity_.class.getName(), video.getComponent().getClassName());
        // 202 is the identifier of the single video listed for this program.
        assertEquals(202, video.getSerializableExtra("idenficador"));
    }

    @Test
    public void semHorarioATelaDoProgramaNaoMostraOBotaoDeAgendar() {
        Grade.abrir(tela);
        // The detail activity is built from an intent that carries only identificador 3 and no
        // identificadorProgramacao, so the screen has no time slot.
        Intent pedido = ProgramacaoDetalheActivity_.intent(tela).identificador(3).get();
        ProgramacaoDetalheActivity_ p = Robolectric.buildActivity(ProgramacaoDetalheActivity_.class, pedido).setup().get();
        // Lets queued work run so that the title is filled in before the checks.
        App.passar(0);

        assertEquals("Esporte Total", Grade.texto(p.getWindow().getDecorView(), R.id.tituloDetalhePrograma));
        // Without a time slot the add-to-schedule button is GONE, while the program's title still
        // loads.
        assertEquals(View.GONE, p.findViewById(R.id.addImagemView).getVisibility());
    }

    @Test
    public void favoritarEDesfavoritarTrocaAEstrelaEOBackendGuarda() {
        // Favouriting needs a signed-in user, so the user signs in before the screen opens.
        SignIn.comFacebook(tela);
        ProgramacaoDetalheActivity_ p = abrirEsporteTotal();
        // This local tela is the detail window's root view. It hides the field of the same name
        // for the rest of the test.
        View tela = p.getWindow().getDecorView();

        p.findViewById(R.id.estrela_favoritos_programa).performClick();
        // The star turns gold only after the server answers, so the test waits for the image and
        // then checks that the stored favourite has programa_id 3.
        App.esperar(() -> Grade.imagem(tela, R.id.estrela_favoritos_programa) == R.mipmap.estrela_dourada, "estrela dourada");
        assertEquals(3, BackendServer.data().get("favoritos").get(0).get("programa_id").asInt());

        // the second tap reads the state the first one left
        p.findViewById(R.id.estrela_favoritos_programa).performClick();
        // After the second tap the star goes back to white and the favoritos array is empty again.
        App.esperar(() -> Grade.imagem(tela, R.id.estrela_favoritos_programa) == R.mipmap.estrela_branca, "estrela branca");
        assertEquals(0, BackendServer.data().get("favoritos").size());
    }

    @Test
    public void favoritoRecusadoDepoisDeSairDaTelaNaoDerrubaOApp() {
        SignIn.comFacebook(tela);
        Grade.abrir(tela);
        // The activity is built with identificador 3 and identificadorProgramacao 113 through an
        // ActivityController, so the test can pause, stop and destroy it on demand.
        ActivityController<ProgramacaoDetalheActivity_> c = Robolectric.buildActivity(ProgramacaoDetalheActivity_.class,
                ProgramacaoDetalheActivity_.intent(tela).identificador(3).identificadorProgramacao(113).get()).setup();
        App.passar(0);
        ((ObjectNode) BackendServer.data().get("sessoes")).removeAll(); // the server ended the session

        // With sessoes emptied, the favourite request is expected to be refused. The activity is
        // torn down right after the tap, so the refusal arrives after the screen is destroyed.
        c.get().findViewById(R.id.estrela_favoritos_programa).performClick();
        c.pause().stop().destroy();
        // Waits until exactly one POST for program 3's favourite has been seen. The test passes if
        // no exception escapes and nothing was stored.
        App.aguardar(() -> App.pedidos("POST /favoritos/3.json") == 1, "favorito recusado");
        assertEquals(0, BackendServer.data().get("favoritos").size());
    }

    @Test
    public void agendarEDesagendarNaTelaDoProgramaMostraOProgressoETrocaOBotao() {
        SignIn.comFacebook(tela);
        ProgramacaoDetalheActivity_ p = abrirEsporteTotal();
        View tela = p.getWindow().getDecorView();

        // Tapping the add-to-schedule text opens a ProgressDialog. Its message is checked first,
        // then the test waits for the dialog to close, which marks the end of the request.
        p.findViewById(R.id.textViewAdicioneAgenda).performClick();
        ProgressDialog agendando = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Agendando…", shadowOf(agendando).getMessage().toString());
        App.esperar(() -> !agendando.isShowing(), "agendado");
        // When the dialog closes, the clock shows the check icon and the first agendado refers to
        // time slot 113.
        assertEquals(R.mipmap.check, Grade.imagem(tela, R.id.imageViewRelogio));
        assertEquals(113, BackendServer.data().get("agendados").get(0).get("programacao_id").asInt());

        // Unscheduling goes through addImagemView, not the text view, and shows its own progress
        // message.
        p.findViewById(R.id.addImagemView).performClick();
        ProgressDialog desagendando = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Desagendando…", shadowOf(desagendando).getMessage().toString());
        App.esperar(() -> !desagendando.isShowing(), "desagendado");
        assertEquals(R.mipmap.agendar, Grade.imagem(tela, R.id.imageViewRelogio));
        // Grade.agendados() counts the stored schedules. Zero means the removal reached the
        // server.
        assertEquals(0, Grade.agendados());
    }
}
