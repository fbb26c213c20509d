/*
 * Drives the live section's share dialog from the main screen, opened after App.preparar() in
 * abrir. abrirDialogo taps the "Ao Vivo" row and the share button, then stores the dialog, its
 * list and one inflated view per row in fields that marcar, confirmar and cancelar use. It must
 * therefore run before them, and again after the dialog closes. Results are read from the
 * activities the screen started, the contents ShareDialog recorded, the latest toast and the
 * dialogs shown.
 */
package talvotra.br.tvdiario.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.login.LoginFragment;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9's job 5: the share dialog of the live section, and its ticks. */
@RunWith(RobolectricTestRunner.class)
public class CompartilharTest {

    /**
     * The live link that the Facebook share content and the Google+ text are expected to carry.
     */
    private static final String LINK = "http://www.tvapp.example/aovivo";
    private SidebarActivity_ tela;
    private ListView lista;
    /**
     * Filled by abrirDialogo with one view per row. marcar passes these same views to
     * performItemClick, so the checkbox visibility asserted later is read from the views the
     * clicks were given.
     */
    private List<View> linhas;
    private AlertDialog dialogo;

    @Before
    public void abrir() {
        App.preparar();
        tela = App.abrirTelaPrincipal();
    }

    @Test
    public void confirmarCompartilhaEmCadaRedeMarcada() {
        // Facebook signs in first and becomes the main account, then Twitter is added. The wait
        // needs both Twitter's logged-in flag and its row showing two texts, the action and the
        // name.
        SignIn.comFacebook(tela);
        SignIn.tocarRede((LoginFragment) App.conteudo(tela), SignIn.TWITTER);
        App.esperar(() -> SidebarActivity_.loginUtils.isLogadoTwitter() && SignIn.linhas((LoginFragment) App.conteudo(tela)).get(SignIn.TWITTER).size() == 2, "Twitter");
        abrirDialogo();
        assertEquals(Arrays.asList("Facebook", "Google+", "Twitter", "Whatsapp"), titulos());

        // Marks rows 0, 2 and 3 (Facebook, Twitter, WhatsApp) and leaves row 1 (Google+) unmarked.
        // An unmarked tick is INVISIBLE, not GONE.
        marcar(0);
        marcar(2);
        marcar(3);
        assertEquals(View.VISIBLE, linhas.get(0).findViewById(R.id.checkBox).getVisibility());
        assertEquals(View.INVISIBLE, linhas.get(1).findViewById(R.id.checkBox).getVisibility());
        confirmar();
        // The WhatsApp share asks a yes/no question first, and its intent starts only after the
        // answer.
        simNoWhatsapp();

        // The Facebook share goes through ShareDialog and is recorded in ShareDialog.SHOWN, not
        // among started activities. That is why only two intents follow: the tweet page, then
        // WhatsApp.
        assertEquals(LINK, ((ShareLinkContent) ShareDialog.SHOWN.get(0)).getContentUrl().toString());
        List<Intent> abertas = abertas();
        assertEquals(2, abertas.size());
        assertTrue(abertas.get(0).getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        assertEquals("com.whatsapp", abertas.get(1).getPackage());
        // WhatsApp's text is the opening message string, a space, then the live link string.
        assertEquals(tela.getString(R.string.mensagem_compartilhar_inicio) + " " + tela.getString(R.string.link_tvdiario_aovivo),
                abertas.get(1).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void redeSemLoginPedeParaEntrar() {
        abrirDialogo();
        // Kept before the tick so the test can show that marking Google+ with no Google account
        // closes the share dialog and opens a different, newer alert asking the user to sign in.
        AlertDialog compartilhar = ShadowAlertDialog.getLatestAlertDialog();

        marcar(1);

        assertTrue(!compartilhar.isShowing());
        AlertDialog pergunta = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(compartilhar, pergunta);
        assertEquals(tela.getString(R.string.sidebar_alerta), shadowOf(pergunta).getMessage().toString());
    }

    @Test
    public void googlePlusEWhatsappSemOApp() {
        LoginFragment login = SignIn.abrirLogin(tela);
        SignIn.tocarRede(login, SignIn.GOOGLE);
        App.esperar(() -> SignIn.usuario() != null, "conta do Google");
        abrirDialogo();
        marcar(1);
        marcar(3);
        confirmar();
        // The Google+ SEND has already started during confirmar. Turning on checkActivities now
        // makes the WhatsApp start fail for want of an installed app, which should produce the
        // "not installed" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        simNoWhatsapp();

        List<Intent> abertas = abertas();
        assertEquals(1, abertas.size());
        Intent google = abertas.get(0);
        assertEquals(Intent.ACTION_SEND, google.getAction());
        assertTrue(google.getStringExtra(Intent.EXTRA_TEXT).contains(LINK));
        assertEquals(tela.getString(R.string.whatsapp_nao_instalado), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelarDescartaAsMarcas() {
        abrirDialogo();
        marcar(3);
        cancelar();
        abrirDialogo();
        // The reopened dialog is already held in dialogo, so clearing the latest-alert record only
        // lets the assertion below see whether confirming opens any new dialog.
        ShadowAlertDialog.reset();

        confirmar();

        // With the WhatsApp mark discarded by cancelar, confirming an empty selection must ask
        // nothing and start nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, abertas().size());
    }

    /** Answers "Sim" to the WhatsApp question (the Facebook share's result dialog may come after it). */
    private void simNoWhatsapp() {
        // Scans every dialog shown, not just the latest one, and matches on the WhatsApp
        // question's text.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && tela.getString(R.string.whatsapp_alerta).equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                App.passar(0);
                return;
            }
        }
        // Reached when no shown alert carries the WhatsApp question, for instance when WhatsApp
        // was not marked.
        throw new AssertionError("sem pergunta do WhatsApp");
    }

    private void abrirDialogo() {
        App.tocarLinha(tela, "Ao Vivo");
        tela.findViewById(R.id.compartilhar_imagebutton).performClick();
        App.passar(0);
        dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // The network list lives in the dialog's window, not in the screen's layout.
        lista = (ListView) dialogo.getWindow().findViewById(R.id.listaRedesSociaisCompartilhar);
        linhas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            linhas.add(lista.getAdapter().getView(i, null, lista));
        }
    }

    /** The screens opened for sharing (the tweet page and the apps' SEND), in order. */
    private List<Intent> abertas() {
        List<Intent> abertas = new ArrayList<>();
        // Drains every intent the screen has started so far and keeps only the sharing ones, so a
        // second call sees only intents started since the first.
        for (Intent i; (i = shadowOf(tela).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_SEND.equals(i.getAction()) || String.valueOf(i.getDataString()).startsWith("https://twitter.com/")) {
                abertas.add(0, i); // the last started comes first
            }
        }
        return abertas;
    }

    private List<String> titulos() {
        List<String> titulos = new ArrayList<>();
        for (View linha : linhas) {
            titulos.addAll(App.textos(linha));
        }
        return titulos;
    }

    private void marcar(int i) {
        lista.performItemClick(linhas.get(i), i, i);
    }

    private void confirmar() {
        dialogo.getWindow().findViewById(R.id.confirmar).performClick();
        App.passar(0);
    }

    private void cancelar() {
        dialogo.getWindow().findViewById(R.id.cancelar).performClick();
        App.passar(0);
    }
}
