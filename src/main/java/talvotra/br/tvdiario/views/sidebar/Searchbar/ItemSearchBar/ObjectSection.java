package talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar;

/**
 * Interface para servir de base no adapter.
 **/
public interface ObjectSection {

    /**
     * True marks a header row, which the adapter then casts to HeaderSearchBar.
     */
    boolean isSection();


}
