/*
 * Feeds the on-demand grid. bind stores the list and context, and getView creates or reuses an
 * item view and binds it to the video at that position; the item view then looks up the program
 * name itself. Positions serve as row ids.
 */
package talvotra.br.tvdiario.views.videos.videos_on_demand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.objetos.MidiasOnDemand;

@EBean
public class OnDemandAdapter extends BaseAdapter {

    List<MidiasOnDemand> videos;
    Context context;

    /**
     * Stores the caller's list reference. The fragment passes a fresh sorted copy on each draw, so
     * the adapter always reflects the latest draw.
     */
    public void bind(ArrayList<MidiasOnDemand> videosOnDemand, Context ctx) {
        videos = videosOnDemand;
        this.context = ctx;
    }

    @Override
    public boolean isEmpty() {
        return videos == null || videos.isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnDemandItemView itemView;
        if (convertView == null){
            itemView = OnDemandItemView_.build(context);
        } else {
            itemView = (OnDemandItemView) convertView;
        }
        itemView.bind(getItem(position));
        return itemView;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Midias getItem(int position) {
        // Returns the element typed as Midias, which is the type the item view's bind takes.
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
