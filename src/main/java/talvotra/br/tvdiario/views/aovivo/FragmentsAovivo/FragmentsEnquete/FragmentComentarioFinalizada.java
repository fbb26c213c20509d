/*
 * Shows the winner of a finished free-text poll. afterViews reads the poll from AovivoService and
 * fills the title, the winning answer, the winner's name and a comment, all taken from the first
 * answer. AovivoEnquete opens this fragment only when that poll has at least one answer.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete;

import android.app.Fragment;
import android.widget.TextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Enquete;
import talvotra.br.tvdiario.objetos.RespostaEnquete;
import talvotra.br.tvdiario.service.AovivoService;

@EFragment(R.layout.fragment_enquete_livre)
public class FragmentComentarioFinalizada extends Fragment {
    @Bean(AovivoService.class)
    AovivoService aovivoService;

    @ViewById(R.id.tvdiarioMensagem)
    TextView tvdiarioMensagem;

    @ViewById(R.id.nome_usuario_vencedor)
    TextView nome_usuario_vencedor;

    @ViewById(R.id.mensagem_vencedora)
    TextView mensagem_vencedora;

    @ViewById(R.id.textViewTitulo)
    TextView textViewTitulo;

    @AfterViews
    public void afterViews() {
        Enquete enquete = aovivoService.getDadosEnquete();

        if (enquete.getRespostas() != null && !enquete.getRespostas().isEmpty()) {
            // The first element of the answer collection is treated as the winner, in whatever
            // order the service supplies.
            RespostaEnquete resposta = new ArrayList<>(enquete.getRespostas()).get(0);

            // The title is concatenated as prefix resource, poll title, suffix resource, with no
            // spaces added. Any spacing must therefore live in the string resources.
            String titulo = getString(R.string.vencedor_enquete) + enquete.getTitulo() + getString(R.string.foi);

            textViewTitulo.setText(titulo);
            mensagem_vencedora.setText(resposta.getResposta());
            nome_usuario_vencedor.setText(resposta.getVencedor());
            tvdiarioMensagem.setText(resposta.getComentario());
        }
    }
}
