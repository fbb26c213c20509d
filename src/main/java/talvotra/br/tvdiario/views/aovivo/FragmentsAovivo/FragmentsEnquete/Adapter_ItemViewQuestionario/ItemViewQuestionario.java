/*
 * Single answer row of the poll list. setarNome stores the answer in the public respostaEnquete
 * field, which the fragment's click listener later reads to know which answer was tapped, and sets
 * the label from the poll's state.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.RespostaEnquete;

@EViewGroup(R.layout.fragment_ao_vivo_enquete_questionario)
public class ItemViewQuestionario extends RelativeLayout {

    @ViewById(R.id.textViewopcoes)
    TextView textViewResposta;

    @ViewById(R.id.imageViewResposta)
    ImageView imageViewResposta;

    public RespostaEnquete respostaEnquete;

    public void setarNome(RespostaEnquete respostaEnquete, boolean isvencedor) {
        this.respostaEnquete = respostaEnquete;

        String resposta = respostaEnquete.getResposta();

        // Once the poll is finished, the label gains the percentage: answer "Sim" with percentual
        // 40 becomes "Sim - 40%". The text also turns dark grey, and the image view is shown for
        // winners. While the poll is open, only the plain answer text is set.
        if (respostaEnquete.getEnquete().isFinalizada()) {
            resposta = resposta.concat(" - "+respostaEnquete.getPercentual() + "%");
            textViewResposta.setTextColor(getResources().getColor(R.color.cor_padrao_cinza_muito_escuro));

            if (isvencedor) {
                imageViewResposta.setVisibility(VISIBLE);
            }
        }
        textViewResposta.setText(resposta);
    }

    public ItemViewQuestionario(Context context) {
        super(context);
    }
}
