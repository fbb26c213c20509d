package talvotra.br.tvdiario.views.sidebar.ItemSidebar;

/**
 * A menu row: name, icon URL, the alias that picks its section, and the page it opens when it is a
 * web-page entry. A null isWebview counts as false.
 */
public class ItemSidebar implements IitensSidebarInterface {

    String texto;
    String urlFoto;
    String alias;
    boolean isWebview;
    String webviewUrl;

    public ItemSidebar(String texto, String urlFoto, String alias, Boolean isWebview, String webviewUrl) {
        this.texto = texto;
        this.urlFoto = urlFoto;
        this.alias = alias;
        this.isWebview = isWebview != null && isWebview;
        this.webviewUrl = webviewUrl;
    }

    public String getTexto() {
        return texto;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public String getAlias() {
        return alias;
    }

    public boolean is_webview() {
        return isWebview;
    }

    public String getWebview_url() {
        return webviewUrl;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isCabecalho() {
        return false;
    }
}
