/*
 * Shows one day in the horizontal week strip: bind writes the day's label and reveals the today
 * marker when isHoje is set.
 */
package talvotra.br.tvdiario.views.programacao.ItemViews;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.views.programacao.Objeto.DiasdaSemana;

@EViewGroup(R.layout.fragment_programacao_itemview_weekdays)
public class WeekDaysItemView extends RelativeLayout {
    @ViewById(R.id.TextViewHOJE)
    TextView textViewHOJE;
    @ViewById(R.id.weekday)
    TextView textViewDiaDaSemana;

    public WeekDaysItemView(Context context) {
        super(context);
    }

    /**
     * The today marker is only made visible here; for other days it keeps whatever visibility the
     * layout gives it.
     */
    public void bind(DiasdaSemana diadaSemana) {
        if(diadaSemana.isHoje()){
            textViewHOJE.setVisibility(View.VISIBLE);
        }
        textViewDiaDaSemana.setText(diadaSemana.getWeekDay());
    }

}
