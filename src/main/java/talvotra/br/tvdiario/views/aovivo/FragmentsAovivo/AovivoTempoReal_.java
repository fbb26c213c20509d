/*
 * Sets up the real-time events fragment. onCreate puts its notifier in place, registers as
 * listener, obtains AovivoService and a new AdapterListViewTempoReal with the activity, runs the
 * parent's onCreate and restores the old notifier. onViewCreated then has the notifier call
 * onViewChanged, which binds the event list, the no-data text and the progress bar before calling
 * afterViews. carregarEventosBackground runs on a background task and carregarEventosUiThread is
 * posted to the main looper, so loaded events can be shown from the worker thread.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo;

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
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.AovivoService_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.Adapter.AdapterListViewTempoReal_;

/**
 * Generated subclass: inflates fragment_tempo_real, injects the beans in onCreate and binds the
 * views once the view exists. View fields are kept after onDestroyView.
 */
public final class AovivoTempoReal_
    extends AovivoTempoReal
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Main-looper handler, so carregarEventosUiThread always runs on the UI thread, whichever
     * thread calls it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after the service and adapter are set, so the parent's onCreate can already use
        // them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Null outside the onCreateView–onDestroyView window, so lookups before the view exists find
     * nothing.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_tempo_real layout is inflated only when the parent's onCreateView returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tempo_real, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the content view is dropped; listViewComentarios and the other fields keep pointing
        // at the old views.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        aovivoService = AovivoService_.getInstance_(getActivity());
        adapter = AdapterListViewTempoReal_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this routes each lookup through the findViewById above, which searches the
        // content view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listViewComentarios = ((ListView) hasViews.findViewById(R.id.listViewComentarios));
        feedbackSemDados = ((TextView) hasViews.findViewById(R.id.nenhum_dado));
        progressBarLoading = ((ProgressBar) hasViews.findViewById(R.id.progress_Bar_loading));
        // Runs after the list, text and progress bar are bound, so afterViews can use all three.
        afterViews();
    }

    @Override
    public void carregarEventosUiThread() {
        // Posting returns at once; the parent's list update runs on a later turn of the main
        // looper.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                AovivoTempoReal_.super.carregarEventosUiThread();
            }
        }
        );
    }

    @Override
    public void carregarEventosBackground() {
        // Zero delay: loading starts on the executor thread and this call returns without waiting.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AovivoTempoReal_.super.carregarEventosBackground();
                } catch (final Throwable e) {
                    // Failures are passed to the default uncaught-exception handler, as if thrown
                    // on this thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
