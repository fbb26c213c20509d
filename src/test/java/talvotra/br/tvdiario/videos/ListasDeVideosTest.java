/*
 * Checks the two video lists reached from the drawer, the on-demand grid and the app videos list,
 * against the data the fake BackendServer holds. The static helpers read that data directly:
 * maisNovosPrimeiro turns an id list into media nodes sorted newest first, midia finds one node by
 * id, and nomePrograma finds a node's program name. The other test classes in this package reuse
 * these helpers to know which video a screen should show. Each test opens the app, taps a drawer
 * row, waits for the adapter to fill, compares rows with the expected nodes and taps one to open
 * the video screen.
 */
package talvotra.br.tvdiario.videos;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.service.ProgramacaoService_;
import talvotra.br.tvdiario.utils.strings.StringsUtils;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talvotra.br.tvdiario.videos.NoApp.tocar;

/** Issue 8, jobs 1 and 2: the on-demand grid and the app videos list, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ListasDeVideosTest {

    /** The videos the backend lists under "on_demand" or "video_app", newest first (adicionado_em is ISO-8601). */
    static List<JsonNode> maisNovosPrimeiro(String lista) {
        List<JsonNode> midias = new ArrayList<>();
        // Each entry of the named list is a media id, resolved through midia so that the result
        // holds full nodes with name, dates and URLs.
        for (JsonNode id : BackendServer.data().get(lista)) {
            midias.add(midia(id.asInt()));
        }
        // Comparing b to a gives descending order, and a plain string compare is chronological
        // only while every adicionado_em shares the same ISO-8601 layout.
        midias.sort((a, b) -> b.get("adicionado_em").asText().compareTo(a.get("adicionado_em").asText()));
        return midias;
    }

    /**
     * Linear search of the backend's "midias" array; an unknown id throws AssertionError with the
     * id in the message, failing the test instead of returning null.
     */
    static JsonNode midia(int id) {
        for (JsonNode m : BackendServer.data().get("midias")) {
            if (m.get("id").asInt() == id) {
                return m;
            }
        }
        throw new AssertionError("midia " + id);
    }

    /**
     * Matches the media's programa_id against each program's id and returns that program's nome; a
     * media with no matching program fails the test.
     */
    static String nomePrograma(JsonNode midia) {
        for (JsonNode p : BackendServer.data().get("programas")) {
            if (p.get("id").asInt() == midia.get("programa_id").asInt()) {
                return p.get("nome").asText();
            }
        }
        throw new AssertionError("programa de " + midia);
    }

    @Test
    public void gradeOnDemandMostraOsMaisNovosPrimeiroEAbreOVideo() {
        SidebarActivity_ sidebar = NoApp.abrirApp(false);
        ProgramacaoService_.getInstance_(NoApp.ctx()).fetchProgramacoes();
        App.tocarLinha(sidebar, "Vídeos");
        List<JsonNode> esperado = maisNovosPrimeiro("on_demand");
        GridView grade = (GridView) sidebar.findViewById(R.id.videosGridView);
        // The grid fills after the tap, so its count is waited on, and it must equal the size of
        // the whole list, not some smaller first batch.
        App.esperar(() -> grade.getAdapter() != null && grade.getAdapter().getCount() == esperado.size(), "grade de videos");
        // The order check below needs several seeded videos.
        assertTrue(esperado.size() >= 3);
        for (int i = 0; i < esperado.size(); i++) {
            // Position i of the grid must hold the i-th newest media, compared by id.
            assertEquals(esperado.get(i).get("id").asInt(), (int) ((Midias) grade.getAdapter().getItem(i)).getId());
        }

        JsonNode primeiro = esperado.get(0);
        View celula = grade.getAdapter().getView(0, null, grade);
        TextView titulo = (TextView) celula.findViewById(R.id.tituloVideo);
        TextView subtitulo = (TextView) celula.findViewById(R.id.subTituloVideo);
        // The title is waited on rather than read at once, since the test expects it to be filled
        // after the cell is built.
        App.esperar(() -> primeiro.get("nome").asText().equals(titulo.getText().toString()), "titulo do primeiro video");
        String data = new StringsUtils().formatarData(primeiro.get("adicionado_em").asText());
        // The subtitle is the program name, " - ", then the date formatted by the app's own
        // StringsUtils, so the expected text follows whatever format that helper produces.
        assertEquals(nomePrograma(primeiro) + " - " + data, subtitulo.getText().toString());

        // Tapping position 0 must start the video screen for that same newest media, checked by
        // its title.
        tocar(grade, 0);
        ConteinerVideoActivity_ video = NoApp.abrirProxima(sidebar, ConteinerVideoActivity_.class);
        TextView tituloVideo = (TextView) video.findViewById(R.id.tituloDetalheVideo);
        assertEquals(primeiro.get("nome").asText(), tituloVideo.getText().toString());
    }

    @Test
    public void gradeVaziaMostraOTextoDeNenhumVideo() {
        SidebarActivity_ sidebar = NoApp.abrirApp(false);
        ((ArrayNode) BackendServer.data().get("on_demand")).removeAll();
        App.tocarLinha(sidebar, "Vídeos");
        TextView nenhuma = (TextView) sidebar.findViewById(R.id.nenhumaMidia);
        App.esperar(() -> nenhuma.getVisibility() == View.VISIBLE, "texto de nenhum video");
        assertEquals(View.GONE, sidebar.findViewById(R.id.videosGridView).getVisibility());
        // The empty state must still come from a real request for the list.
        assertTrue(NoApp.pediu("GET /on_demands.json"));
    }

    @Test
    public void videosDoAppListaImagemNomeEDescricaoEAbremOVideo() {
        SidebarActivity_ sidebar = NoApp.abrirApp(false);
        App.tocarLinha(sidebar, "Vídeos do App");
        List<JsonNode> esperado = maisNovosPrimeiro("video_app");
        ListView lista = (ListView) sidebar.findViewById(R.id.videosListView);
        // Same wait as for the grid, but against the "video_app" list.
        App.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == esperado.size(), "lista de videos do app");

        JsonNode primeiro = esperado.get(0);
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals(primeiro.get("nome").asText(), ((TextView) linha.findViewById(R.id.tituloEspecial)).getText().toString());
        assertEquals(primeiro.get("descricao").asText(), ((TextView) linha.findViewById(R.id.subtituloEspecial)).getText().toString());
        // Only the presence of the image view is checked, not what it shows.
        assertTrue(linha.findViewById(R.id.imageEspecial) != null);

        tocar(lista, 0);
        ConteinerVideoActivity_ video = NoApp.abrirProxima(sidebar, ConteinerVideoActivity_.class);
        assertEquals(primeiro.get("nome").asText(), ((TextView) video.findViewById(R.id.tituloDetalheVideo)).getText().toString());
        assertEquals(primeiro.get("descricao").asText(), ((TextView) video.findViewById(R.id.detalheVideo)).getText().toString());
    }
}
