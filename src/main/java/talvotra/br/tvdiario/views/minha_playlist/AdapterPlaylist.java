/*
 * Shows the user's saved playlist as swipeable rows, each with a thumbnail, title, date added and
 * a delete button. Tapping a row searches the on-demand, app and featured-video services for the
 * id and opens the video with the type of the first match. Deleting calls the service on a
 * background thread, then removes the row on the main thread, then notifies the IRemoverItemLista
 * callback. setDadosAdapter must run before the list is shown, because every other method reads
 * its fields.
 */
package talvotra.br.tvdiario.views.minha_playlist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.objetos.MidiasPlaylist;
import talvotra.br.tvdiario.objetos.VideosRotativos;
import talvotra.br.tvdiario.objetos.VideosSecundarios;
import talvotra.br.tvdiario.service.DestaquesService;
import talvotra.br.tvdiario.service.VideosOnDemandService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.strings.StringsUtils;
import talvotra.br.tvdiario.views.destaques.DestaquesFragment;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity_;

@EBean
public class AdapterPlaylist extends BaseSwipeAdapter {
    @Bean
    VideosOnDemandService videosOnDemandService;
    @Bean(DestaquesService.class)
    DestaquesService destaquesService;

    /**
     * The context used for inflating rows, starting activities and analytics; it is set by
     * setDadosAdapter and not injected.
     */
    Context context;
    /**
     * The list shown by this adapter; it is shared with the caller and shrinks in place when a row
     * is deleted.
     */
    ArrayList<MidiasPlaylist> videos;
    IRemoverItemLista callback;

    /**
     * Tells the swipe library which view in each row responds to swiping; it must match an id in
     * R.layout.item_lista_videos.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swiperLayout;
    }

    public void setDadosAdapter(ArrayList<MidiasPlaylist> videos, Context context, IRemoverItemLista remover) {
        this.videos = videos;
        this.context = context;
        this.callback = remover;
    }

    /**
     * Reflects deletions made by apagarListaInterna, so MinhaPlayListFragment can tell when the
     * last row is gone.
     */
    public boolean isEmpty() {
        return videos.isEmpty();
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Only creates the row; the swipe adapter then calls fillValues to put the data in it.
        return LayoutInflater.from(context).inflate(R.layout.item_lista_videos, null);
    }

    /**
     * Every call rebinds all views and replaces both click listeners, so a recycled row never
     * keeps listeners from an earlier position.
     */
    @Override
    public void fillValues(final int i, View view) {
        NetworkImageView networkImageView = (NetworkImageView) view.findViewById(R.id.image_playlist);
        TextView titulo = (TextView) view.findViewById(R.id.tituloEspecial);
        TextView subtitulo = (TextView) view.findViewById(R.id.data_item_playlist);
        ImageButton delete = (ImageButton) view.findViewById(R.id.delete);

        // Rows can be reused, so the date view is made visible on each bind.
        subtitulo.setVisibility(View.VISIBLE);

        titulo.setText(videos.get(i).getNome());
        RelativeLayout relativeClick = (RelativeLayout) view.findViewById(R.id.relativeClick);

        // The listener reads videos.get(i) when the row is tapped, not when it is bound.
        relativeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsuarioUtils.setGoogleAnalytics(context, new StaticObjectAnalytic(true, this.getClass().getName(), "Tela Minha Playlist", "Click no video ‘ nome video ‘", "Vai pra tela Detalhe do Video", null));
                Integer id = videos.get(i).getId();
                // Opens the video with the media type of the first local source that holds it
                Midias midias = videosOnDemandService.getVideosOnDemandPorId(id);
                if (midias != null && midias.isAdicionado()) {
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the stored context
                    // is not an Activity.
                    ConteinerVideoActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).idenficador(id).start();
                } else {
                    midias = videosOnDemandService.getVideosAppPorId(id);
                    if (midias != null && midias.isAdicionado()) {
                        ConteinerVideoActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).idenficador(id).tipoMidia(4).start();
                    } else {
                        VideosRotativos rotativo = destaquesService.getVideoRotativoPorId(id);
                        if (rotativo != null && rotativo.isAdicionado()) {
                            ConteinerVideoActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).idenficador(id).tipoMidia(DestaquesFragment.ID_VIDEO_ROTATIVOS).start();
                        } else {
                            VideosSecundarios secundario = destaquesService.getVideosSecundariosPorId(id);
                            if (secundario != null && secundario.isAdicionado()) {
                                ConteinerVideoActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).idenficador(videos.get(i).getId()).tipoMidia(DestaquesFragment.ID_VIDEO_SECUNDARIOS).start();
                            } else {
                                // When no source holds the id, the playlist entry itself is passed
                                // for the video screen to search, and it is marked as coming from
                                // the playlist.
                                ConteinerVideoActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).midiasBuscar(videos.get(i)).tipoMidia(5).veioPlaylist(true).start();
                            }
                        }
                    }
                }
            }
        });
        // The stored date-added value is formatted by StringsUtils before display.
        String data = new StringsUtils().formatarData(videos.get(i).getAdicionado_em());
        subtitulo.setText(data);
        // Volley's shared ImageLoader fetches and caches the thumbnail from the URL.
        networkImageView.setImageUrl(videos.get(i).getImagem(), AppController.getInstance()
                .getImageLoader());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsuarioUtils.setGoogleAnalytics(context, new StaticObjectAnalytic(true, this.getClass().getName(), "Tela Minha Playlist", "Click remover Playlist ‘ nomePrograma ‘", "Remover o video Playlist", null));
                // Returns immediately; the deletion runs in the background through
                // AdapterPlaylist_.
                removerPlaylist(videos.get(i));
            }
        });
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The order matters: the service deletes first, then the row removal is posted to the main
     * thread, and only then is the callback called. A callback posted to the main thread therefore
     * runs after the removal and sees the shorter list.
     */
    @Background
    public void removerPlaylist(MidiasPlaylist video) {
        videosOnDemandService.deleteVideosPlaylist(video.getId());
        apagarListaInterna(video);
        callback.removeuItemLista();
    }

    @UiThread
    public void apagarListaInterna(MidiasPlaylist video) {
        // Removes the video itself, not an index captured at bind time, so a second tap before the
        // rebind removes nothing more.
        videos.remove(video);
        // Closes any row left swiped open, so a reused row does not appear open.
        closeAllItems();
        notifyDataSetChanged();
    }
}
