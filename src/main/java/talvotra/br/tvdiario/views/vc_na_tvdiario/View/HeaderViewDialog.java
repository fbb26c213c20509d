/*
 * Header row for a dialog's expandable list. AndroidAnnotations inflates the layout and injects
 * the text and arrow views. settext then fills both views for a given group and expanded state.
 */
package talvotra.br.tvdiario.views.vc_na_tvdiario.View;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;

@EViewGroup(R.layout.textview_alertdialog_header_vc_na_tv_diario)
public class HeaderViewDialog extends LinearLayout {

    @ViewById(R.id.textviewheader)
    TextView textView;

    @ViewById(R.id.imageViewSeta)
    ImageView imageView;

    public HeaderViewDialog(Context context) {
        super(context);
    }


    /**
     * Groups 0 and 1 get an arrow: up when expanded, down when collapsed. Any other group, such as
     * 2, hides the arrow with INVISIBLE, so its space is kept and the text stays aligned across
     * rows.
     */
    public void settext(String texto, int group, boolean isExpanded) {
        if (group == 1 || group == 0) {
            imageView.setImageResource(isExpanded ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
            imageView.setVisibility(View.VISIBLE);
        } else
            imageView.setVisibility(View.INVISIBLE);

        textView.setText(texto);
    }
}
