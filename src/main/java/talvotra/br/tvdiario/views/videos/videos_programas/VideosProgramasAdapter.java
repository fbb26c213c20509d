/*
 * Backs the grid of program videos. bind supplies the list of Midias and a Context, and the
 * adapter methods then report the list size, hand out items by position and fill recycled item
 * views with them. bind must run before the grid queries the adapter, because getCount reads the
 * list directly.
 */
package talvotra.br.tvdiario.views.videos.videos_programas;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

import talvotra.br.tvdiario.objetos.Midias;

@EBean
public class VideosProgramasAdapter extends BaseAdapter {


    List<Midias> videos;
    Context context;

    public void bind(ArrayList<Midias> videosProgramas, Context context) {
        this.videos = videosProgramas;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new item view is built from the bound context only
        // when none is offered.
        VideosProgramasItemView videosProgramasItemView = (VideosProgramasItemView) convertView;
        if (videosProgramasItemView == null) {
            videosProgramasItemView = VideosProgramasItemView_.build(context);

        }

        videosProgramasItemView.bind(getItem(position));

        return videosProgramasItemView;
    }



    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Midias getItem(int position) {
        return videos.get(position);

    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is rebound in a different
        // order.
        return position;
    }
}
