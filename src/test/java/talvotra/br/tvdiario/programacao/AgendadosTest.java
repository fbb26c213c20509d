package talvotra.br.tvdiario.programacao;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.login.SignIn;
import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.views.agendados.AgendadosFragment;
import talvotra.br.tvdiario.views.programacao.ProgramacaoFragment;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

import static org.junit.Assert.assertEquals;

/** Issue 7's job 7: the signed-in user's scheduled programs, opening one and removing it. */
@RunWith(RobolectricTestRunner.class)
public class AgendadosTest {

    SidebarActivity_ tela;

    @Before
    public void abrir() {
        App.preparar();
        tela = App.abrirTelaPrincipal();
    }

    @Test
    public void agendadosMostraOProgramaAbreATelaDeleERemoveAoApagar() {
        SignIn.comFacebook(tela);
        ProgramacaoFragment f = Grade.abrir(tela);
        Grade.tocarDia(f, 0);
        Grade.linhas(f).get(4).findViewById(R.id.relativeAgendar).performClick();
        App.esperar(() -> Grade.agendados() == 1, "agendado");

        App.tocarLinha(tela, "Agendados");
        AgendadosFragment agendados = (AgendadosFragment) App.conteudo(tela);
        ListView lista = (ListView) agendados.getView().findViewById(R.id.playlist_layout);
        App.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 1, "lista de agendados");
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("Jornal da Noite", Grade.texto(linha, R.id.tituloEspecial));
        assertEquals("SEGUNDA - 19:00", Grade.texto(linha, R.id.data_item_playlist));

        linha.findViewById(R.id.relativeClick).performClick();
        ProgramacaoDetalheActivity_ p = Grade.abrirPrograma();
        assertEquals("Jornal da Noite", Grade.texto(p.getWindow().getDecorView(), R.id.tituloDetalhePrograma));
        assertEquals(R.mipmap.check, Grade.imagem(p.getWindow().getDecorView(), R.id.imageViewRelogio));

        linha.findViewById(R.id.delete).performClick();
        View aviso = agendados.getView().findViewById(R.id.feedbackProgramacao);
        App.esperar(() -> lista.getAdapter().getCount() == 0 && aviso.getVisibility() == View.VISIBLE, "lista vazia");
        assertEquals(0, Grade.agendados());
    }
}
