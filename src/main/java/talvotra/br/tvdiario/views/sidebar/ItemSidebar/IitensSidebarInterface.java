/*
 * Lets the sidebar adapter tell header entries from plain items and pick out the top header.
 */
package talvotra.br.tvdiario.views.sidebar.ItemSidebar;

public interface  IitensSidebarInterface{

    public abstract boolean isSection();
    public boolean isCabecalho();

}
