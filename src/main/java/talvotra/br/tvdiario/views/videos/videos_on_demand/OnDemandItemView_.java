/*
 * Binds a video list item's layout and moves two of its fill-in methods onto the threads they
 * need. The constructor registers the view on its own notifier and looks up the programming
 * service. The first inflation then notifies the view, which binds the image and the two texts.
 * The background fill runs the parent's work on an executor and the UI-thread fill posts it to the
 * main looper, so both calls return before that work runs.
 */
package talvotra.br.tvdiario.views.videos.videos_on_demand;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.service.ProgramacaoService_;

/**
 * View.findViewById is final and generic on current Android, so this view cannot itself be the
 * HasViews handed to the notifier; a small HasViews delegating to it is handed instead.
 */
public final class OnDemandItemView_
    extends OnDemandItemView
    implements OnViewChangedListener
{

    /**
     * Guards onFinishInflate, which runs both from build and from the framework after XML
     * inflation, so the layout is inflated and bound only once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public OnDemandItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code never gets onFinishInflate from the framework, so build calls it itself.
     */
    public static OnDemandItemView build(Context context) {
        OnDemandItemView_ instance = new OnDemandItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_video, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {


                @Override
                public View findViewById(int id) {
                    return OnDemandItemView_.this.findViewById(id);
                }

            }
            );
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this view's own
        // notifier is made current for the registration and the service lookup, and the previous
        // one is put back after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        programacaoService = ProgramacaoService_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imageVideo = ((NetworkImageView) hasViews.findViewById(R.id.imageVideo));
        tituloVideo = ((TextView) hasViews.findViewById(R.id.tituloVideo));
        subTituloVideo = ((TextView) hasViews.findViewById(R.id.subTituloVideo));
    }

    @Override
    public void preencherProgramaUiThread(final Midias video, final Programas programa) {
        // Posts even when already on the main thread, so the parent's fill always runs later,
        // after work already queued there.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                OnDemandItemView_.super.preencherProgramaUiThread(video, programa);
            }

        }
        );
    }

    @Override
    public void preencherProgramaBackground(final Midias video) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OnDemandItemView_.super.preencherProgramaBackground(video);
                } catch (final Throwable e) {
                    // A failure in the parent's work goes to the default uncaught-exception
                    // handler instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
