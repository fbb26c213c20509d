/*
 * Robolectric tests for the weekly schedule fragment opened from the main screen. Each test resets
 * state with App.preparar, opens the main screen, gets the ProgramacaoFragment from Grade.abrir,
 * and then drives the day strip and the rows through Grade's helpers. The day strip runs from
 * Monday at index 0 to Sunday at index 6. Grade.hoje gives today's index, so the expectations
 * adjust to the day the suite runs on. Edits to BackendServer.data() made before the fragment
 * opens change which rows appear. Edits made after it opens change only how the server answers a
 * row's tap.
 */
package talvotra.br.tvdiario.programacao;

import android.view.View;
import android.widget.AdapterView;

import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.login.SignIn;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.programacao.ProgramacaoFragment;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7's jobs 1-3 from the drawer: the week's schedule, picking a day, scheduling from a row; and their rules. */
@RunWith(RobolectricTestRunner.class)
public class ProgramacaoTest {

    SidebarActivity_ tela;

    @Before
    public void abrir() {
        App.preparar();
        tela = App.abrirTelaPrincipal();
    }

    @Test
    public void gradeMostraASemanaComHojeMarcadoEOsProgramasDoDia() {
        ProgramacaoFragment f = Grade.abrir(tela);

        AdapterView<?> dias = Grade.dias(f);
        // The strip starts on Monday and ends on Sunday.
        List<String> nomes = Arrays.asList("Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado", "Domingo");
        // The selected cell's colour comes from resources, and Grade.cor is expected to report 0
        // for an unselected cell.
        int selecionado = tela.getResources().getColor(R.color.Programacao_selector);
        for (int i = 0; i < 7; i++) {
            View celula = dias.getChildAt(i);
            assertEquals(nomes.get(i), Grade.texto(celula, R.id.weekday));
            // Only today's cell carries the HOJE label and the selected colour. On a Wednesday,
            // for example, only index 2 matches.
            assertEquals(i == Grade.hoje() ? "HOJE" : "", Grade.texto(celula, R.id.TextViewHOJE));
            assertEquals(i == Grade.hoje() ? selecionado : 0, Grade.cor(celula));
        }
        // The row texts on screen must equal the data's programs for today's day name, in the same
        // order.
        assertEquals(Grade.programasDoDia(Grade.dia(Grade.hoje())), Grade.programas(f));
        View linha = Grade.linhas(f).get(0);
        // No user is signed in, so the first row shows the plain schedule icon. Today has
        // programs, so the no-programs message stays hidden.
        assertEquals(R.mipmap.agendar, Grade.imagem(linha, R.id.imageVIewAgendar));
        assertEquals(View.GONE, f.getView().findViewById(R.id.textViewfeedback).getVisibility());
    }

