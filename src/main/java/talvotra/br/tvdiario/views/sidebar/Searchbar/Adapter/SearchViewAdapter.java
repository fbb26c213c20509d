/*
 * Turns a list of ObjectSection entries into list rows: entries whose isSection() is true become
 * header rows, the rest become search-result rows. bind must run before the list view asks for
 * anything, because getCount, getItem and getView all read the list and context it stores. For
 * each position, getView picks the row kind, reuses convertView only when its class matches
 * exactly, and fills the row through that view's own bind.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar.HeaderSearchBar;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar.ItemSearchBar;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchBar.ObjectSection;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchView.HeaderViewSearchView;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchView.HeaderViewSearchView_;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchView.ItemViewSearchView;
import talvotra.br.tvdiario.views.sidebar.Searchbar.ItemSearchView.ItemViewSearchView_;

/**
 * Stateful adapter: its whole state is the list and context handed to bind.
 */
@EBean
public class SearchViewAdapter extends BaseAdapter {
    /**
     * Null until bind runs, so getCount called earlier throws a NullPointerException.
     */
    ArrayList<ObjectSection> itensBusca;
    /**
     * Only used to build new row views when no recycled view fits.
     */
    Context context;

    /**
     * Keeps the caller's list reference, so entries added to that same list later are seen by the
     * next getCount and getView calls.
     */
    public void bind(ArrayList<ObjectSection> itensBusca,Context context){
        this.itensBusca=itensBusca;
        this.context=context;
    }

    @Override
    public int getCount() {
        return itensBusca.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException from ArrayList.
        return itensBusca.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both row classes in this package extend RelativeLayout, so either fits here.
        RelativeLayout result;
        ObjectSection item = itensBusca.get(position);

        // The flag must agree with the entry's class, or the cast below throws ClassCastException.
        if (item.isSection()) {
            HeaderSearchBar itemHeader = (HeaderSearchBar) item;
            // Reuse needs getClass() to equal HeaderViewSearchView exactly; for example, a
            // recycled item row at a header position fails the test and a new header view is
            // built.
            HeaderViewSearchView headerViewSearchView = (convertView != null && convertView.getClass() == HeaderViewSearchView.class)?
                    (HeaderViewSearchView) convertView : HeaderViewSearchView_.build(context);
            // Rebinding overwrites the title, so a recycled header never keeps old text.
            headerViewSearchView.bind(itemHeader);
            result = headerViewSearchView;

        } else {
            ItemSearchBar itemNoticia = (ItemSearchBar) item;
            // Same exact-class test as for headers: a recycled header view passed for an item
            // position leads to a new item view.
            ItemViewSearchView itemViewSearchView = (convertView != null && convertView.getClass() == ItemViewSearchView.class) ?
                    (ItemViewSearchView) convertView : ItemViewSearchView_.build(context);
            itemViewSearchView.bind(itemNoticia);
            result = itemViewSearchView;
        }

        return result;
    }
}
