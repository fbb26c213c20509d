/*
 * Supplies the video detail fragment with its arguments, beans, views and threads.
 * FragmentBuilder_ puts four values into an arguments bundle; onCreate reads them back and injects
 * five service beans before the base onCreate. onCreateView inflates the detail layout, and
 * onViewCreated notifies onViewChanged, which binds the player, seek bar, labels and playlist
 * views and wires four click targets. Three methods run their base bodies on a background executor
 * and two post theirs to the main looper; onDestroyView clears the stored root.
 */
package talvotra.br.tvdiario.views.videos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.service.BuscarService_;
import talvotra.br.tvdiario.service.DestaquesService_;
import talvotra.br.tvdiario.service.LoginService_;
import talvotra.br.tvdiario.service.ProgramacaoService_;
import talvotra.br.tvdiario.service.VideosOnDemandService_;
import talvotra.br.tvdiario.utils.CarouselTextView;

public final class DetalheVideoFragment_
    extends DetalheVideoFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Argument keys differ from the activities' extra keys, so an activity's extras bundle cannot
     * be reused as these arguments unchanged.
     */
    public final static String IDENFICADOR_ARG = "id";
    public final static String TIPO_MIDIA_ARG = "tipo_midia";
    public final static String IS_PLAYLIST_ARG = "isPlaylist";
    public final static String MIDIAS_BUSCAR_ARG = "midiasBuscar";
    /**
     * Main-looper handler; posts from worker threads run on the UI thread in posting order.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made in init_ and during super.onCreate attach to this fragment's
        // notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks up inside the stored root only; returns null before onCreateView and again after
     * onDestroyView.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the detail layout only when the base class returns no view, with attachToRoot
        // false since the fragment manager attaches the returned root.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_detalhe_video, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root after the base teardown makes findViewById return null; the bound view
        // fields are not cleared here.
        super.onDestroyView();
        contentView_ = null;
    }

    /**
     * Arguments are injected before the beans and before super.onCreate, so the base onCreate
     * already sees idenficador, tipoMidia, isPlaylist and midiasBuscar.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        destaquesService = DestaquesService_.getInstance_(getActivity());
        videosOnDemandService = VideosOnDemandService_.getInstance_(getActivity());
        loginService = LoginService_.getInstance_(getActivity());
        buscarVideoService = BuscarService_.getInstance_(getActivity());
        programacaoService = ProgramacaoService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the base class has handled the view before the fields
        // are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Example: builder().idenficador(7).tipoMidia(2).isPlaylist(true).build() gives a fragment
     * whose arguments hold id=7, tipo_midia=2 and isPlaylist=true, read back into the fields in
     * onCreate.
     */
    public static DetalheVideoFragment_.FragmentBuilder_ builder() {
        return new DetalheVideoFragment_.FragmentBuilder_();
    }

    /**
     * Binds fourteen fields, then four click targets; any id missing from the layout leaves its
     * field null and its listener unset.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iconePlayList = ((ImageView) hasViews.findViewById(R.id.iconePlayList));
        detalheVideo = ((TextView) hasViews.findViewById(R.id.detalheVideo));
        tituloDetalheVideo = ((CarouselTextView) hasViews.findViewById(R.id.tituloDetalheVideo));
        dataDetalheVideo = ((TextView) hasViews.findViewById(R.id.dataDetalheVideo));
        programaDetalheVideo = ((TextView) hasViews.findViewById(R.id.programaDetalheVideo));
        videoStream = ((VideoView) hasViews.findViewById(R.id.VideoStream));
        playVideo = ((ImageButton) hasViews.findViewById(R.id.playImageButton));
        tempoTotal = ((TextView) hasViews.findViewById(R.id.tempoTotalTextView));
        tempoAtual = ((TextView) hasViews.findViewById(R.id.tempoAtualImageView));
        songProgressBar = ((SeekBar) hasViews.findViewById(R.id.progressVideo));
        controlerLayout = ((LinearLayout) hasViews.findViewById(R.id.mediaControler));
        relativeLayoutPlaylist = ((RelativeLayout) hasViews.findViewById(R.id.relativeAddPlaylist));
        loading = ((ProgressBar) hasViews.findViewById(R.id.progressbar));
        imageView = ((ImageView) hasViews.findViewById(R.id.addImagemView));
        {
            View view = hasViews.findViewById(R.id.cell_mostrar_all_complete);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DetalheVideoFragment_.this.clique();
                    }

                }
                );
            }
        }
        {
            // The playlist row and its icon both route to imagemAddPlaylist, so a tap on either
            // does the same thing.
            View view = hasViews.findViewById(R.id.relativeAddPlaylist);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DetalheVideoFragment_.this.imagemAddPlaylist();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.iconePlayList);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DetalheVideoFragment_.this.imagemAddPlaylist();
                    }

                }
                );
            }
        }
        {
            // fullVideoImageView gets a listener but no field.
            View view = hasViews.findViewById(R.id.fullVideoImageView);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DetalheVideoFragment_.this.setFullscreen();
                    }

                }
                );
            }
        }
    }

    /**
     * A missing key keeps the field's current value; isPlaylist uses getBoolean, the others
     * getSerializable with a cast, so a value of another type under an Integer or Midias key
     * throws ClassCastException in onCreate.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(IDENFICADOR_ARG)) {
                idenficador = ((Integer) args_.getSerializable(IDENFICADOR_ARG));
            }
            if (args_.containsKey(TIPO_MIDIA_ARG)) {
                tipoMidia = ((Integer) args_.getSerializable(TIPO_MIDIA_ARG));
            }
            if (args_.containsKey(IS_PLAYLIST_ARG)) {
                isPlaylist = args_.getBoolean(IS_PLAYLIST_ARG);
            }
            if (args_.containsKey(MIDIAS_BUSCAR_ARG)) {
                midiasBuscar = ((Midias) args_.getSerializable(MIDIAS_BUSCAR_ARG));
            }
        }
    }

    /**
     * The flag is captured final and passed unchanged to the base method when it runs on the main
     * thread; the caller returns before that.
     */
    @Override
    public void uiThreadEnviarDados(final boolean resultado) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DetalheVideoFragment_.super.uiThreadEnviarDados(resultado);
            }

        }
        );
    }

    @Override
    public void uiThreadRemoverPlaylist(final boolean resposta) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DetalheVideoFragment_.super.uiThreadRemoverPlaylist(resposta);
            }

        }
        );
    }

    /**
     * Returns at once; the base body runs on a BackgroundExecutor worker and any Throwable goes to
     * the default uncaught-exception handler rather than the caller.
     */
    @Override
    public void addPlaylist() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DetalheVideoFragment_.super.addPlaylist();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Each call queues its own background task with the same error routing as addPlaylist.
     */
    @Override
    public void removerPlaylist() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DetalheVideoFragment_.super.removerPlaylist();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background pattern; the caller gets no result or exception from the base body.
     */
    @Override
    public void requestVideoVisualizado() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DetalheVideoFragment_.super.requestVideoVisualizado();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Accumulates values in the inherited args bundle; build creates a new fragment and sets that
     * bundle as its arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<DetalheVideoFragment_.FragmentBuilder_, DetalheVideoFragment>
    {


        @Override
        public DetalheVideoFragment build() {
            // Returns the subclass typed as its base, so callers holding a DetalheVideoFragment
            // still get the injection and binding above.
            DetalheVideoFragment_ fragment_ = new DetalheVideoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public DetalheVideoFragment_.FragmentBuilder_ idenficador(Integer idenficador) {
            args.putSerializable(IDENFICADOR_ARG, idenficador);
            return this;
        }

        public DetalheVideoFragment_.FragmentBuilder_ tipoMidia(Integer tipoMidia) {
            args.putSerializable(TIPO_MIDIA_ARG, tipoMidia);
            return this;
        }

        /**
         * Stored as a primitive boolean, matching the getBoolean read in injectFragmentArguments_.
         */
        public DetalheVideoFragment_.FragmentBuilder_ isPlaylist(boolean isPlaylist) {
            args.putBoolean(IS_PLAYLIST_ARG, isPlaylist);
            return this;
        }

        public DetalheVideoFragment_.FragmentBuilder_ midiasBuscar(Midias midiasBuscar) {
            args.putSerializable(MIDIAS_BUSCAR_ARG, midiasBuscar);
            return this;
        }

    }

}
