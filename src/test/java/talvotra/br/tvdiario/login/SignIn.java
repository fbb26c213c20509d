package talvotra.br.tvdiario.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.facebook.share.widget.ShareDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.service.LoginService_;
import talvotra.br.tvdiario.utils.login.LoginUtils;
import talvotra.br.tvdiario.views.login.LoginFragment;

import static org.junit.Assert.assertTrue;

/**
 * Signs in through the app's own path, against the sign-in stand-ins (accounts in
 * stubs/accounts.properties) and the backend stand-in. Start from App.preparar() and
 * App.abrirTelaPrincipal(); SignIn.comFacebook(tela) then leaves "Ana Souza" signed in.
 */
public final class SignIn {

    public static final int FACEBOOK = 0, GOOGLE = 1, TWITTER = 2;

    private SignIn() {
    }

    /** What a new process starts with: no main account chosen yet, nothing shared. */
    public static void novoProcesso() {
        try {
            Field conta = LoginUtils.class.getDeclaredField("contaPrincipal");
            conta.setAccessible(true);
            conta.set(null, "");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShareDialog.SHOWN.clear();
    }

    /** Signs in with Facebook from the main screen and waits for the user row at the top of the drawer. */
    public static Usuario comFacebook(Activity tela) {
        tocarRede(abrirLogin(tela), FACEBOOK);
        App.esperar(() -> usuario() != null && App.linhas(tela).get(0).equals("Ana Souza"), "usuário do Facebook no menu");
        return usuario();
    }

    /** As a visitor: taps "Minha Playlist" and answers "Sim" to the sign-in dialog. */
    public static LoginFragment abrirLogin(Activity tela) {
        App.tocarLinha(tela, "Minha Playlist");
        responder(DialogInterface.BUTTON_POSITIVE);
        App.passar(400);
        assertTrue(App.conteudo(tela) instanceof LoginFragment);
        return (LoginFragment) App.conteudo(tela);
    }

    /** Taps a button of the dialog shown last. */
    public static void responder(int botao) {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        dialogo.getButton(botao).performClick();
        App.passar(0);
    }

    /** Taps the login screen's row of a network (FACEBOOK, GOOGLE, TWITTER). */
    public static void tocarRede(LoginFragment login, int rede) {
        ListView lista = lista(login);
        lista.performItemClick(lista.getAdapter().getView(rede, null, lista), rede, rede);
    }

    /** Each row's texts as shown: action, account name. */
    public static List<List<String>> linhas(LoginFragment login) {
        ListView lista = lista(login);
        List<List<String>> linhas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            linhas.add(App.textos(lista.getAdapter().getView(i, null, lista)));
        }
        return linhas;
    }

    public static Usuario usuario() {
        return LoginService_.getInstance_(RuntimeEnvironment.getApplication()).getDadosUsuario();
    }

    private static ListView lista(LoginFragment login) {
        return (ListView) login.getView().findViewById(R.id.listaRedesSociais);
    }
}