    @Test
    public void tocarOutroDiaMostraOsProgramasDeleOuOAvisoSemProgramas() {
        // Picks an empty day that is never today: Wednesday (2), or Thursday (3) when today is
        // Wednesday.
        int vazio = Grade.hoje() == 2 ? 3 : 2;
        // the main screen's own grade fetch ends first, so none carries the removed slots
        App.aguardar(() -> true, "buscas da tela principal");
        // Removes every slot whose dia equals that day's name. The loop walks backwards so that
        // each removal does not shift the indexes it has yet to visit.
        ArrayNode slots = (ArrayNode) BackendServer.data().get("programacaos");
        for (int i = slots.size() - 1; i >= 0; i--) {
            if (slots.get(i).get("dia").asText().equals(Grade.dia(vazio))) {
                slots.remove(i);
            }
        }
        ProgramacaoFragment f = Grade.abrir(tela);
        // The other day is Sunday (6), or Monday (0) when today is Sunday, so it always differs
        // from both today and the emptied day.
        int outro = Grade.hoje() == 6 ? 0 : 6;

        Grade.tocarDia(f, outro);
        // Sunday is the strip's last cell and the service's day 0
        assertEquals(Grade.programasDoDia(Grade.dia(outro)), Grade.programas(f));
        // The first row of that day: Sunday starts at 09:00 and Monday at 06:00 in the data.
        assertEquals(outro == 6 ? "Revista de Domingo 09:00" : "Jornal da Manhã 06:00", Grade.programas(f).get(0));
        int selecionado = tela.getResources().getColor(R.color.Programacao_selector);
        // The selection moves: the tapped cell takes the selected colour and today's cell drops
        // back to 0.
        assertEquals(selecionado, Grade.cor(Grade.dias(f).getChildAt(outro)));
        assertEquals(0, Grade.cor(Grade.dias(f).getChildAt(Grade.hoje())));

        // The emptied day lists no rows and shows textViewfeedback in their place.
        Grade.tocarDia(f, vazio);
        assertTrue(Grade.programas(f).isEmpty());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.textViewfeedback).getVisibility());
    }

    @Test
    public void aoVivoESeloSeguemCadaHorario() {
        ProgramacaoFragment f = Grade.abrir(tela);
        // Adds up the AO VIVO labels over all seven days, so the single slot on air is found
        // whatever day the test runs.
        int aoVivo = 0;
        for (int dia = 0; dia < 7; dia++) {
            Grade.tocarDia(f, dia);
            for (View linha : Grade.linhas(f)) {
                aoVivo += Grade.texto(linha, R.id.AovivoLabel).equals("AO VIVO") ? 1 : 0;
            }
        }
        assertEquals("one slot of the week is on air", 1, aoVivo);

        // Sunday's four rows show their seals in data order: none, Reprise twice, then Especial.
        Grade.tocarDia(f, 6);
        List<View> domingo = Grade.linhas(f);
        assertEquals(Arrays.asList("", "Reprise", "Reprise", "Especial"), Arrays.asList(
                Grade.texto(domingo.get(0), R.id.textViewSelo), Grade.texto(domingo.get(1), R.id.textViewSelo),
                Grade.texto(domingo.get(2), R.id.textViewSelo), Grade.texto(domingo.get(3), R.id.textViewSelo)));
    }

    @Test
    public void agendarEDesagendarNaLinhaTrocaOIconeEOBackendGuarda() {
        SignIn.comFacebook(tela);
        ProgramacaoFragment f = Grade.abrir(tela);
        Grade.tocarDia(f, 0);

        // Taps the schedule area of Monday's second row. The icon changes only after the server
        // answers, so the test waits for the check icon, and the stored agendado refers to slot
        // 112.
        Grade.linhas(f).get(1).findViewById(R.id.relativeAgendar).performClick();
        App.esperar(() -> Grade.imagem(Grade.linhas(f).get(1), R.id.imageVIewAgendar) == R.mipmap.check, "agendado");
        assertEquals(1, Grade.agendados());
        assertEquals(112, BackendServer.data().get("agendados").get(0).get("programacao_id").asInt());

        // A second tap on the same row removes the schedule, and the icon returns to the plain
        // one.
        Grade.linhas(f).get(1).findViewById(R.id.relativeAgendar).performClick();
        App.esperar(() -> Grade.imagem(Grade.linhas(f).get(1), R.id.imageVIewAgendar) == R.mipmap.agendar, "desagendado");
        assertEquals(0, Grade.agendados());
    }

    @Test
    public void agendarSemUsuarioPedeLoginEFalhaDoBackendAvisa() {
        ProgramacaoFragment f = Grade.abrir(tela);
        Grade.tocarDia(f, 0);

        // With no user signed in, the tap opens an alert with the sidebar_alerta message, and no
        // POST to agendados is made.
        Grade.linhas(f).get(0).findViewById(R.id.relativeAgendar).performClick();
        App.passar(0);
        assertEquals(tela.getString(R.string.sidebar_alerta), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(BackendServer.requests().toString().contains("POST /agendados"));

        // Dismisses the alert with the negative button, signs in, and reopens the schedule so the
        // rows are built for the signed-in user.
        SignIn.responder(android.content.DialogInterface.BUTTON_NEGATIVE);
        SignIn.comFacebook(tela);
        f = Grade.abrir(tela);
        Grade.tocarDia(f, 0);
        ((ArrayNode) BackendServer.data().get("programacaos")).remove(4);
        // Element 4 of programacaos is removed after the rows are on screen, so the tap that
        // follows is expected to fail. Toasts are reset first so that only the failure toast
        // counts, and the icon and the stored count must stay unchanged.
        ShadowToast.reset();
        Grade.linhas(f).get(0).findViewById(R.id.relativeAgendar).performClick();
        App.esperar(() -> ShadowToast.getTextOfLatestToast() != null, "aviso");
        assertEquals("Não foi possivel agendar programa", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.agendar, Grade.imagem(Grade.linhas(f).get(0), R.id.imageVIewAgendar));
        assertEquals(0, Grade.agendados());
    }
}
