/*
 * Declares a source of items for the social-network login list.
 */
package talvotra.br.tvdiario.views.login.adapter;

import java.util.List;

public interface IPreencherItensListaRedeSociais {
    public List<ItemListaResdesSociais> getLista();
}
