package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.objetos.Evento;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.ItemViews.ItemViewTempoReal;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.ItemViews.ItemViewTempoReal_;

/**
 * Feeds the real-time events to a ListView, one ItemViewTempoReal per row.
 */
@EBean
public class AdapterListViewTempoReal extends BaseAdapter {

    Context context;
    ArrayList<Evento> eventos;

    /**
     * Does not call notifyDataSetChanged; the caller sets the adapter right after.
     */
    public void updateViews(ArrayList<Evento> eventos, Context context) {
        this.eventos = eventos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return eventos == null ? 0 : eventos.size();
    }

    @Override
    public Object getItem(int position) {
        return eventos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTempoReal itemViewTempoReal;
        // bind sets every part of the row, so a recycled row shows nothing of its last event.
        if (convertView instanceof ItemViewTempoReal) {
            itemViewTempoReal = (ItemViewTempoReal) convertView;
        } else {
            itemViewTempoReal = ItemViewTempoReal_.build(context);
        }
        itemViewTempoReal.bind(eventos.get(position));
        return itemViewTempoReal;
    }
}
