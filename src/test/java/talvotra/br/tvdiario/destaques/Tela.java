package talvotra.br.tvdiario.destaques;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.Robolectric;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar.HeaderSearchBar;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar.ItemSearchBar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the highlights and search tests share: the slides, the grid, the search list. */
final class Tela {

    private Tela() {
    }

    static GridViewWithHeaderAndFooter grade(Activity tela) {
        return (GridViewWithHeaderAndFooter) tela.findViewById(R.id.destaquesGridView);
    }

    /** The slider's pages, in order, or none when the grid has no header. */
    static List<BaseSliderView> paginas(Activity tela) {
        List<BaseSliderView> out = new ArrayList<>();
        GridViewWithHeaderAndFooter grade = grade(tela);
        if (grade.getHeaderViewCount() == 0) {
            return out;
        }
        SliderLayout slider = (SliderLayout) grade.getAdapter().getView(0, null, grade).findViewById(R.id.sliderLayout);
        ViewPagerEx pager = (ViewPagerEx) slider.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        SliderAdapter adapter = ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getSliderView(i));
        }
        return out;
    }

    /** "title | subtitle" of each slide, as the slide's view shows them. */
    static List<String> slides(Activity tela) {
        List<String> out = new ArrayList<>();
        for (BaseSliderView pagina : paginas(tela)) {
            out.add(textos(pagina.getView()));
        }
        return out;
    }

    /** "title | subtitle" of each grid cell, as its view shows them once filled in. */
    static List<String> celulas(Activity tela) {
        GridViewWithHeaderAndFooter grade = grade(tela);
        ListAdapter adapter = grade.getOriginalAdapter();
        final List<View> views = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            views.add(adapter.getView(i, null, grade));
        }
        App.aguardar(() -> true, "células preenchidas");
        List<String> out = new ArrayList<>();
        for (View v : views) {
            out.add(textos(v));
        }
        return out;
    }

    /** Taps the grid's i-th video, counted after the header cells as the grid does. */
    static void tocarCelula(Activity tela, int i) {
        GridViewWithHeaderAndFooter grade = grade(tela);
        int posicao = grade.getHeaderViewCount() * grade.getNumColumns() + i;
        grade.performItemClick(null, posicao, posicao);
    }

    private static String textos(View v) {
        return ((TextView) v.findViewById(R.id.tituloVideo)).getText() + " | "
                + ((TextView) v.findViewById(R.id.subTituloVideo)).getText();
    }

    /** Starts the screen an intent opens and returns the text of the view with that id once it is filled in. */
    static String abrirEmitido(Intent intent, int id) {
        Class<? extends Activity> tipo = intent.getComponent().getClassName().equals(ConteinerVideoActivity_.class.getName())
                ? ConteinerVideoActivity_.class : ProgramacaoDetalheActivity_.class;
        final Activity outra = Robolectric.buildActivity(tipo, intent).setup().get();
        App.aguardar(() -> outra.findViewById(id) != null && ((TextView) outra.findViewById(id)).getText().length() > 0, "tela aberta");
        return ((TextView) outra.findViewById(id)).getText().toString();
    }

    /** A tap on the drawer's search field, as a finger lifts from it. */
    static void tocarBusca(Activity tela) {
        EditText campo = (EditText) tela.findViewById(R.id.buscaCampo);
        campo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        App.aguardar(() -> true, "busca aberta");
    }

    /** Types text in the search field, then waits past the 700 ms pause and for the search to finish. */
    static void digitar(Activity tela, String texto) {
        final int antes = buscas().size();
        ((EditText) tela.findViewById(R.id.buscaCampo)).setText(texto);
        long fim = System.currentTimeMillis() + 900;
        while (System.currentTimeMillis() < fim) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        App.aguardar(() -> texto.length() < 3 || buscas().size() > antes, "busca por " + texto);
    }

    /** The search calls the backend received. */
    static List<String> buscas() {
        List<String> out = new ArrayList<>();
        for (String r : BackendServer.requests()) {
            if (r.startsWith("GET /search.json")) {
                out.add(r);
            }
        }
        return out;
    }

    /** The search list's rows: "# title" for a section header, "title" for a result. */
    static List<String> linhasBusca(Activity tela) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = App.lista(tela).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object linha = adapter.getItem(i);
            out.add(linha instanceof HeaderSearchBar ? "# " + ((HeaderSearchBar) linha).getTitulo()
                    : ((ItemSearchBar) linha).getTitulo());
        }
        return out;
    }

    static void tocarResultado(Activity tela, String titulo) {
        ListView lista = App.lista(tela);
        int i = linhasBusca(tela).indexOf(titulo);
        if (i < 0) {
            fail("sem resultado " + titulo + " em " + linhasBusca(tela));
        }
        lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
    }

    /** The backend's video with this id (live data). */
    static ObjectNode midia(int id) {
        for (JsonNode m : BackendServer.data().get("midias")) {
            if (m.get("id").asInt() == id) {
                return (ObjectNode) m;
            }
        }
        throw new IllegalArgumentException("sem mídia " + id);
    }
}
