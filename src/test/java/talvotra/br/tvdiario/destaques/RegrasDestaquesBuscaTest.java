/*
 * Checks how the main screen orders its highlights and when and how it searches, using backend
 * data that the tests change before or while the screen loads. Each test runs after App.preparar()
 * in setUp. The first test reorders slide positions and video dates, then reads slide and grid
 * texts through Tela. The search tests type through Tela.digitar, which waits out the typing
 * pause, and compare the search requests the backend logged with the rows of the search list.
 */
package talvotra.br.tvdiario.destaques;

import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.assertEquals;

/** The rules issue 5's jobs rest on: slider and grid order, the three-character search, the sections of results. */
@RunWith(RobolectricTestRunner.class)
public class RegrasDestaquesBuscaTest {

    @Before
    public void setUp() {
        App.preparar();
    }

    /**
     * Keeps the part before the first " | " of each "title | subtitle" row, so assertions compare
     * titles only. split takes a regex, hence the escaped pipe, and a row without the separator is
     * kept whole.
     */
    private static List<String> titulos(List<String> linhas) {
        List<String> out = new ArrayList<>();
        for (String l : linhas) {
            out.add(l.split(" \\| ")[0]);
        }
        return out;
    }

    @Test
    public void slidesFollowTheirPositionAndTheGridPutsTheNewestFirstWhateverTheServerOrder() {
        // Replaces each position p with 10 - p, so a slide at 1 becomes 9 and one at 3 becomes 7.
        // Ordering by position therefore reverses the order the server data had.
        for (JsonNode r : BackendServer.data().get("destaques").get("rotativos")) {
            ((ObjectNode) r).put("position", 10 - r.get("position").asInt());
        }
        // Makes video 206 the newest and removes 204's date, so the expected grid order tests both
        // the newest-first rule and a missing date.
        Tela.midia(206).put("adicionado_em", "2026-12-17T06:00:00-03:00");
        Tela.midia(204).putNull("adicionado_em");

        SidebarActivity_ tela = App.abrirTelaPrincipal();
        // Slides and cells are read only once the highlights progress bar is no longer visible,
        // that is, once loading has ended.
        App.aguardar(() -> tela.findViewById(R.id.progressBarDestaques).getVisibility() != View.VISIBLE, "destaques");
        assertEquals(Arrays.asList("Forró pé de serra no estúdio", "Os gols da rodada do estadual", "Chuva forte alaga ruas do centro"),
                titulos(Tela.slides(tela)));
        assertEquals(Arrays.asList("Causos do sertão", "Baião de dois cremoso", "Praias escondidas do litoral",
                "Feira de artesanato abre na praça"), titulos(Tela.celulas(tela)));
    }

    @Test
    public void onlyThreeOrMoreCharactersSearchAndOnlyOnceTheTypingPauses() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();
        BuscaTest.abrirBusca(tela);

        // "jo" has two characters, below the three-character minimum, so no request may reach the
        // backend, the "nothing found" text stays GONE and the list stays empty.
        Tela.digitar(tela, "jo");
        assertEquals(0, Tela.buscas().size());
        assertEquals(View.GONE, tela.findViewById(R.id.textViewNadaEncontrado).getVisibility());
        assertEquals(0, Tela.linhasBusca(tela).size());

        android.widget.EditText campo = (android.widget.EditText) tela.findViewById(R.id.buscaCampo);
        // "jor" and "jorn" are set without Tela.digitar's wait, and "jorna" is then typed through
        // it. Exactly one request, for "jorna", proves that only the text left after the pause is
        // searched.
        campo.setText("jor");
        campo.setText("jorn");
        Tela.digitar(tela, "jorna");
        assertEquals(Arrays.asList("GET /search.json?query=jorna&midia_type=video"), Tela.buscas());
        assertEquals("# Programas", Tela.linhasBusca(tela).get(0));
    }

    @Test
    public void aSectionShowsOnlyWhenItHasResults() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();
        BuscaTest.abrirBusca(tela);

        // Each search replaces the list: "baião" yields only a videos section and "viola e prosa"
        // only a programs section, with no header for a section that has no results.
        Tela.digitar(tela, "baião");
        assertEquals(Arrays.asList("# Vídeos", "Baião de dois cremoso"), Tela.linhasBusca(tela));

        Tela.digitar(tela, "viola e prosa");
        assertEquals(Arrays.asList("# Programas", "Viola e Prosa"), Tela.linhasBusca(tela));

        // a search the backend fails on shows nothing of the one before
        ((ObjectNode) BackendServer.data()).put("midias", "fora do ar");
        Tela.digitar(tela, "forró");
        assertEquals(new ArrayList<String>(), Tela.linhasBusca(tela));
    }
}
