/*
 * Exercises Minha Playlist and Favoritos from the drawer with a signed-in user, against the fake
 * BackendServer. Items are first added through the app's own services, VideosOnDemandService_ for
 * the playlist and ProgramacaoService_ for favorites. Only then is the list opened, so abrirLista
 * knows how many rows to wait for. The tests check that rows open the right screen, that delete
 * removes the item in the backend, and that two taps on one delete button remove only one program.
 * abrirDaPlaylist is also how ComentariosDoVideoTest reaches a video by the playlist path.
 */
package talvotra.br.tvdiario.videos;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.objetos.MidiasPlaylist;
import talvotra.br.tvdiario.service.ProgramacaoService_;
import talvotra.br.tvdiario.service.VideosOnDemandService_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 8 and 9: Minha Playlist and Favoritos, from the drawer, signed in. */
@RunWith(RobolectricTestRunner.class)
public class MinhaPlaylistEFavoritosTest {

    /**
     * Taps the drawer row labelled texto, then waits until the adapter exists and holds exactly
     * linhas rows. Both lists are read from the same playlist_layout view.
     */
    static ListView abrirLista(SidebarActivity_ sidebar, String texto, int linhas) {
        App.tocarLinha(sidebar, texto);
        ListView lista = (ListView) sidebar.findViewById(R.id.playlist_layout);
        App.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == linhas, "lista " + texto);
        return lista;
    }

    /** Signed in, the newest video put on the playlist from its screen's service, then opened from Minha Playlist. */
    static ConteinerVideoActivity_ abrirDaPlaylist() {
        SidebarActivity_ sidebar = NoApp.abrirApp(true);
        // The newest on-demand video in the backend data.
        JsonNode video = ListasDeVideosTest.maisNovosPrimeiro("on_demand").get(0);
        List<MidiasPlaylist> naPlaylist = colocarNaPlaylist(video);
        ListView lista = abrirLista(sidebar, "Minha Playlist", naPlaylist.size());
        // Every row whose name matches the video's is clicked, not only the first; if none
        // matches, nothing is started and abrirProxima fails.
        for (int i = 0; i < naPlaylist.size(); i++) {
            if (naPlaylist.get(i).getNome().equals(video.get("nome").asText())) {
                lista.getAdapter().getView(i, null, lista).findViewById(R.id.relativeClick).performClick();
            }
        }
        // Returns the video screen built from the intent the row click started.
        return NoApp.abrirProxima(sidebar, ConteinerVideoActivity_.class);
    }

    /** What the playlist button does, then the user's playlist as the backend lists it. */
    static List<MidiasPlaylist> colocarNaPlaylist(JsonNode video) {
        VideosOnDemandService_ servico = VideosOnDemandService_.getInstance_(NoApp.ctx());
        // The service must report success before the playlist is read back.
        assertTrue(servico.enviarVideoPlaylist(video.get("id").asInt()));
        // The rows are copied into a new ArrayList, so the caller keeps them as they were at this
        // point even if the service's list changes later.
        return new ArrayList<>(servico.getVideosPlaylist().getMidias());
    }

    @Test
    public void minhaPlaylistListaAbreERemoveNoBackend() {
        SidebarActivity_ sidebar = NoApp.abrirApp(true);
        List<MidiasPlaylist> naPlaylist = colocarNaPlaylist(ListasDeVideosTest.maisNovosPrimeiro("on_demand").get(0));
        // The row count to wait for is the playlist size the backend reported, not assumed to be
        // one.
        ListView lista = abrirLista(sidebar, "Minha Playlist", naPlaylist.size());

        View linha = lista.getAdapter().getView(0, null, lista);
        String nome = naPlaylist.get(0).getNome();
        assertEquals(nome, ((TextView) linha.findViewById(R.id.tituloEspecial)).getText().toString());
        assertTrue(((TextView) linha.findViewById(R.id.data_item_playlist)).getText().length() > 0);
        // The click target is the relativeClick view inside the row, not the row itself.
        linha.findViewById(R.id.relativeClick).performClick();
        ConteinerVideoActivity_ video = NoApp.abrirProxima(sidebar, ConteinerVideoActivity_.class);
        assertEquals(nome, ((TextView) video.findViewById(R.id.tituloDetalheVideo)).getText().toString());

        // Always deletes row 0 and waits for the count to drop by one before the next tap; with 3
        // items it waits for 2, then 1, then 0. The copy into n is needed because a lambda can
        // only capture an effectively final variable, and restantes changes on each pass.
        for (int restantes = naPlaylist.size() - 1; restantes >= 0; restantes--) {
            lista.getAdapter().getView(0, null, lista).findViewById(R.id.delete).performClick();
            final int n = restantes;
            App.esperar(() -> lista.getAdapter().getCount() == n, "video removido da lista");
        }
        TextView vazio = (TextView) sidebar.findViewById(R.id.feedbackProgramacao);
        App.esperar(() -> vazio.getVisibility() == View.VISIBLE, "aviso de playlist vazia");
        // Only the DELETE for the first item is checked by id.
        assertTrue(NoApp.pediu("DELETE /playlists/" + naPlaylist.get(0).getId() + ".json"));
        // The service's own view of the playlist must also come back empty.
        assertTrue(VideosOnDemandService_.getInstance_(NoApp.ctx()).getVideosPlaylist().getMidias().isEmpty());
    }

    @Test
    public void favoritosListaAbreOProgramaEDesfavorita() {
        SidebarActivity_ sidebar = NoApp.abrirApp(true);
        ProgramacaoService_.getInstance_(NoApp.ctx()).fetchProgramacoes();
        JsonNode programa = BackendServer.data().get("programas").get(0);
        // Marks the first seeded program as a favorite through the service. The list then waits
        // for exactly one row, so the user must hold no other favorites.
        assertTrue(ProgramacaoService_.getInstance_(NoApp.ctx()).enviarProgramaFavorito(programa.get("id").asInt()));
        ListView lista = abrirLista(sidebar, "Favoritos", 1);

        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals(programa.get("nome").asText(), ((TextView) linha.findViewById(R.id.tituloEspecial)).getText().toString());
        assertEquals(programa.get("descricao").asText(), ((TextView) linha.findViewById(R.id.subtituloEspecial)).getText().toString());
        linha.findViewById(R.id.relativeClick).performClick();
        // A favorite row opens the program detail activity, not a video. The test checks the class
        // name suffix and that "identificador" carries the program's id as an Integer.
        Intent detalhe = shadowOf(sidebar).getNextStartedActivity();
        assertTrue(detalhe.getComponent().getClassName().endsWith("ProgramacaoDetalheActivity_"));
        assertEquals(programa.get("id").asInt(), ((Integer) detalhe.getSerializableExtra("identificador")).intValue());

        // Delete is found in the same row view that was built before the click above.
        linha.findViewById(R.id.delete).performClick();
        TextView vazio = (TextView) sidebar.findViewById(R.id.feedbackProgramacao);
        // Waits for both the empty notice and a zero count.
        App.esperar(() -> vazio.getVisibility() == View.VISIBLE && lista.getAdapter().getCount() == 0, "favoritos vazio");
        assertTrue(NoApp.pediu("DELETE /favoritos/" + programa.get("id").asText() + ".json"));
        // The backend's favorites array must be empty, not just the screen.
        assertEquals(0, BackendServer.data().get("favoritos").size());
    }

    @Test
    public void doisToquesNoApagarTiramSoOProgramaDaLinha() {
        SidebarActivity_ sidebar = NoApp.abrirApp(true);
        ProgramacaoService_ servico = ProgramacaoService_.getInstance_(NoApp.ctx());
        servico.fetchProgramacoes();
        for (int i = 0; i < 2; i++) {
            // Marks the first two seeded programs as favorites.
            assertTrue(servico.enviarProgramaFavorito(BackendServer.data().get("programas").get(i).get("id").asInt()));
        }
        ListView lista = abrirLista(sidebar, "Favoritos", 2);
        // The delete view of row 0 is captured once and tapped twice. After the first removal the
        // other program moves to position 0, so the second tap must not remove it.
        View apagar = lista.getAdapter().getView(0, null, lista).findViewById(R.id.delete);
        // Title of the second row, which must be the one left.
        String outro = ((TextView) lista.getAdapter().getView(1, null, lista).findViewById(R.id.tituloEspecial)).getText().toString();

        apagar.performClick();
        apagar.performClick();
        // Waits until two DELETE /favoritos/ requests are recorded, so both taps have reached the
        // backend. With 2 favorites, 2 deletes and 1 left afterwards, the second request cannot
        // have removed the other program.
        App.aguardar(() -> BackendServer.requests().stream().filter(r -> r.startsWith("DELETE /favoritos/")).count() == 2, "pedidos e respostas");
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals(outro, ((TextView) lista.getAdapter().getView(0, null, lista).findViewById(R.id.tituloEspecial)).getText().toString());
        assertEquals(1, BackendServer.data().get("favoritos").size());
    }
}
