/*
 * Feeds the social-network login items to a list widget. The AndroidAnnotations subclass
 * ListaResdesSociaisAdapter_ injects the item source and context, then calls initAdapter to load
 * the items. Each row is an ItemViewRedeSociais, created once and rebound as the list scrolls.
 */
package talvotra.br.tvdiario.views.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ListaResdesSociaisAdapter extends BaseAdapter {

    @Bean(PreencherItensListaRedeSociais.class)
    IPreencherItensListaRedeSociais preencherLista;
    List<ItemListaResdesSociais> listaResdesSociais;

    @RootContext
    Context context;


    public ListaResdesSociaisAdapter() {

    }

    /**
     * Replaces the items that initAdapter loaded; the caller must call notifyDataSetChanged for
     * the list to redraw.
     */
    public void setListaResdesSociais(List<ItemListaResdesSociais> listaResdesSociais) {
        this.listaResdesSociais = listaResdesSociais;
    }

    /**
     * Runs after injection, so preencherLista is set here; until this or the setter runs, the list
     * is null and getCount fails.
     */
    @AfterInject
    void initAdapter() {
        this.listaResdesSociais = preencherLista.getLista();
    }

    @Override
    public int getCount() {
        return listaResdesSociais.size();
    }

    @Override
    public ItemListaResdesSociais getItem(int position) {
        return listaResdesSociais.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewRedeSociais itemView;

        // The list widget passes null when it has no row to recycle, so a new row is built;
        // otherwise the old row is reused and rebound.
        if (convertView == null) {
            itemView = ItemViewRedeSociais_.build(context);
        } else {
            itemView = (ItemViewRedeSociais) convertView;
        }

        itemView.bind(getItem(position));

        return itemView;
    }
}
