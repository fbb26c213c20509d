/*
 * Row view for one share target, built from a layout whose logo and title views are injected by
 * id.
 */
package talvotra.br.tvdiario.utils.login.compartilhar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;

@EViewGroup(R.layout.item_dialog_compartilhar_redesocial)
public class ItemViewCompartilhar extends RelativeLayout {

    @ViewById
    ImageView logoRedeSocial;

    @ViewById
    TextView tituloRede;

    public ItemViewCompartilhar(Context context) {
        super(context);
    }

    /**
     * The logo is set as a background from a resource id, and tituloRede holds the name that
     * CompartilharUtils later reads to route clicks.
     */
    public void bind(ItemCompartilhar itemCompartilhar) {
        logoRedeSocial.setBackgroundResource(itemCompartilhar.getImagem());
        tituloRede.setText(itemCompartilhar.getNome());
    }

}
