/*
 * Robolectric tests that drive the app's start and navigation through its real screens against the
 * local test backend: the splash, device registration, the drawer and its sections, sign-in
 * prompts, web pages, the live screen and push notifications. Each test starts from setUp, which
 * resets the backend and the screens' static flags through App.preparar, so tests do not depend on
 * each other's order. Most tests get the main screen from App.abrirTelaPrincipal, which fetches
 * the menu before building the activity, then move main-thread time with App.passar so the delayed
 * section swaps run. Expected icon URLs and page URLs are read from the backend's menu data
 * through icone and data(), so the assertions follow the served data.
 */
package talvotra.br.tvdiario.navegacao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.iid.InstanceID;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.utils.BroadCast.GcmService;
import talvotra.br.tvdiario.utils.DatabaseHelper;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment_;
import talvotra.br.tvdiario.views.destaques.DestaquesFragment_;
import talvotra.br.tvdiario.views.login.LoginFragment_;
import talvotra.br.tvdiario.views.minha_playlist.MinhaPlayListFragment_;
import talvotra.br.tvdiario.views.programacao.ProgramacaoFragment_;
import talvotra.br.tvdiario.views.sidebar.FragmentListaSidebar;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;
import talvotra.br.tvdiario.views.webview.WebViewFragment_;
import talvotra.br.tvdiario.views.splash.SplashScreen_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of issue 4 (start, drawer, web pages, push), each from the screen the user starts on. */
@RunWith(RobolectricTestRunner.class)
public class NavegacaoTest {

    /**
     * The application under test, read again in each setUp after the reset; used for preferences,
     * strings, the database helper and the notification manager.
     */
    Application app;

