/*
 * Supplies the four fixed share targets, each with a display name and an icon resource, in a new
 * list on every call.
 */
package talvotra.br.tvdiario.utils.login.compartilhar;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.R;

@EBean
public class ListarRedes implements IListarRedes {


    @Override
    public List<ItemCompartilhar> findAll() {

        List<ItemCompartilhar> lista = new ArrayList<>();
        // These names are the keys CompartilharUtils compares against, so they must stay equal to
        // its constants.
        lista.add(new ItemCompartilhar("Facebook", R.mipmap.iconefacebook));
        lista.add(new ItemCompartilhar("Google+", R.mipmap.iconegoogle));
        lista.add(new ItemCompartilhar("Twitter", R.mipmap.iconetwitter));
        lista.add(new ItemCompartilhar("Whatsapp", R.mipmap.iconewhatsapp));

        return lista;
    }
}
