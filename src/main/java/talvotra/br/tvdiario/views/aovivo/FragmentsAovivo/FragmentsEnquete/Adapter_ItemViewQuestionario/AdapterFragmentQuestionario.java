/*
 * Feeds a ListView with one row per poll answer. updateList stores the ObjectControlQuestionario
 * list and the context. getView turns each entry into an ItemViewQuestionario, reusing a recycled
 * row when it can, and passes it the answer and its winner flag.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean
public class AdapterFragmentQuestionario extends BaseAdapter {

    Context context;
    ArrayList<ObjectControlQuestionario> objectControlQuestionarios;

    /**
     * Must run before the adapter is attached, since getCount, getItem and getView read the list
     * without a null check. The list is kept by reference.
     */
    public void updateList(ArrayList<ObjectControlQuestionario> objectControlQuestionarios, Context context) {
        this.objectControlQuestionarios = objectControlQuestionarios;
        this.context = context;
    }

    @Override
    public int getCount() {
        return objectControlQuestionarios.size();
    }

    @Override
    public Object getItem(int position) {
        return objectControlQuestionarios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ObjectControlQuestionario controlQuestionario = objectControlQuestionarios.get(position);

        ItemViewQuestionario itemViewsQuestionario;

        // Reuse needs an exact runtime class match rather than instanceof; any other view leads to
        // a new row built with the stored context.
        if (convertView != null && convertView.getClass() == ItemViewQuestionario.class) {
            itemViewsQuestionario = (ItemViewQuestionario) convertView;
        } else {
            itemViewsQuestionario = ItemViewQuestionario_.build(context);
        }

        itemViewsQuestionario.setarNome(controlQuestionario.getRespostas(), controlQuestionario.isVencedor());

        return itemViewsQuestionario;
    }
}
