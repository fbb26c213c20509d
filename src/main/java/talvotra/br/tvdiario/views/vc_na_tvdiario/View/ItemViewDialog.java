/*
 * Child row that shows one line of text. textView is injected by AndroidAnnotations, so setItem
 * needs an instance built through the generated subclass.
 */
package talvotra.br.tvdiario.views.vc_na_tvdiario.View;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;

@EViewGroup(R.layout.fragment_vc_na_tv_diario_item_view)
public class ItemViewDialog extends LinearLayout {

    @ViewById(R.id.textviewdialog)
    TextView textView;

    public ItemViewDialog(Context context){
        super(context);
    }


    public void setItem(String texto){
        textView.setText(texto);
    }
}
