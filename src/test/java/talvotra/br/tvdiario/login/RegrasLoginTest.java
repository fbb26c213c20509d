/*
 * Checks the main-account rules on a login screen opened in abrir: the first network signed into
 * stays the main account when another network joins, and leaving a secondary network keeps the
 * main session.
 */
package talvotra.br.tvdiario.login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.login.LoginFragment;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules sign-in rests on: which network is the main account, and what signing out of each ends. */
@RunWith(RobolectricTestRunner.class)
public class RegrasLoginTest {

    private SidebarActivity_ tela;
    private LoginFragment login;

    @Before
    public void abrir() {
        App.preparar();
        tela = App.abrirTelaPrincipal();
        login = SignIn.abrirLogin(tela);
    }

    @Test
    public void aPrimeiraRedeAEntrarEAContaPrincipal() {
        // Twitter signs in before Facebook. Afterwards only one session POST may exist, and the
        // user, the login name and the drawer row must all stay those of the Twitter account.
        SignIn.tocarRede(login, SignIn.TWITTER);
        App.esperar(() -> SignIn.usuario() != null && App.linhas(tela).get(0).equals("Beatriz Rocha"), "conta do Twitter");
        SignIn.tocarRede(login, SignIn.FACEBOOK);
        App.esperar(() -> SignIn.linhas(login).get(SignIn.FACEBOOK).equals(Arrays.asList("Desconectar", "Ana Souza")), "Facebook conectado");
        App.passar(0);

        assertEquals(1, App.pedidos("POST /mobile_sessions.json"));
        assertEquals("Beatriz Rocha", SignIn.usuario().getNomeUsuario());
        assertEquals("Beatriz Rocha", LoginTest.nome(login));
        assertEquals("Beatriz Rocha", App.linhas(tela).get(0));
    }

    @Test
    public void sairDeUmaRedeSecundariaSoDesconectaEla() {
        SignIn.tocarRede(login, SignIn.FACEBOOK);
        App.esperar(() -> SignIn.usuario() != null && App.linhas(tela).get(0).equals("Ana Souza"), "conta do Facebook");
        SignIn.tocarRede(login, SignIn.TWITTER);
        App.esperar(() -> SidebarActivity_.loginUtils.isLogadoTwitter()
                && SignIn.linhas(login).get(SignIn.TWITTER).equals(Arrays.asList("Desconectar", "Beatriz Rocha")), "Twitter conectado");

        // A second tap on the now-connected Twitter row disconnects only Twitter, and its row
        // falls back to the single "Conectar" text.
        SignIn.tocarRede(login, SignIn.TWITTER);
        App.passar(0);

        assertEquals(Arrays.asList("Conectar"), SignIn.linhas(login).get(SignIn.TWITTER));
        assertFalse(SidebarActivity_.loginUtils.isLogadoTwitter());
        assertTrue(SidebarActivity_.loginUtils.isLogadoFacebook());
        assertEquals("Ana Souza", SignIn.usuario().getNomeUsuario());
        assertEquals("Ana Souza", App.linhas(tela).get(0));
        // No session DELETE is sent, since the main Facebook session is still in use.
        assertFalse(backend.BackendServer.requests().contains("DELETE /mobile_sessions.json"));
    }
}
