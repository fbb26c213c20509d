/*
 * Holds one search result entry, fixed at construction with no setters: an id, a title, a body
 * text, a URL and a flag for video versus program. It shares ObjectSection with HeaderSearchBar
 * and answers false to isSection where the header answers true, which is how code holding an
 * ObjectSection tells the two apart.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar;

/**
 * Item do resultado da busca: um programa ou um vídeo, pelo seu id.
 **/
public class ItemSearchBar implements ObjectSection {

    private Integer id;
    private String titulo;
    private String corpo;
    private String url;
    private boolean isVideo;

    public ItemSearchBar(Integer id, String titulo, String corpo, String url, boolean isVideo) {
        this.id = id;
        this.titulo = titulo;
        this.corpo = corpo;
        this.url = url;
        this.isVideo = isVideo;
    }

    public Integer getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getCorpo() {
        return corpo;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
