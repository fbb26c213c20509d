/*
 * Same sectioned-list adapter as the other SearchViewAdapter, but over IitensSidebarInterface
 * entries. bind must run first because every adapter method reads the stored list. getView uses
 * isSection() to choose a header or result row, casts the entry to HeaderSearchBar or
 * ItemSearchBar, reuses convertView only when its class matches exactly, and fills the row through
 * its bind.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.views.sidebar.ItemSidebar.IitensSidebarInterface;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchBar.HeaderSearchBar;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchBar.ItemSearchBar;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchView.HeaderViewSearchView;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchView.HeaderViewSearchView_;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchView.ItemViewSearchView;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Searchbar.ItemSearchView.ItemViewSearchView_;

/**
 * Stateful adapter: the list and context given to bind are all it holds.
 */
@EBean
public class SearchViewAdapter extends BaseAdapter {
    /**
     * Null until bind runs; getCount before that throws a NullPointerException.
     */
    ArrayList<IitensSidebarInterface> iitensSidebarInterfaces;
    Context context;

    public void bind(ArrayList<IitensSidebarInterface> iitensSidebarInterfaces,Context context){
        this.iitensSidebarInterfaces =iitensSidebarInterfaces;
        this.context=context;
    }

    @Override
    public int getCount() {
        return iitensSidebarInterfaces.size();
    }

    @Override
    public Object getItem(int position) {
        return iitensSidebarInterfaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Typed as ViewGroup because the header here is a LinearLayout and the item is a
        // RelativeLayout.
        ViewGroup itemViewSidebar;
        IitensSidebarInterface item = iitensSidebarInterfaces.get(position);

        // Entries with isSection() true must be HeaderSearchBar instances, the others
        // ItemSearchBar, or the casts throw ClassCastException.
        if (item.isSection()) {
            HeaderSearchBar itemHeader = (HeaderSearchBar) item;
            // A recycled view is used only if its class is exactly HeaderViewSearchView; anything
            // else, such as an item row, causes a new header to be built.
            HeaderViewSearchView headerViewSearchView = (convertView != null && convertView.getClass() == HeaderViewSearchView.class)?
                    (HeaderViewSearchView) convertView : HeaderViewSearchView_.build(context);
            headerViewSearchView.bind((itemHeader));
            itemViewSidebar = headerViewSearchView;

        } else {
            ItemSearchBar itemNoticia = (ItemSearchBar) item;
            // Same exact-class test; for example, a recycled header at an item position yields a
            // new item view.
            ItemViewSearchView itemViewSearchView = (convertView != null && convertView.getClass() == ItemViewSearchView.class) ?
                    (ItemViewSearchView) convertView : ItemViewSearchView_.build(context);
            itemViewSearchView.bind(itemNoticia);
            itemViewSidebar = itemViewSearchView;
        }

        return itemViewSidebar;
    }
}
