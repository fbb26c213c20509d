/*
 * Shows the user's saved playlist in a fragment. onCreate registers it and obtains the on-demand
 * video service and the playlist adapter, and onCreateView keeps the root view. onViewCreated
 * binds the list, feedback text and progress bar and then calls afterViews. getVideosPlaylist runs
 * its base body on a background executor, while uiThreadPreencherPlaylist and removeuItemLista
 * post theirs to the main thread. The base class can fetch off the UI thread and still change
 * views only on it. It inflates the same list layout as the favourites screen but binds its own
 * fields.
 */
package talvotra.br.tvdiario.views.minha_playlist;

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
import talvotra.br.tvdiario.objetos.VideosPlaylist;
import talvotra.br.tvdiario.service.VideosOnDemandService_;

public final class MinhaPlayListFragment_
    extends MinhaPlayListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced only while init_ and the base onCreate run, so the
        // registration lands on this fragment's notifier; the old one is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The service and adapter are assigned before the base onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null when no root view is held, so binding outside the view's lifetime stores nulls.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps a base-supplied view; otherwise the layout is inflated without attaching, as the
        // fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_lista_videos, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so findViewById stops reaching the old hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        videosOnDemandService = VideosOnDemandService_.getInstance_(getActivity());
        adapter = AdapterPlaylist_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the fields and then runs afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MinhaPlayListFragment_.FragmentBuilder_ builder() {
        return new MinhaPlayListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        playlist = ((ListView) hasViews.findViewById(R.id.playlist_layout));
        feedback = ((TextView) hasViews.findViewById(R.id.feedbackProgramacao));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.loading));
        // Placed after the three assignments so afterViews sees bound views; a field is null if
        // the layout lacks its id.
        afterViews();
    }

    @Override
    public void uiThreadPreencherPlaylist(final VideosPlaylist videos) {
        // The playlist object is captured, and the base method gets it on a later main-thread
        // pass, even when called from the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MinhaPlayListFragment_.super.uiThreadPreencherPlaylist(videos);
            }

        }
        );
    }

    @Override
    public void removeuItemLista() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MinhaPlayListFragment_.super.removeuItemLista();
            }

        }
        );
    }

    @Override
    public void getVideosPlaylist() {
        // Zero delay, off the calling thread; the call returns before the fetch body runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MinhaPlayListFragment_.super.getVideosPlaylist();
                } catch (final Throwable e) {
                    // Failures reach the default uncaught handler instead of vanishing in the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MinhaPlayListFragment_.FragmentBuilder_, MinhaPlayListFragment>
    {


        @Override
        public MinhaPlayListFragment build() {
            MinhaPlayListFragment_ fragment_ = new MinhaPlayListFragment_();
            // Attaches the builder's arguments bundle before returning the instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
