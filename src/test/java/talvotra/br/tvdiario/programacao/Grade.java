package talvotra.br.tvdiario.programacao;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;
import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.programacao.ProgramacaoFragment;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the schedule tests share: opening the screens, reading rows and cells, the backend's view of the week. */
final class Grade {

    private Grade() {
    }

    /** Strip position of today: Monday first, Sunday last. */
    static int hoje() {
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /** The service's day (0 = Sunday) of a strip position. */
    static String dia(int posicao) {
        return String.valueOf((posicao + 1) % 7);
    }

    /** Taps "Programação" in the drawer and waits for the strip and the chosen day's rows. */
    static ProgramacaoFragment abrir(Activity tela) {
        App.tocarLinha(tela, "Programação");
        final ProgramacaoFragment f = (ProgramacaoFragment) App.conteudo(tela);
        App.esperar(() -> dias(f).getChildAt(6) != null && !programas(f).isEmpty()
                && cor(dias(f).getChildAt(hoje())) != 0, "grade de hoje");
        return f;
    }

    static AdapterView<?> dias(Fragment f) {
        return (AdapterView<?>) f.getView().findViewById(R.id.listviewDiasdaSemana);
    }

    static ListView lista(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.listviewProgramacao);
    }

    /** The day shown in the list: the rows as the adapter builds them now. */
    static List<View> linhas(Fragment f) {
        ListView lista = lista(f);
        List<View> linhas = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            linhas.add(lista.getAdapter().getView(i, null, lista));
        }
        return linhas;
    }

    static List<String> programas(Fragment f) {
        List<String> nomes = new ArrayList<>();
        for (View linha : linhas(f)) {
            nomes.add(texto(linha, R.id.titulo_programacao) + " " + texto(linha, R.id.data_programacao));
        }
        return nomes;
    }

    /** The backend's slots of a day, as "name HH:MM", in its order. */
    static List<String> programasDoDia(String dia) {
        List<String> nomes = new ArrayList<>();
        for (JsonNode slot : BackendServer.data().get("programacaos")) {
            if (slot.get("dia").asText().equals(dia)) {
                nomes.add(programa(slot.get("programa_id").asInt()).get("nome").asText() + " " + slot.get("hora").asText());
            }
        }
        return nomes;
    }

    static JsonNode programa(int id) {
        for (JsonNode p : BackendServer.data().get("programas")) {
            if (p.get("id").asInt() == id) {
                return p;
            }
        }
        return null;
    }

    static void tocarDia(Fragment f, int posicao) {
        AdapterView<?> dias = dias(f);
        dias.performItemClick(dias.getChildAt(posicao), posicao, posicao);
        App.passar(0);
    }

    static String texto(View v, int id) {
        TextView t = (TextView) v.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    static int cor(View v) {
        Drawable fundo = v.getBackground();
        return fundo instanceof ColorDrawable ? ((ColorDrawable) fundo).getColor() : 0;
    }

    /** The resource an image view shows (src, else background). */
    static int imagem(View v, int id) {
        ImageView i = (ImageView) v.findViewById(id);
        Drawable d = i.getDrawable() != null ? i.getDrawable() : i.getBackground();
        return shadowOf(d).getCreatedFromResId();
    }

    static int agendados() {
        return BackendServer.data().get("agendados").size();
    }

    /** Starts the activity the app asked for last, as the system would. */
    static ProgramacaoDetalheActivity_ abrirPrograma() {
        Intent pedido = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nenhuma tela aberta", pedido);
        ProgramacaoDetalheActivity_ tela = Robolectric.buildActivity(ProgramacaoDetalheActivity_.class, pedido).setup().get();
        App.passar(0);
        return tela;
    }
}
