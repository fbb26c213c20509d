/*
 * Header row of the poll list showing the question text. The fragment creates it with
 * HeaderViewQuestionario_.build, so the annotated textViewPergunta is filled from the layout, and
 * then calls bind with the poll title or a fixed prompt.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;

@EViewGroup(R.layout.header_fragment_enquete_questionario)
public class HeaderViewQuestionario extends LinearLayout {

    @ViewById(R.id.textViewPergunta)
    TextView textViewPergunta;

    public void bind(String texto){
        textViewPergunta.setText(texto);
    }

    public HeaderViewQuestionario(Context context) {
        super(context);
    }
}
