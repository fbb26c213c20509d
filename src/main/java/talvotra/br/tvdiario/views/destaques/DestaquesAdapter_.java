/*
 * A subclass of DestaquesAdapter that wires its dependencies and moves preencherBackground onto a
 * worker thread. getInstance_ builds an instance, and init_ injects ProgramacaoService_ and the
 * context. rebind repeats that injection with a new context.
 */
package talvotra.br.tvdiario.views.destaques;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

import talvotra.br.tvdiario.service.ProgramacaoService_;

public final class DestaquesAdapter_ extends DestaquesAdapter {

    private Context context_;

    private DestaquesAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static DestaquesAdapter_ getInstance_(Context context) {
        return new DestaquesAdapter_(context);
    }

    private void init_() {
        // Both fields must be set before bind runs, since preencherBackground calls into
        // programacaoService.
        programacaoService = ProgramacaoService_.getInstance_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void preencherBackground() {
        // Queues the parent's fetch on BackgroundExecutor, so the caller never waits on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    DestaquesAdapter_.super.preencherBackground();
                } catch (Throwable e) {
                    // A failure in the fetch goes to the thread's default uncaught handler instead
                    // of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
