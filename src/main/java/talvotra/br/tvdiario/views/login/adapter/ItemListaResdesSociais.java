/*
 * Holds the data shown in one row of the social-network login list: a label, a logo and a user
 * name, all fixed at construction and read back through getters.
 */
package talvotra.br.tvdiario.views.login.adapter;

public class ItemListaResdesSociais {
    private String nomeRedeSocial;
    /**
     * A drawable resource id; ItemViewRedeSociais.bind passes it to setImageResource, so it must
     * be a valid resource id and not null.
     */
    private Integer logoRedeSocial;
    private String nomeUsuario;

    public ItemListaResdesSociais(String nomeRedeSocial, Integer logoRedeSocial, String nomeUsuario) {
        this.nomeRedeSocial = nomeRedeSocial;
        this.logoRedeSocial = logoRedeSocial;
        this.nomeUsuario = nomeUsuario;
    }


    public String getNomeRedeSocial() {
        return nomeRedeSocial;
    }

    public Integer getLogoRedeSocial() {
        return logoRedeSocial;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }
}
