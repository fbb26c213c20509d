package talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar;

/**
 * Cabeçalho de uma seção do resultado da busca ("Programas", "Vídeos").
 **/
public class HeaderSearchBar implements ObjectSection {

    private String titulo;

    public HeaderSearchBar(String titulo) {
        this.titulo = titulo;
    }

    public String getTitulo() {
        return titulo;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
