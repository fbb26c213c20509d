/*
 * Wires OnDemandFragment. In onCreate it registers itself with a private view-change notifier and
 * creates the adapter and the on-demand video service. After the view is created, the notifier
 * runs onViewChanged, which binds the grid, the empty-state text and the progress bar and then
 * calls afterViews. preencherTabela runs its parent body on a background executor, and
 * uithreadPreencher runs its parent body through the main-looper handler. FragmentBuilder_ builds
 * the fragment with the builder's bundle as its arguments.
 */
package talvotra.br.tvdiario.views.videos.videos_on_demand;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.VideosOnDemandService_;

public final class OnDemandFragment_
    extends OnDemandFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration during init_ must land on this fragment's notifier, so it is made current
        // and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Null before the view is created and after it is destroyed; lookups in that window give null.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent returns no view; inflated without attaching, since the
            // container adds it.
            contentView_ = inflater.inflate(R.layout.fragment_videos, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root stops later lookups from reaching the destroyed hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Adapter and service are built with the hosting activity, which is attached by the time
        // onCreate runs.
        adapter = OnDemandAdapter_.getInstance_(getActivity());
        onDemandService = VideosOnDemandService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OnDemandFragment_.FragmentBuilder_ builder() {
        return new OnDemandFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        gridView = ((GridView) hasViews.findViewById(R.id.videosGridView));
        nenhumaMidia = ((TextView) hasViews.findViewById(R.id.nenhumaMidia));
        progressBarVideos = ((ProgressBar) hasViews.findViewById(R.id.progressBarVideos));
        // afterViews runs last, once the grid, empty-state text and progress bar are assigned.
        afterViews();
    }

    @Override
    public void uithreadPreencher() {
        // Callers may be on the background task; the parent's body runs later on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                OnDemandFragment_.super.uithreadPreencher();
            }

        }
        );
    }

    @Override
    public void preencherTabela() {
        // Each call submits a new task with empty id and serial and zero delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OnDemandFragment_.super.preencherTabela();
                } catch (final Throwable e) {
                    // Exceptions from the body go to the default uncaught-exception handler rather
                    // than vanishing on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OnDemandFragment_.FragmentBuilder_, OnDemandFragment>
    {


        @Override
        public OnDemandFragment build() {
            OnDemandFragment_ fragment_ = new OnDemandFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
