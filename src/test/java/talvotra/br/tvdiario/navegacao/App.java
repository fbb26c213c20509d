package talvotra.br.tvdiario.navegacao;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.androidannotations.api.BackgroundExecutor;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.MenuService_;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.HeaderSidebar;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.ItemSidebar;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the start and drawer tests share: a fresh backend and app state, waiting, the drawer rows. */
public final class App {

    private App() {
    }

    /** Fresh backend state and a fresh app: new database helper, the screens' static flags cleared. */
    public static void preparar() {
        BackendServer.start();
        BackendServer.reset();
        OpenHelperManager.setHelper(null);
        SidebarActivity.lastPositionSelected = 0;
        SidebarActivity.isAlreadyOpen = false;
        SidebarActivity.isAlreadyTryingRequest = false;
        SidebarActivity.findSidebarWithoutItens = false;
        UsuarioUtils.isLogado = false;
        talvotra.br.tvdiario.login.SignIn.novoProcesso();
    }

    /**
     * Runs what is due on the main thread until cond holds; background work runs meanwhile. The
     * screen's frames still move the clock a little (Robolectric's vsync), so tests don't count on
     * exact times after waiting.
     */
    public static void esperar(BooleanSupplier cond, String oque) {
        long fim = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < fim) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("esperando: " + oque);
    }

    /** Runs the main thread until cond holds and no @Background task or due UI task is left. */
    public static void aguardar(BooleanSupplier cond, String oque) {
        ThreadPoolExecutor fundo = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        long fim = System.currentTimeMillis() + 20000;
        int quietos = 0;
        while (System.currentTimeMillis() < fim) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean quieto = fundo.getActiveCount() == 0 && fundo.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle() && cond.getAsBoolean();
            quietos = quieto ? quietos + 1 : 0;
            if (quietos == 3) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("esperando: " + oque);
    }

    /** Lets ms of the main thread's time pass. */
    public static void passar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the drawer as a swipe would (drawing frames, as the screen does while it slides) and waits for the menu it fetches. */
    public static void abrirMenu(Activity tela) {
        final int antes = pedidos("GET /menus.json");
        passar(50);
        SidebarActivity.drawerLayout.openDrawer(GravityCompat.START);
        View decor = tela.getWindow().getDecorView();
        Canvas quadro = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60 && !SidebarActivity.drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            decor.draw(quadro);
            passar(16);
        }
        esperar(() -> pedidos("GET /menus.json") > antes && !SidebarActivity.isAlreadyTryingRequest, "menu atualizado");
        passar(100);
    }

    public static int pedidos(String pedido) {
        int n = 0;
        for (String r : BackendServer.requests()) {
            n += r.equals(pedido) ? 1 : 0;
        }
        return n;
    }

    /** The main screen as the splash leaves it: the menu already fetched into the database. */
    public static SidebarActivity_ abrirTelaPrincipal() {
        MenuService_.getInstance_(RuntimeEnvironment.getApplication()).fetchItensMenu();
        final SidebarActivity_ tela = Robolectric.buildActivity(SidebarActivity_.class).setup().get();
        esperar(() -> linhas(tela).size() > 0 && conteudo(tela) != null, "menu e destaques");
        return tela;
    }

    public static Fragment conteudo(Activity tela) {
        return tela.getFragmentManager().findFragmentById(R.id.conteudo_layout);
    }

    public static ListView lista(Activity tela) {
        return (ListView) tela.findViewById(R.id.listview_sidebar);
    }

    /** The drawer rows' texts, in order (section headers included). */
    public static List<String> linhas(Activity tela) {
        List<String> textos = new ArrayList<>();
        ListView lista = lista(tela);
        ListAdapter adapter = lista == null ? null : lista.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object linha = adapter.getItem(i);
            textos.add(linha instanceof ItemSidebar ? ((ItemSidebar) linha).getTexto() : ((HeaderSidebar) linha).getTexto());
        }
        return textos;
    }

    /** Taps the drawer row with this text, then lets the 300 ms section swap run. */
    public static void tocarLinha(Activity tela, String texto) {
        ListView lista = lista(tela);
        int i = linhas(tela).indexOf(texto);
        if (i < 0) {
            fail("sem linha " + texto + " em " + linhas(tela));
        }
        lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
        passar(400);
    }

    /** The texts a view shows, depth first. */
    public static List<String> textos(View v) {
        List<String> out = new ArrayList<>();
        juntarTextos(v, out);
        return out;
    }

    private static void juntarTextos(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                juntarTextos(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
