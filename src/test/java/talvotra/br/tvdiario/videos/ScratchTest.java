package talvotra.br.tvdiario.videos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import talvotra.br.tvdiario.navegacao.App;
import talvotra.br.tvdiario.service.MenuService_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity_;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        App.preparar();
        MenuService_.getInstance_(NoApp.ctx()).fetchItensMenu();
        System.out.println("MENU " + MenuService_.getInstance_(NoApp.ctx()).getItensMenu().size() + " " + backend.BackendServer.requests());
        SidebarActivity_ tela = Robolectric.buildActivity(SidebarActivity_.class).setup().get();
        for (int i = 0; i < 50; i++) { App.passar(0); Thread.sleep(20); }
        System.out.println("LINHAS " + App.linhas(tela) + " CONTEUDO " + App.conteudo(tela));
    }
}
