/*
 * Supplies the rows of a schedule list: bind stores the GradeProgramacoes list, context and update
 * listener, and getView builds or reuses a ProgramacaoItemViews row and gives it one entry plus
 * that listener and context.
 */
package talvotra.br.tvdiario.views.programacao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.views.programacao.ItemViews.ProgramacaoItemViews;
import talvotra.br.tvdiario.views.programacao.ItemViews.ProgramacaoItemViews_;
import talvotra.br.tvdiario.views.programacao.ListenerAtualizarBanco;
import talvotra.br.tvdiario.views.programacao.Objeto.GradeProgramacoes;

@EBean
public class AdapterListProgramacao extends BaseAdapter{

    ArrayList<GradeProgramacoes> noticiaProgramacaos;

    Context context;

    ListenerAtualizarBanco listenerAtualizarBanco;

    /**
     * Must be called before the adapter is attached, because getCount and getView read the list
     * and context it stores; the caller's list is kept by reference, so later changes to it show
     * after notifyDataSetChanged.
     */
    public void bind(ArrayList<GradeProgramacoes> noticiaProgramacaos,
                     Context context, ListenerAtualizarBanco listenerAtualizarBanco){
        this.noticiaProgramacaos = new ArrayList<>();
        this.noticiaProgramacaos = noticiaProgramacaos;
        this.context = context;
        this.listenerAtualizarBanco = listenerAtualizarBanco;

    }

    @Override
    public int getCount() {
        return noticiaProgramacaos.size();
    }

    @Override
    public Object getItem(int position) {
        return noticiaProgramacaos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramacaoItemViews programacaoItemViews;
        // A recycled row can be cast back because every row this adapter returns is a
        // ProgramacaoItemViews.
        if (convertView == null){
            programacaoItemViews = ProgramacaoItemViews_.build(context);
        }else {

            programacaoItemViews = (ProgramacaoItemViews) convertView;
        }

        programacaoItemViews
                .setItensProgramcao(noticiaProgramacaos.get(position), listenerAtualizarBanco, context);

        return programacaoItemViews;
    }
}
