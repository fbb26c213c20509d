/*
 * A concrete ProgramacaoItemViews that inflates the item layout, binds the view fields and
 * services, wires the click listeners and moves the annotated methods onto the right threads.
 * build creates an instance and inflates it at once. The constructor's init_ registers the view
 * with its own OnViewChangedNotifier and injects the services. Inflation then triggers
 * onViewChanged, which fills the fields the parent class reads. sendPrograma and
 * desagendarPrograma are pushed to BackgroundExecutor, and setAgendar is posted to the main
 * looper, so a background request always reports back on the UI thread.
 */
package talvotra.br.tvdiario.views.programacao.ItemViews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.LoginService_;
import talvotra.br.tvdiario.service.ProgramacaoService_;

public final class ProgramacaoItemViews_ extends ProgramacaoItemViews implements OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is inflated only once, whether the call comes from
     * build or from the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Bound to the main looper, so setAgendar runs on the UI thread whichever thread calls it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProgramacaoItemViews_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate here is what inflates views made in code; without it the layout is
     * never added and every view field stays null.
     */
    public static ProgramacaoItemViews build(Context context) {
        ProgramacaoItemViews_ instance = new ProgramacaoItemViews_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_programacao_itemview_programas, this);
            // View.findViewById is final and generic on current platforms, so the lookups go
            // through a small HasViews that delegates to this view.
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return ProgramacaoItemViews_.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below attaches to it. The previous
        // notifier is put back at the end, so whatever notifier the caller had active is left as
        // it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both services come from their getInstance_ factories using this view's context.
        loginService = LoginService_.getInstance_(getContext());
        programacaoService = ProgramacaoService_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        relativeAgendar = ((RelativeLayout) hasViews.findViewById(R.id.relativeAgendar));
        relativeLayout = ((RelativeLayout) hasViews.findViewById(R.id.detalhePrograma));
        data = ((TextView) hasViews.findViewById(R.id.data_programacao));
        imageViewAgendar = ((ImageView) hasViews.findViewById(R.id.imageVIewAgendar));
        textViewSelo = ((TextView) hasViews.findViewById(R.id.textViewSelo));
        titulo = ((TextView) hasViews.findViewById(R.id.titulo_programacao));
        imagem = ((NetworkImageView) hasViews.findViewById(R.id.image_programacao));
        textViewLabel = ((TextView) hasViews.findViewById(R.id.AovivoLabel));
        {
            View view = hasViews.findViewById(R.id.relative_click);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickEntrarDetalhePrograma();
                    }
                }
                );
            }
        }
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickEntrarDetalhePrograma();
                }
            }
            );
        }
        if (relativeAgendar != null) {
            relativeAgendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickAgendar();
                }
            }
            );
        }
    }

    @Override
    public void setAgendar(final boolean resultado, final Integer identificador, final boolean isAgendar) {
        // Posting defers the call even when already on the main thread, so it runs after the
        // current message finishes.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ProgramacaoItemViews_.super.setAgendar(resultado, identificador, isAgendar);
            }
        }
        );
    }

    @Override
    public void desagendarPrograma() {
        // Runs the parent's request on BackgroundExecutor with no delay. Any Throwable is handed
        // to the default uncaught exception handler instead of being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProgramacaoItemViews_.super.desagendarPrograma();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void sendPrograma() {
        // Same background routing as desagendarPrograma, here for the scheduling request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ProgramacaoItemViews_.super.sendPrograma();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
