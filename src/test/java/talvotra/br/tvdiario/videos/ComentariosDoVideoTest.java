/*
 * Drives the video screen's comments tab under Robolectric, reaching the screen through
 * TelaDoVideoTest or MinhaPlaylistEFavoritosTest and checking the requests the fake BackendServer
 * recorded. abrirComentarios is the shared first step: it taps the tab and waits for the loading
 * bar to go away, and every test calls it before touching the list or the send field. The tests
 * cover listing and posting a comment while the bars hide and return around the keyboard. They
 * also cover the refusals for no user, a lost session and a blocked user, and the comments of a
 * video opened from the playlist.
 */
package talvotra.br.tvdiario.videos;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.login.SignIn;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, job 7: the comments tab of the video screen. */
@RunWith(RobolectricTestRunner.class)
public class ComentariosDoVideoTest {

    /**
     * The list is looked up before the wait but handed back only after the loading bar reports
     * GONE, so every adapter count the callers take is read after loading ends.
     */
    static ListView abrirComentarios(ConteinerVideoActivity_ tela) {
        tela.findViewById(R.id.videosProgramaRadioButton).performClick();
        App.passar(0);
        ListView lista = (ListView) tela.findViewById(R.id.listViewComentarios);
        App.esperar(() -> tela.findViewById(R.id.progress_Bar_loading).getVisibility() == View.GONE, "comentarios carregados");
        return lista;
    }

    @Test
    public void listaOsComentariosEEnviaUmNovo() {
        TelaDoVideoTest t = new TelaDoVideoTest();
        ConteinerVideoActivity_ tela = t.abrirVideo(true);
        int id = t.midia.get("id").asInt();
        ListView lista = abrirComentarios(tela);
        // The request must carry the id of the video that was opened, matched as an exact string.
        assertTrue(NoApp.pediu("GET /midia/comentarios.json?id=" + id));
        int antes = lista.getAdapter().getCount();
        assertTrue("o video semeado tem comentarios", antes > 0);
        // Row 0 is built through the adapter with no recycled view, which is enough to check that
        // a row binds both the author name and the text.
        View linha = lista.getAdapter().getView(0, null, lista);
        assertTrue(((TextView) linha.findViewById(R.id.nome_usuario)).getText().length() > 0);
        assertTrue(((TextView) linha.findViewById(R.id.comentario_usuario)).getText().length() > 0);

        EditText campo = (EditText) tela.findViewById(R.id.editTextEscreverComentario);
        // Focusing the field stands for the user tapping it, and both the ad block and the tab
        // group must then be GONE.
        campo.requestFocus();
        App.passar(100);
        assertEquals(View.GONE, tela.findViewById(R.id.propagandaRelativeLayout).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.videoRadioGroup).getVisibility());
        // back closes the keyboard and brings the bars back; a new tap in the field hides them again
        campo.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The UP event follows the DOWN one above, both sent before the IME, and the bars are
        // expected back only after the full press.
        campo.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        App.passar(100);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.videoRadioGroup).getVisibility());
        campo.requestFocus();
        App.passar(100);
        assertEquals(View.GONE, tela.findViewById(R.id.videoRadioGroup).getVisibility());

        campo.setText("Que entrevista boa!");
        tela.findViewById(R.id.imageEnviarComentario).performClick();
        // Waiting for exactly one row more than before the send shows that a single row was added.
        App.esperar(() -> lista.getAdapter().getCount() == antes + 1, "comentario enviado na lista");
        boolean achou = false;
        // Every row is checked with |= because the test does not assume where the new comment
        // lands in the order.
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View l = lista.getAdapter().getView(i, null, lista);
            achou |= "Que entrevista boa!".equals(((TextView) l.findViewById(R.id.comentario_usuario)).getText().toString());
        }
        assertTrue(achou);
        // A successful send must leave the field empty.
        assertEquals("", campo.getText().toString());
        // sent, the keyboard closes as on back (CustomEditText screen 2): the bars come back
        App.passar(100);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.propagandaRelativeLayout).getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.videoRadioGroup).getVisibility());
    }

    @Test
    public void enviarSemUsuarioPedeLoginBloqueadoAvisaEFalhaAvisa() {
        TelaDoVideoTest t = new TelaDoVideoTest();
        ConteinerVideoActivity_ tela = t.abrirVideo(false);
        // With no signed-in user the tap must show the alert dialog with the sidebar_alerta text
        // instead of sending.
        abrirComentarios(tela);
        EditText campo = (EditText) tela.findViewById(R.id.editTextEscreverComentario);
        campo.setText("oi");
        tela.findViewById(R.id.imageEnviarComentario).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(tela.getString(R.string.sidebar_alerta), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A session the backend no longer knows: the send fails, says so, and keeps the text.
        SignIn.comFacebook(t.sidebar);
        BackendServer.reset();
        tela.findViewById(R.id.imageEnviarComentario).performClick();
        // The error toast is waited on because the failed send completes after the tap.
        App.esperar(() -> tela.getString(R.string.erro_enviar_comentario).equals(ShadowToast.getTextOfLatestToast()), "aviso de erro ao comentar");
        assertEquals("oi", campo.getText().toString());

        NoApp.bloquear();
        tela.findViewById(R.id.imageEnviarComentario).performClick();
        assertEquals(tela.getString(R.string.usuario_bloqueado), ShadowToast.getTextOfLatestToast());
        // Only one comment POST is counted across the whole test. The no-user tap and the blocked
        // tap must send nothing, so that request is the failed send after BackendServer.reset().
        assertEquals(1, App.pedidos("POST /grade_programacaos/comentar_midia.json"));
    }

    @Test
    public void comentariosDoVideoAbertoPelaPlaylistSaoOsDele() {
        // The video is opened through Minha Playlist, so the comments requested must be those of
        // the newest on-demand video, found again with the same newest-first order.
        ConteinerVideoActivity_ tela = MinhaPlaylistEFavoritosTest.abrirDaPlaylist();
        int id = ListasDeVideosTest.maisNovosPrimeiro("on_demand").get(0).get("id").asInt();
        ListView lista = abrirComentarios(tela);
        assertTrue(NoApp.pediu("GET /midia/comentarios.json?id=" + id));
        assertTrue(lista.getAdapter().getCount() > 0);
    }
}