    @Before
    public void setUp() {
        // Must run before the application is read or any activity is built, since it clears static
        // flags such as SidebarActivity.isAlreadyOpen that would otherwise carry over from an
        // earlier test.
        App.preparar();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashCloseButtonAppearsOnceABannerLoadedAndOpensTheMainScreenAtOnce() {
        SplashScreen_ splash = Robolectric.buildActivity(SplashScreen_.class).setup().get();
        View fechar = splash.findViewById(R.id.fecharSplash);
        // The close button is expected to be visible once 301 ms of main-thread time has passed.
        App.passar(301);
        assertEquals(View.VISIBLE, fechar.getVisibility());

        fechar.performClick();

        // getNextStartedActivity removes the start it returns, so the later null check only sees
        // starts made after this one.
        Intent principal = shadowOf(splash).getNextStartedActivity();
        assertEquals(SidebarActivity_.class.getName(), principal.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // 6000 ms lets the splash's own timeout come due; it must not start the main screen again
        // after the close button already did.
        App.passar(6000);
        assertNull("the timeout must not open it a second time", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void startSavesThePushTokenAndRegistersTheDeviceOnTheBackend() throws Exception {
        Robolectric.buildActivity(SplashScreen_.class).setup();
        // Registration reaches the backend from background work, so the test waits for the POST
        // before reading the stored token.
        App.esperar(() -> BackendServer.requests().contains("POST /notifications.json"), "registro do aparelho");

        // Asks InstanceID for the token again and expects the same value the app saved in its
        // preferences under DEVICE_ID.
        String token = InstanceID.getInstance(app).getToken("YOUR_GCM_SENDER_ID", "GCM", null);
        assertEquals(token, app.getSharedPreferences("Devide_ID_shared", Context.MODE_PRIVATE).getString("DEVICE_ID", null));
        // Exactly one device row shows the start registered once, with the token as device_id and
        // ANDROID as os.
        JsonNode aparelhos = BackendServer.data().get("devices");
        assertEquals(1, aparelhos.size());
        assertEquals(token, aparelhos.get(0).get("device_id").asText());
        assertEquals("ANDROID", aparelhos.get(0).get("os").asText());
    }

    @Test
    public void mainShellOpensWithTheHighlightsAndTheInicioRowSelected() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();

        assertTrue(App.conteudo(tela) instanceof DestaquesFragment_);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.iconeAovivo).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.compartilhar_imagebutton).getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.relativeCabecalho).getVisibility());
        assertEquals("Início", ((TextView) tela.findViewById(R.id.tituloPagina)).getText().toString());
        assertEquals(icone("inicio"), ((NetworkImageView) tela.findViewById(R.id.logoFragment)).getImageURL());
        assertEquals("Publicidade", App.textos(tela.findViewById(R.id.adView_banner)).get(0));
        // lastPositionSelected is a row index that counts section headers, so it is compared with
        // the index of the Início text among all drawer rows.
        assertEquals(App.linhas(tela).indexOf("Início"), SidebarActivity.lastPositionSelected);
    }

    @Test
    public void drawerRowOpensItsSectionAndReopeningTheDrawerRefreshesTheMenu() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();

        App.tocarLinha(tela, "Programação");
        assertTrue(App.conteudo(tela) instanceof ProgramacaoFragment_);
        assertEquals("Programação", ((TextView) tela.findViewById(R.id.tituloPagina)).getText().toString());
        assertEquals(icone("programacao"), ((NetworkImageView) tela.findViewById(R.id.logoFragment)).getImageURL());
        assertEquals(App.linhas(tela).indexOf("Programação"), SidebarActivity.lastPositionSelected);

        // Edits the backend's menu in place before the drawer is reopened: item 2 is renamed and
        // item 4 removed, so the next fetch returns a changed menu.
        ArrayNode itens = (ArrayNode) BackendServer.data().get("menu").get("items");
        ((ObjectNode) itens.get(2)).put("name", "Grade");
        itens.remove(4);
        App.abrirMenu(tela);
        // The assertions take item 2 to be the Programação row and item 4 the Vídeos do App row in
        // the backend data.
        assertTrue(App.linhas(tela).contains("Grade"));
        assertTrue(!App.linhas(tela).contains("Vídeos do App") && !App.linhas(tela).contains("Programação"));
        // Refreshing the drawer must not swap the content: the schedule fragment stays although
        // its row now reads Grade.
        assertTrue("the open section stays", App.conteudo(tela) instanceof ProgramacaoFragment_);
    }

    @Test
    public void anInstallOfAnOlderDatabaseVersionUpgradesItAndStillGetsMenuAndHighlights() {
        // Opens the database directly and stamps it as version 2, so the app's helper finds an
        // older version and runs its upgrade path before the menu is fetched.
        DatabaseHelper antigo = new DatabaseHelper(app);
        antigo.getWritableDatabase().setVersion(2);
        antigo.close();

        SidebarActivity_ tela = App.abrirTelaPrincipal();
        assertTrue(App.linhas(tela).contains("Início"));
        assertTrue(App.conteudo(tela) instanceof DestaquesFragment_);
    }

    @Test
    public void personalSectionWithoutUserAsksToSignInAndSimOpensLogin() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();

        App.tocarLinha(tela, "Minha Playlist");

        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.sidebar_alerta), shadowOf(dialogo).getMessage().toString());
        // While the dialog is up the content stays on the highlights; the personal section is not
        // opened before the user answers.
        assertTrue(App.conteudo(tela) instanceof DestaquesFragment_);
        // The positive button leads to login; the 400 ms that follow let the delayed section swap
        // run.
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.passar(400);
        assertTrue(App.conteudo(tela) instanceof LoginFragment_);
        assertEquals(View.GONE, tela.findViewById(R.id.relativeCabecalho).getVisibility());
        // -1 means no drawer row is selected while the login screen is shown.
        assertEquals(-1, SidebarActivity.lastPositionSelected);
    }

    @Test
    public void signedInUserGetsHisHeaderAndOpensPersonalSectionsWithoutBeingAsked() throws Exception {
        // A user stored through the app's own database helper before the main screen opens makes
        // the app treat the session as signed in.
        Usuario usuario = new Usuario();
        usuario.setId(7);
        usuario.setNomeUsuario("Ana Souza");
        usuario.setFotoUsuario("http://api.tvapp.example/projetos/1/icones/inicio.png");
        OpenHelperManager.getHelper(app, DatabaseHelper.class).getDao(Usuario.class).create(usuario);
        SidebarActivity_ tela = App.abrirTelaPrincipal();
        // The signed-in header is the first drawer row and carries the stored user's name.
        assertEquals("Ana Souza", App.linhas(tela).get(0));

        App.tocarLinha(tela, "Minha Playlist");
        // Robolectric clears its dialog record between tests, so null here means no sign-in prompt
        // was raised.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(App.conteudo(tela) instanceof MinhaPlayListFragment_);

        // Tapping the header row opens the login fragment even for a signed-in user.
        App.tocarLinha(tela, "Ana Souza");
        assertTrue(App.conteudo(tela) instanceof LoginFragment_);
    }

    @Test
    public void webPageRowOpensItsPageWithASpinnerUntilItFinishes() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();
        // Item 6 of the backend menu is taken to be the Sobre a Emissora row; its webview_url is
        // the page the fragment must load.
        String url = BackendServer.data().get("menu").get("items").get(6).get("webview_url").asText();

        App.tocarLinha(tela, "Sobre a Emissora");

        assertTrue(App.conteudo(tela) instanceof WebViewFragment_);
        WebView webView = (WebView) tela.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        View spinner = tela.findViewById(R.id.loadingWebView);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Robolectric's WebView does not load pages, so the test calls the client's onPageFinished
        // itself to end the load and hide the spinner.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void aoVivoButtonOpensTheLiveScreenAndItsShareButtonOpensTheShareDialog() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();

        tela.findViewById(R.id.iconeAovivo).performClick();
        App.passar(400);

        assertTrue(App.conteudo(tela) instanceof AovivoFragment_);
        // On the live screen the live button becomes INVISIBLE rather than GONE, and the share
        // button turns visible.
        assertEquals(View.INVISIBLE, tela.findViewById(R.id.iconeAovivo).getVisibility());
        View compartilhar = tela.findViewById(R.id.compartilhar_imagebutton);
        assertEquals(View.VISIBLE, compartilhar.getVisibility());
        assertEquals("Ao Vivo", ((TextView) tela.findViewById(R.id.tituloPagina)).getText().toString());
        assertEquals(App.linhas(tela).indexOf("Ao Vivo"), SidebarActivity.lastPositionSelected);

        compartilhar.performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        assertEquals(app.getString(R.string.compartilhar), shadowOf(dialogo).getTitle().toString());
    }

    @Test
    public void pushMessagePostsANotificationWithTheAppTitleAndTheMessage() {
        // The intent carries the extras a GCM delivery would bring: a from field and the message
        // text.
        Intent push = new Intent(app, GcmService.class).putExtra("from", "gcm").putExtra("message", "Começa agora o jornal");

        // startCommand hands that intent straight to the service's handling, with no real push
        // involved.
        Robolectric.buildService(GcmService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1, the id the service is expected to post with.
        Notification notificacao = shadowOf(manager).getNotification(1);
        assertEquals(app.getString(R.string.app_name), notificacao.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Começa agora o jornal", notificacao.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // ---- rules the jobs rest on

    @Test
    public void firstDrawerOpenKeepsTheSectionTheUserOpened() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();
        tela.findViewById(R.id.iconeAovivo).performClick();
        App.passar(400);
        // The fragment instance is kept so assertSame can prove the first drawer open did not
        // replace it with a fresh one.
        Object aoVivo = App.conteudo(tela);

        App.abrirMenu(tela);

        assertSame(aoVivo, App.conteudo(tela));
        assertEquals(App.linhas(tela).indexOf("Ao Vivo"), SidebarActivity.lastPositionSelected);
    }

    @Test
    public void aoVivoFromAnotherScreenWhileTheSearchIsOpenClosesTheSearchAndOpensLive() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();
        EditText busca = (EditText) tela.findViewById(R.id.buscaCampo);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point act as a tap on the search field, which replaces the
        // drawer's list fragment.
        busca.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        busca.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        App.passar(100);
        assertTrue(!(tela.getFragmentManager().findFragmentById(R.id.fragmentLista) instanceof FragmentListaSidebar));
        // A plain activity stands for another screen that asks the main screen for the live
        // section.
        Activity video = Robolectric.buildActivity(Activity.class).setup().get();

        // Called from that other screen; the 800 ms that follow let it finish and the main screen
        // close the search and show the live section.
        UsuarioUtils.setFragmentAoVivo(video);
        App.passar(800);

        assertTrue(video.isFinishing());
        assertTrue(tela.getFragmentManager().findFragmentById(R.id.fragmentLista) instanceof FragmentListaSidebar);
        assertTrue(App.conteudo(tela) instanceof AovivoFragment_);
        // The cancel-search button is hidden again once the search has been closed.
        assertEquals(View.GONE, tela.findViewById(R.id.cancelarPesquisaButtao).getVisibility());
    }

    @Test
    public void aRowTappedJustBeforeTheSearchOpensStillOpensItsSection() {
        SidebarActivity_ tela = App.abrirTelaPrincipal();
        int i = App.linhas(tela).indexOf("Programação");
        // The row tap goes straight to the list with no time passed, so its delayed section swap
        // is still pending when the search opens.
        App.lista(tela).performItemClick(App.lista(tela).getAdapter().getView(i, null, App.lista(tela)), i, i);
        EditText busca = (EditText) tela.findViewById(R.id.buscaCampo);
        long t = SystemClock.uptimeMillis();
        busca.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        busca.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));

        // Only now does the pending swap run; it must still open the schedule even though the
        // search opened in between.
        App.passar(400);

        assertTrue(App.conteudo(tela) instanceof ProgramacaoFragment_);
        assertEquals("Programação", ((TextView) tela.findViewById(R.id.tituloPagina)).getText().toString());
    }

    @Test
    public void withNoMenuYetTheDrawerSaysSoAndItsFirstOpenBringsMenuAndHighlights() {
        // Built without App.abrirTelaPrincipal, so no menu has been fetched into the database yet.
        SidebarActivity_ tela = Robolectric.buildActivity(SidebarActivity_.class).setup().get();
        App.passar(500);
        // With no menu the empty-text view shows and no content fragment is attached.
        assertEquals(View.VISIBLE, tela.findViewById(R.id.textViewNadaEncontrado).getVisibility());
        assertNull(App.conteudo(tela));

        // The first drawer open fetches the menu, which then brings the rows, the highlights and
        // the Início title.
        App.abrirMenu(tela);

        assertEquals(View.GONE, tela.findViewById(R.id.textViewNadaEncontrado).getVisibility());
        assertTrue(App.linhas(tela).contains("Início"));
        assertTrue(App.conteudo(tela) instanceof DestaquesFragment_);
        assertEquals("Início", ((TextView) tela.findViewById(R.id.tituloPagina)).getText().toString());
    }

    /**
     * Finds the backend menu item with this alias and returns its icon URL, or null when no item
     * has it, which makes the icon assertions fail.
     */
    private static String icone(String alias) {
        for (JsonNode item : BackendServer.data().get("menu").get("items")) {
            if (item.get("alias").asText().equals(alias)) {
                return item.get("icon").asText();
            }
        }
        return null;
    }
}
