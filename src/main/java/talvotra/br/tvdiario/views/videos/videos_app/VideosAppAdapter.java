/*
 * Supplies a list view with rows for app videos. bind stores the list and a context, and getView
 * builds or reuses one item view per position and fills it with the video at that position. Row
 * ids are simply the positions.
 */
package talvotra.br.tvdiario.views.videos.videos_app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.objetos.MidiasApp;

@EBean
public class VideosAppAdapter extends BaseAdapter {

    List<MidiasApp> videos;
    Context context;

    /**
     * Keeps the caller's list reference itself, so the fragment's fresh sorted copy becomes the
     * data on each draw.
     */
    public void bind(ArrayList<MidiasApp> videosApp, Context ctx){
        videos = videosApp;
        context = ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideosAppItemView itemView;
        // A recycled row is cast back to the item view type, which holds as long as every row in
        // this list comes from this adapter.
        if (convertView == null){
            itemView = VideosAppItemView_.build(context);
        } else {
            itemView = (VideosAppItemView) convertView;
        }
        itemView.bind(getItem(position));
        return itemView;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public boolean isEmpty() {
        return videos == null || videos.isEmpty();
    }

    @Override
    public MidiasApp getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
