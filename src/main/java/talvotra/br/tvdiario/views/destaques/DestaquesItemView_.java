/*
 * Builds the item view that shows one highlighted video. The constructor registers the view as a
 * listener and obtains the schedule service. build() then inflates the item layout and binds the
 * image and the two text fields. init_ must run before onFinishInflate, because the notifier only
 * calls listeners that are already registered. Every instance is this subclass, so base-class
 * calls to the two preencher methods land in these overrides: one hands the work to a background
 * executor, the other posts it to the main thread.
 */
package talvotra.br.tvdiario.views.destaques;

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
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.objetos.VideosSecundarios;
import talvotra.br.tvdiario.service.ProgramacaoService_;

/**
 * Generated subclass; create instances with build() so the layout is inflated and the views are
 * bound. View.findViewById is final, so the notifier gets a small HasViews that looks up in this
 * view.
 */
public final class DestaquesItemView_
    extends DestaquesItemView
    implements OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls skip inflation and binding and only reach
     * the base implementation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public DestaquesItemView_(Context context) {
        super(context);
        init_();
    }

    public static DestaquesItemView build(Context context) {
        DestaquesItemView_ instance = new DestaquesItemView_(context);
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
                    return DestaquesItemView_.this.findViewById(id);
                }

            }
            );
        }
        // Runs after binding, so the base implementation already sees the bound fields.
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped in only for this window, so the registration below
        // attaches to this view's own notifier. Restoring the previous one keeps other views under
        // construction from receiving this listener.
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
    public void preencherProgramaUiThread(final VideosSecundarios video, final Programas programa) {
        // Posts even when the caller is already on the main thread, so the base method runs on a
        // later loop pass and this call returns first.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                DestaquesItemView_.super.preencherProgramaUiThread(video, programa);
            }

        }
        );
    }

    @Override
    public void preencherProgramaBackground(final VideosSecundarios video) {
        // Queued with zero delay and executed off the calling thread, so this call returns before
        // the base body runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    DestaquesItemView_.super.preencherProgramaBackground(video);
                } catch (final Throwable e) {
                    // A failure goes to the default uncaught handler, so the application's crash
                    // handling applies instead of the error being lost inside the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
