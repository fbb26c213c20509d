/*
 * Wires VideosAppFragment. onCreate registers the fragment with its own view-change notifier and
 * creates the adapter and the on-demand service. onViewCreated then fires that notifier, so
 * onViewChanged binds the list, progress bar and empty-state text and calls afterViews.
 * preencherTabela is sent to a background executor and uithreadPreencher is posted to the
 * main-thread handler; each then runs the parent's body. The builder adds no arguments of its own.
 */
package talvotra.br.tvdiario.views.videos.videos_app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.VideosOnDemandService_;

public final class VideosAppFragment_
    extends VideosAppFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current while init_ runs so registration lands on it;
        // the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null outside the span from onCreateView to onDestroyView, so onViewChanged only gets
     * views while the root exists.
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
            // When the parent supplies no view, this fragment's layout is inflated without
            // attaching, since the container adds it.
            contentView_ = inflater.inflate(R.layout.fragment_videos_especial, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root keeps findViewById from returning views of a destroyed hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Beans get the hosting activity as context, which is available here because onCreate
        // follows attach.
        adapter = VideosAppAdapter_.getInstance_(getActivity());
        onDemandService = VideosOnDemandService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VideosAppFragment_.FragmentBuilder_ builder() {
        return new VideosAppFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        videosListView = ((ListView) hasViews.findViewById(R.id.videosListView));
        progressBarVideos = ((ProgressBar) hasViews.findViewById(R.id.progressBarVideos));
        nenhumaMidia = ((TextView) hasViews.findViewById(R.id.nenhumaMidia));
        // afterViews runs only after all three view fields are assigned.
        afterViews();
    }

    @Override
    public void uithreadPreencher() {
        // Posted to the main looper so a caller on a background task can safely reach the views.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                VideosAppFragment_.super.uithreadPreencher();
            }

        }
        );
    }

    @Override
    public void preencherTabela() {
        // The body runs on the executor; any throwable goes to the default uncaught-exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    VideosAppFragment_.super.preencherTabela();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<VideosAppFragment_.FragmentBuilder_, VideosAppFragment>
    {


        @Override
        public VideosAppFragment build() {
            VideosAppFragment_ fragment_ = new VideosAppFragment_();
            // Hands the builder's bundle to the new fragment as its arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
