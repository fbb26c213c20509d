/*
 * Tests the single-video screen reached by tapping the newest entry of the on-demand grid, plus
 * screens built directly from a playlist-style intent. abrirVideo stores the sidebar, the expected
 * media node and the starting intent in fields, which the tests and ComentariosDoVideoTest read
 * after calling it. abrir and daPlaylist build the screen from an intent without going through the
 * drawer. player, wifi and semRede act on Robolectric shadows of the VideoView and
 * ConnectivityManager, so tests can drive playback and choose the network. The tests cover details
 * and controls, teardown, the SD or HD choice, resumed positions, the playlist button, sharing and
 * the view count.
 */
package talvotra.br.tvdiario.videos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.login.SignIn;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.objetos.MidiasPlaylist;
import talvotra.br.tvdiario.utils.videos.FullScreen_;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;
import talvotra.br.tvdiario.views.videos.DetalheVideoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 3 to 7: the video screen reached from the on-demand grid, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class TelaDoVideoTest {

    /**
     * These fields are set only by abrirVideo and stay null until it runs.
     */
    SidebarActivity_ sidebar;
    JsonNode midia;
    Intent intentDoVideo;

    /** Drawer, "videosOnDemand", tap the newest video: the screen the user reaches. */
    ConteinerVideoActivity_ abrirVideo(boolean logado) {
        sidebar = NoApp.abrirApp(logado);
        App.tocarLinha(sidebar, "Vídeos");
        GridView grade = (GridView) sidebar.findViewById(R.id.videosGridView);
        App.esperar(() -> grade.getAdapter() != null && grade.getAdapter().getCount() > 0, "grade de videos");
        // The expected node is the newest on-demand video, the one at grid position 0.
        midia = ListasDeVideosTest.maisNovosPrimeiro("on_demand").get(0);
        NoApp.tocar(grade, 0);
        // peekNextStartedActivity reads the intent without consuming it, so abrirProxima below
        // still finds it, and intentDoVideo lets a test reopen the same video later.
        intentDoVideo = shadowOf(sidebar).peekNextStartedActivity();
        return NoApp.abrirProxima(sidebar, ConteinerVideoActivity_.class);
    }

    /**
     * Builds the screen straight from an intent, skipping the drawer.
     */
    static ConteinerVideoActivity_ abrir(Intent intent) {
        ConteinerVideoActivity_ tela = Robolectric.buildActivity(ConteinerVideoActivity_.class, intent).setup().get();
        App.passar(0);
        return tela;
    }

    /**
     * Only id and url_sd are set on the media, so a screen built from this intent has no HD
     * address. The intent carries the media under midiasBuscar, with tipoMidia 5 and veioPlaylist
     * true.
     */
    static Intent daPlaylist(int id) {
        MidiasPlaylist midia = new MidiasPlaylist();
        midia.setId(id);
        midia.setUrl_sd("http://videos.example/sd-" + id + ".mp4");
        return new Intent(NoApp.ctx(), ConteinerVideoActivity_.class)
                .putExtra("midiasBuscar", midia).putExtra("tipoMidia", 5).putExtra("veioPlaylist", true);
    }

    static ShadowVideoView player(Activity tela) {
        return shadowOf((VideoView) tela.findViewById(R.id.VideoStream));
    }

    /**
     * With ligado true, the mobile entry is DISCONNECTED and not connected, while the active
     * network is a connected TYPE_WIFI. With ligado false, the mobile entry is CONNECTED and the
     * active network is of mobile type. The last two arguments of newInstance are isAvailable and
     * isConnected.
     */
    static void wifi(boolean ligado) {
        ConnectivityManager cm = (ConnectivityManager) NoApp.ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo movel = ShadowNetworkInfo.newInstance(ligado ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, !ligado);
        NetworkInfo rede = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ligado ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, true);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, movel);
        shadowOf(cm).setActiveNetworkInfo(rede);
    }

    static void semRede() {
        ConnectivityManager cm = (ConnectivityManager) NoApp.ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void telaMostraOVideoEOsControlesFuncionam() {
        ConteinerVideoActivity_ tela = abrirVideo(false);
        assertEquals(midia.get("nome").asText(), ((TextView) tela.findViewById(R.id.tituloDetalheVideo)).getText().toString());
        assertEquals(midia.get("descricao").asText(), ((TextView) tela.findViewById(R.id.detalheVideo)).getText().toString());
        assertEquals(ListasDeVideosTest.nomePrograma(midia), ((TextView) tela.findViewById(R.id.programaDetalheVideo)).getText().toString());
        assertFalse(((TextView) tela.findViewById(R.id.dataDetalheVideo)).getText().toString().isEmpty());

        ShadowVideoView player = player(tela);
        // The player is in START right after opening, before any tap.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        player.setDuration(100000);
        // The duration is set first, then the prepared callback is fired by hand; after it the
        // controls must show and the spinner must hide.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.mediaControler).getVisibility());
        assertEquals(View.GONE, tela.findViewById(R.id.progressbar).getVisibility());

        // The same view toggles: the first tap pauses and shows the play button, the second
        // resumes.
        tela.findViewById(R.id.cell_mostrar_all_complete).performClick();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.playImageButton).getVisibility());
        tela.findViewById(R.id.cell_mostrar_all_complete).performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        SeekBar barra = (SeekBar) tela.findViewById(R.id.progressVideo);
        // The seek bar is read as a percent of the duration: progress 40 on a 100000 ms video must
        // land at 40000 ms, applied when the thumb is released.
        barra.setProgress(40);
        shadowOf(barra).getOnSeekBarChangeListener().onStopTrackingTouch(barra);
        assertEquals(40000, ((VideoView) tela.findViewById(R.id.VideoStream)).getCurrentPosition());

        tela.findViewById(R.id.fullVideoImageView).performClick();
        // Full screen is started for a result and receives the HD address under "Url".
        Intent cheia = shadowOf(tela).getNextStartedActivityForResult().intent;
        assertEquals(FullScreen_.class.getName(), cheia.getComponent().getClassName());
        assertEquals(midia.get("url_hd").asText(), cheia.getStringExtra("Url"));
        // back from full screen, which saved where it stopped: playback goes on from there
        NoApp.ctx().getSharedPreferences(DetalheVideoFragment.PREFS_NAME_CHARED_PREF, Context.MODE_PRIVATE).edit()
                .putInt(midia.get("id").asText(), 55000).apply();
        // After the result comes back, the screen must seek to the 55000 stored under the media id
        // and hide the controls.
        shadowOf(tela).receiveResult(cheia, Activity.RESULT_OK, new Intent());
        App.passar(0);
        assertEquals(55000, ((VideoView) tela.findViewById(R.id.VideoStream)).getCurrentPosition());
        assertEquals(View.GONE, tela.findViewById(R.id.mediaControler).getVisibility());

        // The live button finishes this screen, and the sidebar must then show AovivoFragment_ in
        // conteudo_layout.
        tela.findViewById(R.id.botaoAovivo).performClick();
        App.passar(0);
        assertTrue(tela.isFinishing());
        assertTrue(sidebar.getFragmentManager().findFragmentById(R.id.conteudo_layout) instanceof AovivoFragment_);
    }

    @Test
    public void fecharATelaParaOProgressoESoltaAsViews() {
        // App.preparar is called directly because no drawer is opened here.
        App.preparar();
        ActivityController<ConteinerVideoActivity_> controle = Robolectric.buildActivity(ConteinerVideoActivity_.class, daPlaylist(9003)).setup();
        ConteinerVideoActivity_ tela = controle.get();
        player(tela).setDuration(100000);
        player(tela).getOnPreparedListener().onPrepared(null);
        // Lets progress updates run before the screen is torn down.
        App.passar(200);
        TextView atual = (TextView) tela.findViewById(R.id.tempoAtualImageView);
        VideoView video = (VideoView) tela.findViewById(R.id.VideoStream);
        // Full teardown through pause, stop and destroy. Afterwards a seek and more elapsed time
        // must leave the current-time label unchanged.
        controle.pause().stop().destroy();
        String antes = atual.getText().toString();
        video.seekTo(50000);
        App.passar(300);
        assertEquals(antes, atual.getText().toString());
        // The static videoRadioGroup field must be cleared by teardown.
        assertNull(ConteinerVideoActivity.videoRadioGroup);
    }

    @Test
    public void usaSdNosDadosMoveisEHdNoWifiOuSdSemHd() {
        wifi(false);
        ConteinerVideoActivity_ tela = abrirVideo(false);
        // On mobile data the screen must play url_sd.
        assertEquals(midia.get("url_sd").asText(), player(tela).getVideoURIString());

        wifi(true);
        // The same intent reopened on Wi-Fi plays url_hd. The playlist intent, which has no HD
        // address, must play its SD one even on Wi-Fi.
        assertEquals(midia.get("url_hd").asText(), player(abrir(intentDoVideo)).getVideoURIString());
        assertEquals("http://videos.example/sd-9001.mp4", player(abrir(daPlaylist(9001))).getVideoURIString());
    }

    @Test
    public void retomaNaPosicaoSalvaDoVideoMesmoVindoDaPlaylist() {
        // Positions are stored in milliseconds, keyed by the media id as a string: 12000 for the
        // newest on-demand video and 34000 for id 9002.
        NoApp.ctx().getSharedPreferences(DetalheVideoFragment.PREFS_NAME_CHARED_PREF, Context.MODE_PRIVATE).edit()
                .putInt(ListasDeVideosTest.maisNovosPrimeiro("on_demand").get(0).get("id").asText(), 12000)
                .putInt("9002", 34000).apply();
        ConteinerVideoActivity_ tela = abrirVideo(false);
        assertEquals(12000, ((VideoView) tela.findViewById(R.id.VideoStream)).getCurrentPosition());

        // The playlist path passes only the media: it must resume at its own position, not the last video's.
        assertEquals(34000, ((VideoView) abrir(daPlaylist(9002)).findViewById(R.id.VideoStream)).getCurrentPosition());
    }

    @Test
    public void botaoPlaylistPedeLoginAvisaBloqueadoESemRede() {
        // Three refusals in order, each checked by its own message: with no user the sign-in
        // dialog appears, a blocked user gets a toast, and no network gives the connection toast.
        ConteinerVideoActivity_ tela = abrirVideo(false);
        tela.findViewById(R.id.relativeAddPlaylist).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialogo);
        assertEquals(tela.getString(R.string.sidebar_alerta), shadowOf(dialogo).getMessage().toString());

        SignIn.comFacebook(sidebar);
        NoApp.bloquear();
        tela.findViewById(R.id.relativeAddPlaylist).performClick();
        assertEquals(tela.getString(R.string.usuario_bloqueado), ShadowToast.getTextOfLatestToast());

        semRede();
        // This tap goes to the icon inside the button area rather than the area itself.
        tela.findViewById(R.id.iconePlayList).performClick();
        assertEquals(tela.getString(R.string.erro_conexao), ShadowToast.getTextOfLatestToast());
        // None of the three taps may have sent a playlist request.
        for (String pedido : BackendServer.requests()) {
            assertFalse(pedido, pedido.contains("playlists/"));
        }
    }

    @Test
    public void botaoPlaylistAdicionaERemoveNoBackend() {
        ConteinerVideoActivity_ tela = abrirVideo(true);
        String id = midia.get("id").asText();
        // The first tap adds: it waits for the toast, then checks the POST for this id and that
        // the icon background was created from R.mipmap.check.
        tela.findViewById(R.id.relativeAddPlaylist).performClick();
        App.esperar(() -> tela.getString(R.string.adicionou_playlist).equals(ShadowToast.getTextOfLatestToast()), "aviso de video adicionado");
        assertTrue(NoApp.pediu("POST /playlists/" + id + ".json"));
        assertEquals(R.mipmap.check, shadowOf(tela.findViewById(R.id.iconePlayList).getBackground()).getCreatedFromResId());

        // The second tap on the same button removes, and the icon goes back to
        // R.mipmap.adicionar_playlist.
        tela.findViewById(R.id.relativeAddPlaylist).performClick();
        App.esperar(() -> tela.getString(R.string.removeu_playlist).equals(ShadowToast.getTextOfLatestToast()), "aviso de video removido");
        assertTrue(NoApp.pediu("DELETE /playlists/" + id + ".json"));
        assertEquals(R.mipmap.adicionar_playlist, shadowOf(tela.findViewById(R.id.iconePlayList).getBackground()).getCreatedFromResId());

        // A session the backend no longer knows: the add fails and says so.
        BackendServer.reset();
        // After the removal the button is back in add mode, so this tap is an add again.
        tela.findViewById(R.id.relativeAddPlaylist).performClick();
        App.esperar(() -> tela.getString(R.string.erro_adicionar_playlist).equals(ShadowToast.getTextOfLatestToast()), "aviso de erro na playlist");
    }

    @Test
    public void compartilharLevaNomeELinkDoVideo() {
        ConteinerVideoActivity_ tela = abrirVideo(false);
        // Opens the share dialog. The network row is picked by its title in
        // listaRedesSociaisCompartilhar, then confirmar is tapped, then the positive button of the
        // dialog that follows.
        tela.findViewById(R.id.compartilhar_imagebutton).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ListView redes = dialogo.getWindow().findViewById(R.id.listaRedesSociaisCompartilhar);
        for (int i = 0; i < redes.getAdapter().getCount(); i++) {
            View linha = redes.getAdapter().getView(i, null, redes);
            if ("Whatsapp".equals(((TextView) linha.findViewById(R.id.tituloRede)).getText().toString())) {
                redes.performItemClick(linha, i, i);
            }
        }
        dialogo.getWindow().findViewById(R.id.confirmar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.passar(0);
        Intent enviado = shadowOf(tela).getNextStartedActivity();
        String link = midia.get("link_shared").asText();
        // The shared text is the video's name, a period, a newline, "Acesse: " and then its
        // link_shared value.
        assertEquals(midia.get("nome").asText() + ".\nAcesse: " + link, enviado.getStringExtra(Intent.EXTRA_TEXT));

        // The back button must finish the screen.
        tela.findViewById(R.id.botomVoltar).performClick();
        assertTrue(tela.isFinishing());
    }

    @Test
    public void tocarOVideoContaUmaVisualizacao() {
        ConteinerVideoActivity_ tela = abrirVideo(false);
        // The count before playback, read from the node captured when the video was opened.
        int antes = midia.get("visualizacoes").asInt();
        // Firing only the prepared callback must count one view.
        player(tela).getOnPreparedListener().onPrepared(null);
        // Re-reads the backend's node for this id on each check until its count is one higher;
        // after that the visualizar request must also be recorded.
        App.esperar(() -> ListasDeVideosTest.midia(midia.get("id").asInt()).get("visualizacoes").asInt() == antes + 1, "visualizacao contada");
        assertTrue(NoApp.pediu("GET /midia_objects/" + midia.get("id").asText() + "/visualizar.json"));
    }
}
