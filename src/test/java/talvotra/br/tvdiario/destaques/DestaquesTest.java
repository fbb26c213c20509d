/*
 * Robolectric tests for the highlights screen the main activity opens on: a slider of rotating
 * highlights above a grid of secondary ones. Each test resets the fixture with App.preparar; abrir
 * builds a new main screen, checks that the highlights fragment is its content and waits for the
 * progress bar to go. linha builds the expected row text, name | program - formatted date, from
 * the backend data for a media id, so the expectations follow the fixture. Tests change backend
 * data or connectivity between calls to abrir to tell cached rows from refreshed ones, and check
 * the intents a tap starts.
 */
package talvotra.br.tvdiario.destaques;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.login.SignIn;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.utils.strings.StringsUtils;
import talvotra.br.tvdiario.views.destaques.DestaquesFragment_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5, jobs 1 and 2: the highlights screen the main screen opens on, and opening a highlight. */
@RunWith(RobolectricTestRunner.class)
public class DestaquesTest {

    @Before
    public void setUp() {
        App.preparar();
    }

    /**
     * Builds a new main screen on every call, which is how the tests reopen it after changing the
     * network or the backend data.
     */
    private static SidebarActivity_ abrir() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();
        assertTrue(App.conteudo(tela) instanceof DestaquesFragment_);
        App.aguardar(() -> tela.findViewById(R.id.progressBarDestaques).getVisibility() != View.VISIBLE, "destaques");
        return tela;
    }

    /**
     * The date goes through the same StringsUtils formatter the app uses, so the expected text
     * does not hard-code a date format.
     */
    private static String linha(int midia, String programa) {
        return Tela.midia(midia).get("nome").asText() + " | " + programa + " - "
                + new StringsUtils().formatarData(Tela.midia(midia).get("adicionado_em").asText());
    }

    @Test
    public void highlightsShowTheBackendsSlidesAndGridThenTheCacheOfflineAndTheRefreshOnline() {
        SidebarActivity_ tela = abrir();
        assertTrue(BackendServer.requests().contains("GET /destaques.json"));
        // Slides follow the rotating list and grid cells follow the secondary list, each in
        // backend order; with both filled, the empty text stays hidden.
        assertEquals(Arrays.asList(linha(201, "Jornal da Noite"), linha(202, "Esporte Total"), linha(205, "Música ao Vivo")),
                Tela.slides(tela));
        assertEquals(Arrays.asList(linha(203, "Cozinha de Casa"), linha(207, "Revista de Domingo"),
                linha(204, "Jornal da Manhã"), linha(206, "Viola e Prosa")), Tela.celulas(tela));
        assertEquals(View.GONE, tela.findViewById(R.id.nenhumaMidia).getVisibility());

        // offline: the cached rows and the connection-error toast
        Tela.midia(203).put("nome", "Baião de dois da vovó");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same value can be restored for the online check.
        android.net.NetworkInfo rede = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Only requests made after this count are searched, so earlier highlight fetches do not
        // count.
        int pedidos = BackendServer.requests().size();
        tela = abrir();
        assertTrue(ShadowToast.showedToast(tela.getString(R.string.erro_conexao)));
        assertTrue(!BackendServer.requests().subList(pedidos, BackendServer.requests().size()).contains("GET /destaques.json"));
        assertEquals(3, Tela.slides(tela).size());
        assertEquals("Baião de dois cremoso", Tela.celulas(tela).get(0).split(" \\| ")[0]);

        // online again: refreshed from the backend
        shadowOf(cm).setActiveNetworkInfo(rede);
        tela = abrir();
        assertEquals("Baião de dois da vovó", Tela.celulas(tela).get(0).split(" \\| ")[0]);
    }

    @Test
    public void withNoHighlightsTheEmptyTextShows() {
        ((com.fasterxml.jackson.databind.node.ArrayNode) BackendServer.data().get("destaques").get("rotativos")).removeAll();
        ((com.fasterxml.jackson.databind.node.ArrayNode) BackendServer.data().get("destaques").get("secundarios")).removeAll();
        // Both highlight lists were emptied above, so the screen shows the empty text and no
        // slides or cells.
        SidebarActivity_ tela = abrir();
        assertEquals(View.VISIBLE, tela.findViewById(R.id.nenhumaMidia).getVisibility());
        assertEquals(0, Tela.slides(tela).size());
        assertEquals(0, Tela.celulas(tela).size());
    }

    @Test
    public void tappingASlideOrAGridCellOpensTheVideoScreenOnThatVideo() {
        SidebarActivity_ tela = abrir();
        // Page 1 is the second slide; its intent is tagged as a rotating highlight with that
        // video's id.
        Tela.paginas(tela).get(1).getView().performClick();
        Intent video = shadowOf(tela).getNextStartedActivity();
        assertEquals(ConteinerVideoActivity_.class.getName(), video.getComponent().getClassName());
        assertEquals(DestaquesFragment_.ID_VIDEO_ROTATIVOS, video.getSerializableExtra(ConteinerVideoActivity_.TIPO_MIDIA_EXTRA));
        assertEquals(202, video.getSerializableExtra(ConteinerVideoActivity_.IDENFICADOR_EXTRA));
        assertEquals("Os gols da rodada do estadual", Tela.abrirEmitido(video, R.id.tituloDetalheVideo));

        // Cell 1 is the second grid cell; its intent is tagged as a secondary highlight.
        Tela.tocarCelula(tela, 1);
        video = shadowOf(tela).getNextStartedActivity();
        assertEquals(ConteinerVideoActivity_.class.getName(), video.getComponent().getClassName());
        assertEquals(DestaquesFragment_.ID_VIDEO_SECUNDARIOS, video.getSerializableExtra(ConteinerVideoActivity_.TIPO_MIDIA_EXTRA));
        assertEquals(207, video.getSerializableExtra(ConteinerVideoActivity_.IDENFICADOR_EXTRA));
        assertEquals("Praias escondidas do litoral", Tela.abrirEmitido(video, R.id.tituloDetalheVideo));
    }

    @Test
    public void aSlideTheRefreshDroppedStillGoesIntoThePlaylistFromItsOpenScreen() {
        SidebarActivity_ tela = abrir();
        Tela.paginas(tela).get(1).getView().performClick();
        // The video screen is built from the slide's intent before the slide is removed from the
        // backend data.
        ConteinerVideoActivity_ video = Robolectric.buildActivity(ConteinerVideoActivity_.class, shadowOf(tela).getNextStartedActivity()).setup().get();
        ((com.fasterxml.jackson.databind.node.ArrayNode) BackendServer.data().get("destaques").get("rotativos")).remove(1);
        // Reopening the main screen loads highlights without that slide and signs in, since adding
        // to the playlist needs a signed-in user.
        SignIn.comFacebook(abrir());

        // The add is still expected to post for the removed slide's video, waiting for the
        // added-to-playlist toast.
        video.findViewById(R.id.relativeAddPlaylist).performClick();
        App.esperar(() -> video.getString(R.string.adicionou_playlist).equals(ShadowToast.getTextOfLatestToast()), "vídeo adicionado");
        assertTrue(BackendServer.requests().contains("POST /playlists/202.json"));
    }
}
