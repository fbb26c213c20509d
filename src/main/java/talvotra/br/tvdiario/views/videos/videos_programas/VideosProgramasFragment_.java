/*
 * Wires the program videos fragment: its argument, its views and the threads of three of its
 * methods. onCreate registers the fragment on its own notifier, reads the program id argument and
 * looks up the adapter and the on-demand service, all before the parent's onCreate runs. Each time
 * a view is created the notifier fires, binding the empty-list text, the grid and the progress
 * bar, and then calling afterViews. Table filling and the database lookup run on a background
 * executor, while filling with results is posted to the main looper.
 */
package talvotra.br.tvdiario.views.videos.videos_programas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.service.VideosOnDemandService_;

public final class VideosProgramasFragment_
    extends VideosProgramasFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Key shared by the builder and injectFragmentArguments_. The value goes in as a Serializable
     * Integer and is cast back on read.
     */
    public final static String ID_PROGRAMA_ARG = "idPrograma";
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so this fragment's own notifier is
        // swapped in around init_ and the parent's onCreate, and the previous one is restored
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // contentView_ is set only between onCreateView and onDestroyView, so lookups outside that
        // span return null instead of searching a stale tree.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent supplies no view, fragment_videos is inflated with attachToRoot false,
        // and the fragment manager adds it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_videos, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference releases the destroyed view tree and makes findViewById return
        // null until a new view is made.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        adapter = VideosProgramasAdapter_.getInstance_(getActivity());
        onDemandService = VideosOnDemandService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment can serve as HasViews here because onCreateView has already set
        // contentView_. afterViews therefore runs again for every recreated view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VideosProgramasFragment_.FragmentBuilder_ builder() {
        return new VideosProgramasFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nenhumaMidia = ((TextView) hasViews.findViewById(R.id.nenhumaMidia));
        gridView = ((GridView) hasViews.findViewById(R.id.videosGridView));
        progressBarVideos = ((ProgressBar) hasViews.findViewById(R.id.progressBarVideos));
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments, or without the key, idPrograma keeps the value it already has.
        if (args_!= null) {
            if (args_.containsKey(ID_PROGRAMA_ARG)) {
                idPrograma = ((Integer) args_.getSerializable(ID_PROGRAMA_ARG));
            }
        }
    }

    @Override
    public void uithreadPreencher(final ArrayList<Midias> resultado) {
        // Posts even from the main thread, so the parent's fill always runs later.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                VideosProgramasFragment_.super.uithreadPreencher(resultado);
            }

        }
        );
    }

    @Override
    public void preencherTabela() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    VideosProgramasFragment_.super.preencherTabela();
                } catch (final Throwable e) {
                    // A failure in the parent's work goes to the default uncaught-exception
                    // handler of the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void buscarVideosBanco() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    VideosProgramasFragment_.super.buscarVideosBanco();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<VideosProgramasFragment_.FragmentBuilder_, VideosProgramasFragment>
    {


        @Override
        public VideosProgramasFragment build() {
            VideosProgramasFragment_ fragment_ = new VideosProgramasFragment_();
            // The builder's bundle becomes the arguments that onCreate reads back through
            // injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public VideosProgramasFragment_.FragmentBuilder_ idPrograma(Integer idPrograma) {
            args.putSerializable(ID_PROGRAMA_ARG, idPrograma);
            return this;
        }

    }

}
