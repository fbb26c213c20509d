/*
 * Robolectric tests of the scheduled-programs section for a signed-in user, driven end to end
 * through the schedule screen and the backend. Each test signs in with SignIn.comFacebook,
 * schedules row 4 of strip position 0 through the Grade helpers, waits for the backend to hold one
 * scheduled entry, then opens Agendados from the drawer. The first test checks the row, both ways
 * of opening the program's detail screen and deletion; the second points the entry's slot at a
 * missing program and checks that deleting and opening it raise nothing in background threads.
 */
package talvotra.br.tvdiario.programacao;

import android.view.View;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.login.SignIn;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.agendados.AgendadosFragment;
import talvotra.br.tvdiario.views.programacao.ProgramacaoFragment;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.assertEquals;

/** Issue 7's job 7: the signed-in user's scheduled programs, opening one and removing it. */
@RunWith(RobolectricTestRunner.class)
public class AgendadosTest {

    /**
     * The main screen, opened afresh for each test after App.preparar has reset the backend and
     * flags.
     */
    SidebarActivity_ tela;

    @Before
    public void abrir() {
        App.preparar();
        tela = App.abrirTelaPrincipal();
    }

    @Test
    public void agendadosMostraOProgramaAbreATelaDeleERemoveAoApagar() {
        SignIn.comFacebook(tela);
        ProgramacaoFragment f = Grade.abrir(tela);
        Grade.tocarDia(f, 0);
        // Strip position 0 is Monday (service day 1 by Grade.dia); the expected title and SEGUNDA
        // - 19:00 assume the backend puts Jornal da Noite in that day's row 4.
        Grade.linhas(f).get(4).findViewById(R.id.relativeAgendar).performClick();
        // Scheduling reaches the backend in the background, so the test waits on the backend's
        // count.
        App.esperar(() -> Grade.agendados() == 1, "agendado");

        App.tocarLinha(tela, "Agendados");
        AgendadosFragment agendados = (AgendadosFragment) App.conteudo(tela);
        ListView lista = (ListView) agendados.getView().findViewById(R.id.playlist_layout);
        // The adapter is set only after a fetch, so the wait covers both a missing adapter and an
        // empty one.
        App.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 1, "lista de agendados");
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("Jornal da Noite", Grade.texto(linha, R.id.tituloEspecial));
        assertEquals("SEGUNDA - 19:00", Grade.texto(linha, R.id.data_item_playlist));

        linha.findViewById(R.id.relativeClick).performClick();
        // Robolectric only records the start, so Grade.abrirPrograma builds the detail activity
        // from the recorded intent.
        ProgramacaoDetalheActivity_ p = Grade.abrirPrograma();
        assertEquals("Jornal da Noite", Grade.texto(p.getWindow().getDecorView(), R.id.tituloDetalhePrograma));
        // The check icon marks the program as scheduled on the detail screen.
        assertEquals(R.mipmap.check, Grade.imagem(p.getWindow().getDecorView(), R.id.imageViewRelogio));
        // the list's own item click opens the same screen, with the slot
        lista.performItemClick(linha, 0, 0);
        p = Grade.abrirPrograma();
        assertEquals("Jornal da Noite", Grade.texto(p.getWindow().getDecorView(), R.id.tituloDetalhePrograma));
        assertEquals(R.mipmap.check, Grade.imagem(p.getWindow().getDecorView(), R.id.imageViewRelogio));

        linha.findViewById(R.id.delete).performClick();
        View aviso = agendados.getView().findViewById(R.id.feedbackProgramacao);
        App.esperar(() -> lista.getAdapter().getCount() == 0 && aviso.getVisibility() == View.VISIBLE, "lista vazia");
        assertEquals(0, Grade.agendados());
    }

    @Test
    public void agendadoQueOServidorDevolveSemProgramaApareceEApagarNaoDerruba() {
        SignIn.comFacebook(tela);
        ProgramacaoFragment f = Grade.abrir(tela);
        Grade.tocarDia(f, 0);
        Grade.linhas(f).get(4).findViewById(R.id.relativeAgendar).performClick();
        App.esperar(() -> Grade.agendados() == 1, "agendado");
        // The scheduled entry's slot id, used to find that slot in the backend's programacaos and
        // repoint it at a program id the data does not hold.
        int slot = BackendServer.data().get("agendados").get(0).get("programacao_id").asInt();
        for (JsonNode s : BackendServer.data().get("programacaos")) {
            if (s.get("id").asInt() == slot) {
                ((ObjectNode) s).put("programa_id", 999); // a program the server no longer has
            }
        }

        App.tocarLinha(tela, "Agendados");
        AgendadosFragment agendados = (AgendadosFragment) App.conteudo(tela);
        ListView lista = (ListView) agendados.getView().findViewById(R.id.playlist_layout);
        App.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 1, "lista com o agendado incompleto");

        // background errors go to the default handler, which on a device ends the app
        List<Throwable> falhas = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler antes = Thread.getDefaultUncaughtExceptionHandler();
        // Collects background failures instead of letting the default handler see them, so the
        // test can assert none happened.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> falhas.add(e));
        try {
            lista.getAdapter().getView(0, null, lista).findViewById(R.id.delete).performClick();
            lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
            // With a condition that always holds, this waits until the background pool and the
            // main looper have been quiet for three checks in a row.
            App.aguardar(() -> true, "apagar e abrir");
        } finally {
            // Restored in finally so a failed wait does not leave the collecting handler in place
            // for later tests.
            Thread.setDefaultUncaughtExceptionHandler(antes);
        }
        assertEquals(Collections.emptyList(), falhas);
        // Deleting an entry whose program is missing leaves its row in the list.
        assertEquals(1, lista.getAdapter().getCount());
    }
}
