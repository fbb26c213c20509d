/*
 * Static helpers shared by the video tests: open the app signed in or not, mark the signed-in user
 * as blocked in the local database, tap a list row, open the activity the last tap started, and
 * look up requests the fake BackendServer recorded. Tests that use the drawer begin with abrirApp,
 * which calls App.preparar before opening the main screen and signs in through SignIn.comFacebook
 * only when logado is true.
 */
package talvotra.br.tvdiario.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;

import backend.BackendServer;
import talvotra.br.tvdiario.login.SignIn;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.utils.DatabaseHelper;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app as the user finds it (navegacao.App), signed in through the app's own path (login.SignIn) when asked. */
final class NoApp {

    private NoApp() {
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static SidebarActivity_ abrirApp(boolean logado) {
        App.preparar();
        SidebarActivity_ sidebar = App.abrirTelaPrincipal();
        if (logado) {
            SignIn.comFacebook(sidebar);
        }
        return sidebar;
    }

    /** The signed-in user turned blocked, in the row LoginService keeps. */
    static void bloquear() {
        try {
            // The user comes from SignIn, and the change is written back through the ORMLite DAO
            // of the app's DatabaseHelper so that code reading the stored row sees the block; an
            // SQLException is rethrown unchecked so the test fails.
            Usuario usuario = SignIn.usuario();
            usuario.setBlocked(true);
            Dao<Usuario, Integer> dao = OpenHelperManager.getHelper(ctx(), DatabaseHelper.class).getDao(Usuario.class);
            dao.update(usuario);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    static void tocar(AdapterView<?> lista, int posicao) {
        // Builds the row view from the adapter and passes the position as both the position and
        // the id to performItemClick.
        View linha = lista.getAdapter().getView(posicao, null, lista);
        lista.performItemClick(linha, posicao, posicao);
    }

    /** The activity the last tap started, built from that very intent. */
    static <T extends Activity> T abrirProxima(Activity de, Class<T> tipo) {
        // getNextStartedActivity consumes the intent. A null intent or one for another class fails
        // the test, and the short-circuit keeps getComponent from being called on null.
        Intent intent = shadowOf(de).getNextStartedActivity();
        if (intent == null || !tipo.getName().equals(intent.getComponent().getClassName())) {
            fail("esperava " + tipo.getSimpleName() + ", veio " + intent);
        }
        // setup() takes the activity through create, start and resume before App.passar(0) runs.
        T activity = Robolectric.buildActivity(tipo, intent).setup().get();
        App.passar(0);
        return activity;
    }

    static boolean pediu(String pedido) {
        // Exact match against the recorded request lines, with method and path together.
        return BackendServer.requests().contains(pedido);
    }
}
