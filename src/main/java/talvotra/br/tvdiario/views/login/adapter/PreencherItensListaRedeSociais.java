/*
 * Supplies the fixed login options for Facebook, Google+ and Twitter in display order.
 */
package talvotra.br.tvdiario.views.login.adapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.R;

@EBean
public class PreencherItensListaRedeSociais implements IPreencherItensListaRedeSociais {

    @Override
    public List<ItemListaResdesSociais> getLista() {
        // Builds a new list on every call, so callers may modify the result without affecting
        // later calls.
        List<ItemListaResdesSociais> listaRedeSocial = new ArrayList<ItemListaResdesSociais>();

        // The user name is left empty here because no user is known when the list is built.
        listaRedeSocial.add(new ItemListaResdesSociais("Entrar com Facebook",R.mipmap.facebook,""));
        listaRedeSocial.add(new ItemListaResdesSociais("Entrar com Google+",R.mipmap.googleplus,""));
        listaRedeSocial.add(new ItemListaResdesSociais("Entrar com Twitter",R.mipmap.twitter,""));

        return listaRedeSocial;
    }
}
