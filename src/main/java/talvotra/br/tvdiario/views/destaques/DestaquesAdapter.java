/*
 * A grid adapter that lists secondary videos, each drawn by a DestaquesItemView built through
 * DestaquesItemView_ and reused when Android hands back an old cell. bind swaps in the list and
 * starts a program fetch on a background thread. It does not call notifyDataSetChanged, so callers
 * must do that after binding.
 */
package talvotra.br.tvdiario.views.destaques;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import talvotra.br.tvdiario.objetos.VideosSecundarios;
import talvotra.br.tvdiario.service.ProgramacaoService;

@EBean
public class DestaquesAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount can run before the first bind. bind replaces this
     * reference instead of copying, so the adapter shows the caller's list itself.
     */
    private List<VideosSecundarios> midias = new ArrayList<VideosSecundarios>();
    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;
    @RootContext
    Context context;


    /**
     * Needs a non-null list, since getCount and getItem call it without a check; the fragment
     * always passes a fresh or sorted ArrayList.
     */
    public void bind(ArrayList<VideosSecundarios> midias) {
        this.midias = midias;
        preencherBackground();

    }

    @Override
    public boolean isEmpty() {
        if (midias == null || midias.isEmpty()) {
            return true;
        }
        return false;
    }

    @Background
    public void preencherBackground() {
        programacaoService.fetchProgramacoes();
    }


    @Override
    public int getCount() {
        return midias.size();
    }

    @Override
    public VideosSecundarios getItem(int i) {
        return midias.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever the list is re-sorted or
        // replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (midias != null) {
            DestaquesItemView destaquesItemView;
            // A recycled cell is cast back to DestaquesItemView, which holds because this adapter
            // only ever returns such cells.
            if (view == null) {
                destaquesItemView = DestaquesItemView_.build(context);
            } else {
                destaquesItemView = (DestaquesItemView) view;
            }
            destaquesItemView.bind(midias.get(i));
            view = destaquesItemView;
        }


        return view;
    }


}
