package talvotra.br.tvdiario.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.MobileSession;
import talvotra.br.tvdiario.objetos.ProfileUsuario;
import talvotra.br.tvdiario.objetos.UsuarioDTO;
import talvotra.br.tvdiario.service.LoginService_;
import talvotra.br.tvdiario.service.MenuService_;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.ItemSidebar;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the user finds it: backend stand-in up, menu fetched as the splash does, the main screen open. */
final class NoApp {

    private NoApp() {
    }

    static void preparar() {
        BackendServer.start();
        BackendServer.reset();
        OpenHelperManager.setHelper(null);
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in through LoginService, as LoginUtils.setDadosBGM does after a social sign-in. */
    static void entrar(String email) {
        MobileSession sessao = new MobileSession();
        sessao.setDevice_id("");
        sessao.setEmail(email);
        sessao.setSocial_network_name("FACEBOOK");
        sessao.setToken("token-" + email);
        ProfileUsuario perfil = new ProfileUsuario();
        perfil.setNome("Ana Souza");
        perfil.setFoto("http://api.tvapp.example/fotos/facebook.png");
        if (!LoginService_.getInstance_(ctx()).fetchDadosUsuario(new UsuarioDTO(sessao, perfil))) {
            fail("login no backend falhou");
        }
    }

    static SidebarActivity_ abrirApp() {
        MenuService_.getInstance_(ctx()).fetchItensMenu();
        final SidebarActivity_ sidebar = Robolectric.buildActivity(SidebarActivity_.class).setup().get();
        esperar(new BooleanSupplier() {
            public boolean getAsBoolean() {
                ListView menu = sidebar.findViewById(R.id.listview_sidebar);
                return menu.getAdapter() != null && menu.getAdapter().getCount() > 0;
            }
        });
        return sidebar;
    }

    static void tocarMenu(SidebarActivity_ sidebar, String alias) {
        ListView menu = sidebar.findViewById(R.id.listview_sidebar);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            Object item = menu.getAdapter().getItem(i);
            if (item instanceof ItemSidebar && alias.equals(((ItemSidebar) item).getAlias())) {
                tocar(menu, i);
                idle();
                return;
            }
        }
        fail("menu sem " + alias);
    }

    static void tocar(AdapterView<?> lista, int posicao) {
        View linha = lista.getAdapter().getView(posicao, null, lista);
        lista.performItemClick(linha, posicao, posicao);
    }

    /** The activity the last tap started, built from that very intent. */
    static <T extends Activity> T abrirProxima(Activity de, Class<T> tipo) {
        Intent intent = shadowOf(de).getNextStartedActivity();
        if (intent == null || !tipo.getName().equals(intent.getComponent().getClassName())) {
            fail("esperava " + tipo.getSimpleName() + ", veio " + intent);
        }
        T activity = Robolectric.buildActivity(tipo, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Background work runs on real threads: idle the main looper until the condition holds. */
    static void esperar(BooleanSupplier condicao) {
        long fim = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > fim) {
                fail("tempo esgotado");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static boolean pediu(String pedido) {
        return BackendServer.requests().contains(pedido);
    }
}
