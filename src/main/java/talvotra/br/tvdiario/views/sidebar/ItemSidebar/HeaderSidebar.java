/*
 * Holds the text, photo URL and two flags for a sidebar header entry. isSection always returns
 * true, so the sidebar adapter draws it as a header. isCabecalho starts false and only
 * setIsCabecalho turns it on; together with logged-in user data, it selects the logged-in header
 * view.
 */
package talvotra.br.tvdiario.views.sidebar.ItemSidebar;

public class HeaderSidebar implements IitensSidebarInterface {


    String texto;
    String urlFoto;
    /**
     * When true, both header views show the circular photo from urlFoto.
     */
    boolean isUsuario;
    boolean isCabecalho;

    public HeaderSidebar(String textoHeader, String urlFoto, boolean isUsuario) {
        this.texto = textoHeader;
        this.urlFoto = urlFoto;
        this.isUsuario = isUsuario;
        this.isCabecalho = false;
    }

    public boolean isUsuario() {
        return isUsuario;
    }

    public void setIsUsuario(boolean isUsuario) {
        this.isUsuario = isUsuario;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public void setIsCabecalho(boolean isCabecalho){
        this.isCabecalho = isCabecalho;
    }
    @Override
    public boolean isSection() {
        return true;
    }

    @Override
    public boolean isCabecalho() {
        return isCabecalho;
    }
}
