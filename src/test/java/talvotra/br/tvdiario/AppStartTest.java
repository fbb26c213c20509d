/*
 * Runs the app in Robolectric from its launcher entry, through the splash screen, to the main
 * screen, and separately checks the menu service on its own. The first test confirms that the
 * launcher resolves to the splash. It watches the menu prefetch, the device registration and the
 * banners while stepping the clock, then follows the started intent into the sidebar activity and
 * checks its drawer rows, section and title. Along the way it prints the texts on screen and saves
 * two screenshots, one with the drawer closed and one with it open.
 */
package talvotra.br.tvdiario;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.objetos.Item;
import talvotra.br.tvdiario.service.MenuService_;
import talvotra.br.tvdiario.views.destaques.DestaquesFragment_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;
import talvotra.br.tvdiario.views.splash.SplashScreen_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the backend stand-in, then the app from the manifest's launcher activity, as
 * a device runs it, up to the main screen. Prints the texts shown and writes
 * target/screens/app-start.png (and app-start-menu.png with the drawer open).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest {

    /** The drawer as the code orders the backend's menu: other items by position, then the personal section. */
    static final List<String> MENU = Arrays.asList("Início", "Ao Vivo", "Programação", "Vídeos", "Vídeos do App",
            "Você na TV", "Sobre a Emissora", "Minha conta", "Minha Playlist", "Agendados", "Favoritos");

    @Before
    public void setUp() {
        App.preparar();
    }

    @Test
    public void appStartsFromTheLauncherAndShowsTheMainScreenWithTheBackendMenu() throws IOException {
        final Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        // Resolving the launcher intent shows that the manifest's entry point is the splash, not
        // merely that the splash can be started.
        assertEquals(SplashScreen_.class.getName(), info.activityInfo.name);

        // Start time on the test clock. The loop below measures how long the splash stays against
        // it.
        long inicio = SystemClock.uptimeMillis();
        final SplashScreen_ splash = Robolectric.buildActivity(SplashScreen_.class, launcher).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageSplash).getVisibility());
        // the menu prefetch and the device registration run while the splash shows
        App.esperar(() -> !MenuService_.getInstance_(app).getItensMenu().isEmpty(), "menu no banco");
        App.esperar(() -> BackendServer.requests().contains("POST /notifications.json"), "registro do aparelho");

        // the banners load one after another and the close button shows; the main screen opens at the timeout
        RelativeLayout banners = (RelativeLayout) splash.findViewById(R.id.relativeSplash);
        int bannersVistos = 0;
        boolean fecharVisto = false;
        Intent principal;
        // Steps the clock by 100 ms until the splash starts another activity or 10000 ms pass. The
        // banners are sampled at every step, so the highest child count and any moment the close
        // button shows are caught even if they change later.
        while ((principal = shadowOf(splash).getNextStartedActivity()) == null && SystemClock.uptimeMillis() - inicio < 10000) {
            App.passar(100);
            bannersVistos = Math.max(bannersVistos, banners.getChildCount());
            fecharVisto |= splash.findViewById(R.id.fecharSplash).getVisibility() == View.VISIBLE;
        }
        assertEquals(2, bannersVistos);
        assertTrue(fecharVisto);
        // The splash must have lasted at least 6000 ms, so an early jump to the main screen fails
        // here.
        assertTrue(SystemClock.uptimeMillis() - inicio >= 6000);
        assertEquals(SidebarActivity_.class.getName(), principal.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The sidebar is built from the exact intent the splash started, so any extras it carries
        // reach it.
        final SidebarActivity_ tela = Robolectric.buildActivity(SidebarActivity_.class, principal).setup().get();
        App.esperar(() -> App.linhas(tela).size() > 0 && App.conteudo(tela) != null, "menu e destaques");
        // the highlights and the section icon arrive from the backend
        App.esperar(() -> tela.findViewById(R.id.progressBarDestaques).getVisibility() != View.VISIBLE
                && ((ImageView) tela.findViewById(R.id.logoFragment)).getDrawable() != null, "destaques e ícone");

        // The drawer labels must match MENU in order. lastPositionSelected 0 and the Início title
        // show that the first row is the open section.
        assertEquals(MENU, App.linhas(tela));
        assertTrue(App.conteudo(tela) instanceof DestaquesFragment_);
        assertEquals("Início", ((TextView) tela.findViewById(R.id.tituloPagina)).getText().toString());
        assertEquals(0, SidebarActivity.lastPositionSelected);
        imprimirTela(tela, "tela principal");
        salvarPng(tela, "app-start.png");

        App.abrirMenu(tela);
        assertTrue(SidebarActivity.drawerLayout.isDrawerOpen(GravityCompat.START));
        imprimirTela(tela, "menu aberto");
        salvarPng(tela, "app-start-menu.png");
    }

    /**
     * The menu is empty before the fetch, and the asserts right after fetchItensMenu expect the
     * fetch to have finished by the time it returns.
     */
    @Test
    public void menuServiceFetchesTheMenuAndReadsItBackInDrawerOrder() {
        MenuService_ menuService = MenuService_.getInstance_(RuntimeEnvironment.getApplication());
        assertTrue(menuService.getItensMenu().isEmpty());

        menuService.fetchItensMenu();

        assertTrue(BackendServer.requests().contains("GET /menus.json"));
        StringBuilder ordem = new StringBuilder();
        for (Item item : menuService.getItensMenu()) {
            ordem.append(item.getAlias()).append(' ');
        }
        // There are ten aliases against MENU's eleven labels, so the drawer has one row, between
        // sobre and playlist, that does not come from this list.
        assertEquals("inicio aoVivo programacao videosOnDemand videosApp faleConosco sobre playlist agendados favoritos ",
                ordem.toString());
    }

    private static void imprimirTela(Activity tela, String titulo) {
        System.out.println("== " + titulo + " ==");
        System.out.println("conteúdo: " + App.textos(tela.findViewById(R.id.frameContent)));
        System.out.println("menu:     " + App.linhas(tela));
        System.out.println("seção:    " + App.conteudo(tela).getClass().getSimpleName());
    }

    private static void salvarPng(Activity tela, String nome) throws IOException {
        View decor = tela.getWindow().getDecorView();
        // A zero width means the window was never laid out, and createBitmap would throw on it, so
        // the test stops here with a plain assert.
        assertFalse(decor.getWidth() == 0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // With native graphics mode the draw produces real pixels. The quality 100 is ignored for
        // PNG, which is lossless.
        decor.draw(new Canvas(bitmap));
        File pasta = new File("target/screens");
        // The folder is relative to the working directory, and mkdirs does nothing when it already
        // exists.
        pasta.mkdirs();
        File png = new File(pasta, nome);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("tela salva em " + png.getAbsolutePath());
    }
}
