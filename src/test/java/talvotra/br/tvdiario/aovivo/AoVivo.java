package talvotra.br.tvdiario.aovivo;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the live screen's tests share: opening it from the main screen and reading its parts. */
final class AoVivo {

    private AoVivo() {
    }

    /** Fresh backend and app, and the live screen's static flags as a new process has them. */
    static void preparar() {
        App.preparar();
        SidebarActivity.FECHOUKEYBOARD = false;
        SidebarActivity.isbuttonAovivoClicked = false;
    }

    /** Taps the header's AO VIVO button and waits for the stream's URL to reach the player. */
    static AovivoFragment_ abrir(Activity tela) {
        tela.findViewById(R.id.iconeAovivo).performClick();
        App.passar(400);
        assertTrue(App.conteudo(tela) instanceof AovivoFragment_);
        final AovivoFragment_ aovivo = (AovivoFragment_) App.conteudo(tela);
        App.esperar(() -> video(aovivo).getVideoPath() != null, "url do streaming no player");
        return aovivo;
    }

    static ShadowVideoView video(Fragment aovivo) {
        return shadowOf((VideoView) aovivo.getView().findViewById(R.id.VideoStream));
    }

    /** What the player does once the stream is ready. */
    static void preparado(Fragment aovivo) {
        video(aovivo).getOnPreparedListener().onPrepared(null);
    }

    /** The child fragment in the tabs' container. */
    static Fragment aba(Activity tela) {
        return tela.getFragmentManager().findFragmentById(R.id.frameLayoutRatioChat);
    }

    static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /** A view of the fragment in the tabs' container (ids such as "feedback" are common elsewhere). */
    static View naAba(Activity tela, int id) {
        return aba(tela).getView().findViewById(id);
    }

    static void tocar(Activity tela, int id) {
        tela.findViewById(id).performClick();
        App.passar(0);
    }

    /** Each row's visible texts, as the list's adapter builds them. */
    static List<List<String>> linhas(ListView lista) {
        List<List<String>> linhas = new ArrayList<>();
        ListAdapter adapter = lista.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            linhas.add(App.textos(adapter.getView(i, null, lista)));
        }
        return linhas;
    }

    static View linha(ListView lista, int i) {
        return lista.getAdapter().getView(i, null, lista);
    }

    static ObjectNode dados() {
        return (ObjectNode) BackendServer.data();
    }
}
