/*
 * Signs in and out from the main screen with SignIn's helpers and checks that three places agree:
 * the login screen's name and rows, the drawer's first row, and the backend's request log. nome
 * and acoes read the login screen's view and are also used by RegrasLoginTest. The re-login test
 * imitates a new process with SignIn.novoProcesso and a newly opened main screen, to check that
 * the remembered network signs in again.
 */
package talvotra.br.tvdiario.login;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.login.LoginFragment;
import talvotra.br.tvdiario.views.minha_playlist.MinhaPlayListFragment;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 9's jobs 1-4, from the main screen: login screen, sign-in with each network, re-login, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private SidebarActivity_ tela;

    @Before
    public void abrir() {
        App.preparar();
        tela = App.abrirTelaPrincipal();
    }

    @Test
    public void visitantePedeEntrarEVeATelaDeLogin() {
        LoginFragment login = SignIn.abrirLogin(tela);

        assertEquals("Visitante", nome(login));
        // For a visitor, the first text of each row is its network's sign-in action, in the order
        // Facebook, Google+, Twitter.
        assertEquals(Arrays.asList("Entrar com Facebook", "Entrar com Google+", "Entrar com Twitter"), acoes(login));
    }

    @Test
    public void entrarComFacebookGuardaOUsuarioEAbreAsAreasPessoais() {
        LoginFragment login = SignIn.abrirLogin(tela);
        ImageView foto = (ImageView) login.getView().findViewById(R.id.imageLoginUser);
        // The guest picture is kept so the user photo's arrival can be detected by the drawable
        // object changing.
        Drawable visitante = foto.getDrawable();
        SignIn.tocarRede(login, SignIn.FACEBOOK);
        App.esperar(() -> SignIn.usuario() != null && App.linhas(tela).get(0).equals("Ana Souza"), "usuário no menu");
        // Volley's image loader hands answers over 100 ms after they arrive
        App.esperar(() -> {
            // Each poll advances time by 100 ms before checking, so the delayed image delivery
            // gets a chance to happen.
            App.passar(100);
            return foto.getDrawable() != visitante;
        }, "foto do usuário");

        assertEquals("Ana Souza", SignIn.usuario().getNomeUsuario());
        assertTrue(BackendServer.requests().contains("POST /mobile_sessions.json"));
        assertEquals("Ana Souza", nome(login));
        // A signed-in row shows the disconnect action followed by the account name.
        assertEquals(Arrays.asList("Desconectar", "Ana Souza"), SignIn.linhas(login).get(SignIn.FACEBOOK));

        // Clearing the alert record makes the null check below prove that, once signed in, "Minha
        // Playlist" opens the playlist with no sign-in dialog.
        ShadowAlertDialog.reset();
        App.tocarLinha(tela, "Minha Playlist");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(App.conteudo(tela) instanceof MinhaPlayListFragment);
    }

    @Test
    public void entrarComGoogle() {
        entrarCom(SignIn.GOOGLE, "Carlos Lima");
    }

    @Test
    public void entrarComTwitter() {
        entrarCom(SignIn.TWITTER, "Beatriz Rocha");
    }

    private void entrarCom(int rede, String nome) {
        LoginFragment login = SignIn.abrirLogin(tela);
        SignIn.tocarRede(login, rede);
        App.esperar(() -> SignIn.usuario() != null && App.linhas(tela).get(0).equals(nome), "usuário no menu");

        assertEquals(nome, nome(login));
        assertEquals(Arrays.asList("Desconectar", nome), SignIn.linhas(login).get(rede));
        // Exactly one session POST per sign-in, whatever the network.
        assertEquals(1, App.pedidos("POST /mobile_sessions.json"));
    }

    @Test
    public void aoReabrirOLoginEntraDeNovoNaRedeLembrada() {
        SignIn.comFacebook(tela);
        // a new start of the app: the main account is chosen again
        SignIn.novoProcesso();
        // The new activity replaces the field, so the taps below reach the fresh screen and not
        // the old one.
        tela = App.abrirTelaPrincipal();

        // The drawer's first row shows the remembered account's name. Tapping it opens the login
        // screen, which signs in again, so the backend logs a second session POST.
        App.tocarLinha(tela, "Ana Souza");
        assertTrue(App.conteudo(tela) instanceof LoginFragment);
        App.esperar(() -> App.pedidos("POST /mobile_sessions.json") == 2, "segundo login no servidor");
        LoginFragment login = (LoginFragment) App.conteudo(tela);
        App.esperar(() -> SignIn.linhas(login).get(SignIn.FACEBOOK).equals(Arrays.asList("Desconectar", "Ana Souza")), "linha do Facebook");
        assertEquals("Ana Souza", nome(login));
    }

    @Test
    public void sairDaContaPrincipalApagaASessaoEDesconectaTudo() {
        SignIn.comFacebook(tela);
        LoginFragment login = (LoginFragment) App.conteudo(tela);

        // A second tap on the main account's own network signs out. The wait needs both the user
        // gone and the drawer's first row changed.
        SignIn.tocarRede(login, SignIn.FACEBOOK);
        App.esperar(() -> SignIn.usuario() == null && !App.linhas(tela).get(0).equals("Ana Souza"), "usuário fora do menu");
        App.passar(0);

        assertTrue(BackendServer.requests().contains("DELETE /mobile_sessions.json"));
        assertEquals("Visitante", nome(login));
        assertEquals(Arrays.asList("Entrar com Facebook", "Entrar com Google+", "Entrar com Twitter"), acoes(login));
        assertFalse(SidebarActivity_.loginUtils.isLogadoFacebook());
        assertNotEquals("Ana Souza", App.linhas(tela).get(0));
    }

    static String nome(LoginFragment login) {
        return ((TextView) login.getView().findViewById(R.id.nomeUsuario)).getText().toString();
    }

    static List<String> acoes(LoginFragment login) {
        List<String> acoes = new java.util.ArrayList<>();
        // Takes the first text of each row, which is the action the row offers.
        for (List<String> linha : SignIn.linhas(login)) {
            acoes.add(linha.get(0));
        }
        return acoes;
    }
}
