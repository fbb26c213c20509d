/*
 * Fills each row of a swipe list with one scheduled programme: its image, its name, and its
 * weekday and time as one text line. bind must run before the list asks for rows, since it
 * supplies the list, the context and the callback that the other methods read. Tapping a row opens
 * the programme detail screen. The delete button sends the unscheduling request on a background
 * thread, then removes the entry from the shared list on the UI thread and tells the callback,
 * which can then check whether the list is empty.
 */
package talvotra.br.tvdiario.views.agendados;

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
import talvotra.br.tvdiario.service.ProgramacaoService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.minha_playlist.IRemoverItemLista;
import talvotra.br.tvdiario.views.programacao.Objeto.ProgramasHorarios;
import talvotra.br.tvdiario.views.programacao.detalheFragments.ProgramacaoDetalheActivity_;

@EBean
public class AdapterAgendados extends BaseSwipeAdapter {

    private ImageLoader imageLoader;
    /**
     * Held by reference, not copied, so removals made here also change the list the caller passed
     * to bind.
     */
    private ArrayList<ProgramaAgendado> programaAgendados;
    private Context context;
    /**
     * Told through removeuItemLista after each removal.
     */
    private IRemoverItemLista callback;

    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;


    public void bind(ArrayList<ProgramaAgendado> programaAgendados, Context context, IRemoverItemLista callback) {
        this.callback = callback;
        this.imageLoader = AppController.getInstance().getImageLoader();
        this.programaAgendados = programaAgendados;
        this.context = context;
    }

    @Override
    public boolean isEmpty() {
        return this.programaAgendados.isEmpty();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, which must exist in item_lista_videos.
        return R.id.swiperLayout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_lista_videos, null);
    }

    /**
     * Views are looked up and listeners are set again on every call, because a recycled row may
     * now show a different position; both listeners capture the entry for this position.
     */
    @Override
    public void fillValues(final int position, View view) {
        NetworkImageView imagem = (NetworkImageView) view.findViewById(R.id.image_playlist);
        TextView titulo = (TextView) view.findViewById(R.id.tituloEspecial);
        TextView subtitulo = (TextView) view.findViewById(R.id.data_item_playlist);
        ImageButton delete = (ImageButton) view.findViewById(R.id.delete);
        RelativeLayout linearClick = (RelativeLayout) view.findViewById(R.id.relativeClick);
        final ProgramaAgendado programaAgendado = programaAgendados.get(position);

        linearClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsuarioUtils.setGoogleAnalytics(context, new StaticObjectAnalytic(true, this.getClass().getName(), "Tela Agendados", "Click no programa ‘ nome programa ‘", "Vai pra tela Detalhe do Programa", null));
                if (programaAgendado.getProgramacoes() != null && programaAgendado.getPrograma() != null) {
                    ProgramacaoDetalheActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .identificador(programaAgendado.getPrograma().getId())
                            .identificadorProgramacao(programaAgendado.getProgramacoes().getId())
                            .idProgramaAgendado(programaAgendado.getIdentificador()).start();
                }
            }
        });


        // Fetched again if bind has not set it, so setImageUrl gets a loader.
        if (imageLoader == null) {
            this.imageLoader = AppController.getInstance().getImageLoader();
        }

        // Rows missing either part are not filled, which avoids dereferencing null, but they are
        // still counted; clicking them, or their delete button, does nothing.
        if (programaAgendado.getProgramacoes() != null && programaAgendado.getPrograma() != null) {
            imagem.setImageUrl(programaAgendado.getPrograma().getImagem(), imageLoader);
            titulo.setText(programaAgendado.getPrograma().getNome());
            // The day is stored as text and parsed here, so a non-numeric day throws
            // NumberFormatException.
            subtitulo.setText(organizeHorario(Integer.parseInt(programaAgendado.getProgramacoes().getDia()), programaAgendado.getProgramacoes().getHora()));
        }

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsuarioUtils.setGoogleAnalytics(context, new StaticObjectAnalytic(true, this.getClass().getName(), "Tela Agendados", "Click remover programa agendado‘ nomePrograma ‘ ", "Remover o programa agendado", null));
                if (programaAgendado.getProgramacoes() != null && programaAgendado.getPrograma() != null) {
                    desagendarPrograma(programaAgendado.getProgramacoes().getId(), programaAgendado);
                }
            }
        });
    }


    @Override
    public int getCount() {
        return programaAgendados.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the programme rather than the scheduled entry, while getItemId is just the
        // position.
        return programaAgendados.get(position).getPrograma();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Gets the entry the row showed when it was clicked, so a removal queued meanwhile, which
     * shifts every later index down by one, cannot change which entry goes.
     */
    @Background
    public void desagendarPrograma(int identificador, ProgramaAgendado programaAgendado) {
        // A row only reaches here when both programa and programacoes are set, so these reads do
        // not meet null.
        Integer idPrograma = programaAgendado.getPrograma().getId();
        String dia = programaAgendado.getProgramacoes().getDia();
        String horario = programaAgendado.getProgramacoes().getHora();
        Integer idProgramaAgendado = programaAgendado.getIdentificador();
        // The service call blocks this background thread; the entry leaves the list only after it
        // returns.
        programacaoService.desagendarPrograma(idProgramaAgendado, idPrograma, dia, horario);
        // The removal is posted to the UI thread before the callback is called, and the fragment's
        // callback also runs on the UI thread, so its empty check sees the list without this
        // entry.
        apagarListaInterna(programaAgendado, identificador);
        callback.removeuItemLista();
    }

    @UiThread
    public void apagarListaInterna(ProgramaAgendado programaAgendado, int identificador) {
        // Removes by equality, so the right entry goes even if positions have moved; identificador
        // is the programacoes id, passed on to the service.
        programaAgendados.remove(programaAgendado);
        programacaoService.atualizarProgramaAgendado(identificador);
        // Any row left swiped open is closed before the list is redrawn.
        this.closeAllItems();
        this.notifyDataSetChanged();
    }

    /**
     * Wraps the single day and time in a list so the formatting in getdataHorariosPrograma can be
     * reused, with weekday names from programacao_dia_semana.
     */
    public String organizeHorario(Integer dia, String horario) {
        ArrayList<ProgramasHorarios> horarios = new ArrayList<>();
        horarios.add(new ProgramasHorarios(dia, horario));

        String diaSemana[] = context.getResources().getStringArray(R.array.programacao_dia_semana);

        String dadosHorario = getdataHorariosPrograma(horarios, diaSemana);

        return dadosHorario;
    }

    /**
     * Days outside 0 to 6 match nothing and give an empty string; several entries would be joined
     * with no separator. Example: day 3 and hour 20:00 give diaSemana[2] in upper case followed by
     * " - 20:00".
     */
    public String getdataHorariosPrograma(ArrayList<ProgramasHorarios> horarios, String diaSemana[]) {
        String dados = "";
        int i;

        for (i = 0; i < horarios.size(); i++) {
            for (int j = 0; j < 7; j++) {
                if (j == horarios.get(i).getDia()) {
                    // Day 0 maps to the last entry of the array, the others shift back by one
                    int diaCorreto;
                    if (j == 0) {
                        diaCorreto = 6;
                    } else if (j == 1) {
                        diaCorreto = 0;
                    } else {
                        diaCorreto = j - 1;
                    }

                    dados =  dados + diaSemana[diaCorreto].toUpperCase() + " - " + horarios.get(i).getHorario();
                }
            }
        }

        return dados;
    }
}
