/*
 * Feeds chat messages to a list view. updateListaChat stores the caller's list by reference,
 * without copying it. getCount reports that list's size, and getView binds the message at each
 * position into an ItemViewsComentario row.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import talvotra.br.tvdiario.objetos.Mensagem;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.ItemViews.ItemViewsComentario;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.ItemViews.ItemViewsComentario_;

@EBean
public class AdapterListViewComentarios extends BaseAdapter {

    @RootContext
    Context context;

    public void updateListaChat(ArrayList<Mensagem> lista_comentarios) {
        this.lista_comentarios = lista_comentarios;
    }

    ArrayList<Mensagem> lista_comentarios;

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached to a list view before
        // updateListaChat has run.
        return lista_comentarios == null ? 0:lista_comentarios.size();
    }

    @Override
    public Object getItem(int position) {
        return lista_comentarios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Only when the list has none to offer is a new row
        // built, using the injected context.
        if(convertView == null){
            convertView = ItemViewsComentario_.build(context);
        }
        ((ItemViewsComentario)convertView).bind(lista_comentarios.get(position));
        return convertView;
    }
}
