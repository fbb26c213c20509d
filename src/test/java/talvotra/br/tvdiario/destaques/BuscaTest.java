/*
 * Robolectric tests for the search inside the navigation drawer. Each test resets the fixture with
 * App.preparar and opens a new main screen, then uses the Tela helpers to open the search field,
 * type queries, read result rows and tap them. margem reads the drawer's private minimum margin so
 * the tests can check that searching widens the drawer to the full screen and that cancelling
 * restores the earlier width. Results are checked as section headers prefixed with "#" followed by
 * titles, together with the intents a tap starts and the search requests the fake backend
 * recorded.
 */
package talvotra.br.tvdiario.destaques;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;
import talvotra.br.tvdiario.views.sidebar.FragmentListaSidebar_;
import talvotra.br.tvdiario.views.sidebar.Searchbar.FragmentListaSearchView_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5, jobs 3 to 5: the drawer's search, opening a result, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class BuscaTest {

    /**
     * The exact request line the backend records when "jornal" is typed; the search is sent with
     * midia_type=video.
     */
    static final String JORNAL = "GET /search.json?query=jornal&midia_type=video";

    SidebarActivity_ tela;

    @Before
    public void setUp() {
        App.preparar();
        tela = App.abrirTelaPrincipal();
    }

    /**
     * Reads the private mMinDrawerMargin field of the support DrawerLayout by reflection from the
     * static SidebarActivity.drawerLayout, so a screen must already be open; it throws if the
     * field is not found.
     */
    static int margem() throws Exception {
        Field f = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
        f.setAccessible(true);
        return f.getInt(SidebarActivity.drawerLayout);
    }

    /**
     * Opening the search replaces the drawer's menu fragment with the search list fragment, which
     * this asserts before returning.
     */
    static void abrirBusca(Activity tela) {
        Tela.tocarBusca(tela);
        assertTrue(tela.getFragmentManager().findFragmentById(R.id.fragmentLista) instanceof FragmentListaSearchView_);
    }

    @Test
    public void tappingTheFieldWidensTheDrawerAndTypingListsProgramsThenVideosOrNothingFound() throws Exception {
        // Before searching the drawer keeps a positive margin; once search opens the margin is 0,
        // so the drawer spans the screen and is locked open.
        assertTrue(margem() > 0);
        abrirBusca(tela);
        assertEquals(0, margem());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_OPEN, SidebarActivity.drawerLayout.getDrawerLockMode(GravityCompat.START));
        assertEquals(View.VISIBLE, tela.findViewById(R.id.cancelarPesquisaButtao).getVisibility());
        // No rows are listed until something is typed.
        assertEquals(0, Tela.linhasBusca(tela).size());

        Tela.digitar(tela, "jornal");
        assertTrue(BackendServer.requests().contains(JORNAL));
        // Programs are listed before videos, each group under its "#" header.
        assertEquals(Arrays.asList("# Programas", "Jornal da Manhã", "Jornal da Noite", "# Vídeos", "Bastidores do Jornal da Noite"),
                Tela.linhasBusca(tela));
        // Row 2 is built straight from the adapter; it is the second program, since row 0 is the
        // programs header.
        View linha = App.lista(tela).getAdapter().getView(2, null, App.lista(tela));
        assertEquals("Jornal da Noite", ((TextView) linha.findViewById(R.id.titulo)).getText().toString());
        assertEquals("O resumo do dia com reportagens e a previsão do tempo.", ((TextView) linha.findViewById(R.id.corpo)).getText().toString());

        // A query with no matches shows the nothing-found text and leaves the list empty.
        Tela.digitar(tela, "xyzw");
        TextView feedback = (TextView) tela.findViewById(R.id.textViewNadaEncontrado);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        assertEquals(tela.getString(R.string.nenhum_resultado_busca), feedback.getText().toString());
        assertEquals(0, Tela.linhasBusca(tela).size());
    }

    @Test
    public void tappingAVideoOpensTheVideoScreenAndAProgramTheProgramScreen() {
        abrirBusca(tela);
        Tela.digitar(tela, "jornal");

        Tela.tocarResultado(tela, "Bastidores do Jornal da Noite");
        Intent video = shadowOf(tela).getNextStartedActivity();
        assertEquals(ConteinerVideoActivity_.class.getName(), video.getComponent().getClassName());
        // The video intent carries the media type and id the video screen loads; abrirEmitido
        // builds that screen and reads its title.
        assertEquals(3, video.getSerializableExtra(ConteinerVideoActivity_.TIPO_MIDIA_EXTRA));
        assertEquals(208, video.getSerializableExtra(ConteinerVideoActivity_.IDENFICADOR_EXTRA));
        assertEquals("Bastidores do Jornal da Noite", Tela.abrirEmitido(video, R.id.tituloDetalheVideo));

        Tela.tocarResultado(tela, "Jornal da Noite");
        Intent programa = shadowOf(tela).getNextStartedActivity();
        assertEquals(ProgramacaoDetalheActivity_.class.getName(), programa.getComponent().getClassName());
        assertEquals(5, programa.getSerializableExtra(ProgramacaoDetalheActivity_.IDENTIFICADOR_EXTRA));
        assertEquals("Jornal da Noite", Tela.abrirEmitido(programa, R.id.tituloDetalhePrograma));

        // Tapping a section header starts no activity.
        Tela.tocarResultado(tela, "# Vídeos");
        assertEquals(null, shadowOf(tela).getNextStartedActivity());
    }

    @Test
    public void cancelRestoresTheDrawerClearsTheTextAndBringsTheMenuBack() throws Exception {
        // The margin and menu rows are recorded before searching so the same values can be checked
        // after cancelling.
        int largura = margem();
        java.util.List<String> menu = App.linhas(tela);
        assertTrue(menu.contains("Início"));
        abrirBusca(tela);
        Tela.digitar(tela, "jornal");
        // The number of searches sent so far; typing after cancel must not add to it.
        int pedidos = Tela.buscas().size();

        tela.findViewById(R.id.cancelarPesquisaButtao).performClick();
        // The menu fragment comes back asynchronously, so the test waits for its rows before
        // checking.
        App.aguardar(() -> App.linhas(tela).size() > 0, "menu de volta");
        assertEquals(largura, margem());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, SidebarActivity.drawerLayout.getDrawerLockMode(GravityCompat.START));
        assertEquals(View.GONE, tela.findViewById(R.id.cancelarPesquisaButtao).getVisibility());
        assertEquals("", ((EditText) tela.findViewById(R.id.buscaCampo)).getText().toString());
        assertTrue(tela.getFragmentManager().findFragmentById(R.id.fragmentLista) instanceof FragmentListaSidebar_);
        assertEquals(menu, App.linhas(tela));
        // After cancel, an empty text change sends no new search.
        Tela.digitar(tela, "");
        assertEquals(pedidos, Tela.buscas().size());
    }
}
