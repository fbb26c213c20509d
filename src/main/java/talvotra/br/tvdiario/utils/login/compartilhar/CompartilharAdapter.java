/*
 * List adapter that shows the share targets from listarRedes, one row per item, and reuses row
 * views the ListView hands back.
 */
package talvotra.br.tvdiario.utils.login.compartilhar;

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
public class CompartilharAdapter extends BaseAdapter {

    @RootContext
    Context context;

    @Bean(ListarRedes.class)
    IListarRedes listarRedes;

    /**
     * The list is loaded once in initAdapter, so later changes in listarRedes show only after
     * initAdapter runs again, as on rebind.
     */
    List<ItemCompartilhar> itemCompartilhars;

    @AfterInject
    void initAdapter() {
        // listarRedes must already be set here, and getCount depends on this having run.
        itemCompartilhars = listarRedes.findAll();
    }

    @Override
    public int getCount() {
        return itemCompartilhars.size();
    }

    @Override
    public ItemCompartilhar getItem(int position) {
        return itemCompartilhars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id; with ListarRedes this gives 0 for Facebook up to 3 for
        // Whatsapp.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewCompartilhar itemViewCompartilhar;
        // A null convertView means there is no row to reuse, so a new one is built; otherwise the
        // recycled row is cast back, which assumes this list holds only ItemViewCompartilhar rows.
        if (convertView == null) {
            itemViewCompartilhar = ItemViewCompartilhar_.build(context);
        } else {
            itemViewCompartilhar = (ItemViewCompartilhar) convertView;
        }

        // bind runs on every call because a recycled row still shows its previous item.
        itemViewCompartilhar.bind(getItem(position));

        return itemViewCompartilhar;
    }
}
