/*
 * Backs the favorites list with swipeable rows that show each favorited program's image, name and
 * description. bind must run first, because it hands over the list, context and removal callback
 * that every other method reads. Tapping a row opens the program detail screen. Tapping the delete
 * button unfavorites the program in a background task, which then queues removal of the entry on
 * the main thread and notifies the callback. The list object is the same one the fragment's
 * item-click listener reads, so removals here also change what that listener sees.
 */
package talvotra.br.tvdiario.views.favoritos;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.objetos.ProgramaAgendado;
import talvotra.br.tvdiario.objetos.Programacoes;
import talvotra.br.tvdiario.service.ProgramacaoService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.minha_playlist.IRemoverItemLista;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;

@SuppressWarnings("Convert2Diamond")
@EBean
public class AdapterFavoritos extends BaseSwipeAdapter{

    /**
     * Filled in by the generated subclass when it is created or rebound; used to look up a
     * program's schedule and to unfavorite a program.
     */
    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;

    Context context;
    /**
     * Shared with the caller of bind and shrunk in place by apagarListaInterna. It is null until
     * bind runs, so getCount and isEmpty need bind to have run first.
     */
    ArrayList<ProgramaAgendado> programaAgendados;
    IRemoverItemLista callback;

    ImageLoader imageLoader;

    public void bind(final ArrayList<ProgramaAgendado> programaAgendados, final Context context, IRemoverItemLista callback) {
        this.callback = callback;
        this.programaAgendados = programaAgendados;
        this.context = context;
        this.imageLoader = AppController.getInstance().getImageLoader();
    }

    @Override
    public boolean isEmpty() {
        return programaAgendados.isEmpty();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swiperLayout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_lista_videos, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        NetworkImageView imagePrograma = (NetworkImageView) convertView.findViewById(R.id.image_playlist);
        TextView titulo = (TextView) convertView.findViewById(R.id.tituloEspecial);
        final TextView subtitulo = (TextView) convertView.findViewById(R.id.subtituloEspecial);
        ImageButton delete = (ImageButton) convertView.findViewById(R.id.delete);

        // Falls back to the app-wide Volley loader when bind has not set one.
        if(imageLoader == null){
            imageLoader = AppController.getInstance().getImageLoader();
        }

        subtitulo.setVisibility(View.VISIBLE);
        imagePrograma.setImageUrl(programaAgendados.get(position).getPrograma().getImagem(), imageLoader);
        titulo.setText(programaAgendados.get(position).getPrograma().getNome());
        subtitulo.setText(programaAgendados.get(position).getPrograma().getDescricao());

        RelativeLayout linearClick = (RelativeLayout) convertView.findViewById(R.id.relativeClick);
        // Both listeners read the list at click time through the captured position, and each
        // fillValues call replaces the listeners of a recycled row.
        linearClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsuarioUtils.setGoogleAnalytics(context, new StaticObjectAnalytic(true, getClass().getName(), "Tela Favoritos", "Click no programa ‘ " + "nome programa" + " ‘ ", "Vai pra tela Detalhe do Programa", null));
                Integer id = programaAgendados.get(position).getPrograma().getId();
                Programacoes programacoes = programacaoService.getProgramacaoDoPrograma(id);
                // Stays null when the program has no schedule, so in that case the detail screen
                // gets only the program id.
                Integer identificadorProgramacao = null;
                if(programacoes != null){
                    identificadorProgramacao = programacoes.getId();
                }
                // The new-task flag lets the start succeed even when the bound context is not an
                // Activity.
                ProgramacaoDetalheActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).identificadorProgramacao(identificadorProgramacao).identificador(id).start();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsuarioUtils.setGoogleAnalytics(context, new StaticObjectAnalytic(true, getClass().getName(), "Tela Favoritos", "Click remover programa favoritado‘ " + "nomePrograma" + " ‘ ", "Remover o programa favoritado", null));
                desfavoritarPrograma(programaAgendados.get(position));
            }
        });
    }

    /**
     * Runs off the UI thread through the generated subclass. It gets the entry the row showed when
     * it was clicked, so a second tap or another removal queued meanwhile cannot shift it.
     */
    @Background
    public void desfavoritarPrograma(ProgramaAgendado programaAgendado) {
        programacaoService.desfavoritarPrograma(programaAgendado.getPrograma().getId(), programaAgendado.getIdentificador());
        // In the generated subclass this only queues the removal on the main thread; the callback
        // below is invoked from the background thread right after it is queued.
        apagarListaInterna(programaAgendado);
        callback.removeuItemLista();
    }

    @UiThread
    public void apagarListaInterna(ProgramaAgendado programaAgendado) {
        // Removes by equals, so it drops the first entry equal to the clicked one rather than
        // whatever now sits at the old position.
        programaAgendados.remove(programaAgendado);
        // Closes any swiped-open rows so an open state does not stay on a position that now shows
        // a different entry.
        closeAllItems();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return programaAgendados.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the program itself, not the scheduled entry that wraps it.
        return programaAgendados.get(position).getPrograma();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever an earlier entry is removed.
        return position;
    }
}
