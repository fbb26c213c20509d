/*
 * Adapts a list of sidebar entries to a ListView, choosing one of three row views per entry.
 * Entries whose isSection is true become headers: the logged-in header view when LoginService
 * returns user data and the entry is flagged cabecalho, otherwise the plain header. Every other
 * entry becomes an ItemViewSidebar row. bind must run before the list asks for rows, because
 * getCount and getView read the list and context it stores. loginService is filled by the
 * generated subclass.
 */
package talvotra.br.tvdiario.views.sidebar.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.HeaderSidebar;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.IitensSidebarInterface;
import talvotra.br.tvdiario.views.sidebar.ItemSidebar.ItemSidebar;
import talvotra.br.tvdiario.views.sidebar.ItemViewSidebar.HeaderViewSidebar;
import talvotra.br.tvdiario.views.sidebar.ItemViewSidebar.HeaderViewSidebarLogado;
import talvotra.br.tvdiario.views.sidebar.ItemViewSidebar.HeaderViewSidebarLogado_;
import talvotra.br.tvdiario.views.sidebar.ItemViewSidebar.HeaderViewSidebar_;
import talvotra.br.tvdiario.views.sidebar.ItemViewSidebar.ItemViewSidebar;
import talvotra.br.tvdiario.views.sidebar.ItemViewSidebar.ItemViewSidebar_;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;

@EBean
public class AdapterListViewSidebar extends BaseAdapter {


    /**
     * Entries supplied by bind. The list is held, not copied, so changes made by the caller show
     * up in the rows.
     */
    ArrayList<IitensSidebarInterface> itensSidebarInterfaces;
    Context context;

    @Bean(LoginService.class)
    LoginService loginService;

    public void bind(ArrayList<IitensSidebarInterface> itens, Context context) {
        this.itensSidebarInterfaces = itens;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Throws a NullPointerException if bind has not been called yet.
        return itensSidebarInterfaces.size();
    }

    @Override
    public Object getItem(int position) {
        return itensSidebarInterfaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable identifiers; the id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IitensSidebarInterface itensSidebarInterface = itensSidebarInterfaces.get(position);
        View retorno;

        if (itensSidebarInterface.isSection()) {

            // Both conditions are needed for the logged-in header. A cabecalho entry shown while
            // getDadosUsuario returns null falls through to the plain header.
            if (loginService.getDadosUsuario() != null && itensSidebarInterface.isCabecalho()) {
                // Assumes every section entry is a HeaderSidebar; any other section type fails
                // this cast.
                HeaderSidebar headerSidebar = (HeaderSidebar) itensSidebarInterface;

                // Reuses convertView only when its runtime class is exactly the one named.
                // Otherwise a fresh view is built through the generated builder.
                if (convertView != null && convertView.getClass() == HeaderViewSidebarLogado.class) {
                    retorno = convertView;
                } else {
                    retorno = HeaderViewSidebarLogado_.build(context);
                }

                ((HeaderViewSidebarLogado) retorno).bind(headerSidebar);

            } else {
                HeaderSidebar headerSidebar = (HeaderSidebar) itensSidebarInterface;
                if (convertView != null && convertView.getClass() == HeaderViewSidebar.class) {
                    retorno = convertView;
                } else {
                    retorno = HeaderViewSidebar_.build(context);
                }

                ((HeaderViewSidebar) retorno).bind(headerSidebar);
            }

        } else {
            // Every non-section entry is assumed to be an ItemSidebar.
            ItemSidebar itemSidebar = (ItemSidebar) itensSidebarInterface;
            if (convertView != null && convertView.getClass() == ItemViewSidebar.class) {
                retorno = convertView;
            } else {
                retorno = ItemViewSidebar_.build(context);
            }

            // Only the row at SidebarActivity.lastPositionSelected has its background set, using
            // the light-blue selector colour.
            if (position == SidebarActivity.lastPositionSelected) {
                retorno.setBackgroundColor(context.getResources().getColor(R.color.selector_azul_claro));
            }

            ((ItemViewSidebar) retorno).bind(itemSidebar);
        }
        return retorno;
    }

}
