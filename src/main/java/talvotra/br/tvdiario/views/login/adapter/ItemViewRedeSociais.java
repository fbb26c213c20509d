/*
 * Displays one row of the social-network login list from the R.layout.item_lista_redesocial_login
 * layout. AndroidAnnotations inflates the layout and fills the @ViewById fields, matched by field
 * name, before bind is called. ListaResdesSociaisAdapter builds or reuses these rows and calls
 * bind for each position.
 */
package talvotra.br.tvdiario.views.login.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;

@EViewGroup(R.layout.item_lista_redesocial_login)
public class ItemViewRedeSociais extends LinearLayout {

    @ViewById
    ImageView logoRedeSocialImageView;
    @ViewById
    TextView nomeRedeSocialTextView;
    @ViewById
    TextView nomeUsuarioLogado;

    public ItemViewRedeSociais(Context context) {
        super(context);

    }

    /**
     * Overwrites all three views on every call, so a recycled row shows nothing left over from its
     * previous item.
     */
    public void bind(ItemListaResdesSociais item) {
        logoRedeSocialImageView.setImageResource(item.getLogoRedeSocial());
        nomeRedeSocialTextView.setText(item.getNomeRedeSocial());
        nomeUsuarioLogado.setText(item.getNomeUsuario());
    }

    @Click(R.id.relativeItem)
    public void clicarRede() {

    }

    @Background
    public void backGround() {

    }
}
