/*
 * Generated subclass that injects the schedule service and reroutes the two threaded methods.
 * desfavoritarPrograma runs the parent body on AndroidAnnotations' BackgroundExecutor, and
 * apagarListaInterna posts the parent body to the main thread. Instances come only from
 * getInstance_, which builds a new adapter on each call.
 */
package talvotra.br.tvdiario.views.favoritos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

import talvotra.br.tvdiario.objetos.ProgramaAgendado;
import talvotra.br.tvdiario.service.ProgramacaoService_;

public final class AdapterFavoritos_
    extends AdapterFavoritos
{

    /**
     * Bound to the main looper, so posts run on the UI thread whatever thread calls
     * apagarListaInterna.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private AdapterFavoritos_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterFavoritos_ getInstance_(Context context) {
        return new AdapterFavoritos_(context);
    }

    private void init_() {
        programacaoService = ProgramacaoService_.getInstance_(context_);
    }

    /**
     * Swaps the context and runs injection again, which replaces the service.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void apagarListaInterna(final ProgramaAgendado programaAgendado) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdapterFavoritos_.super.apagarListaInterna(programaAgendado);
            }
        });
    }

    @Override
    public void desfavoritarPrograma(final ProgramaAgendado programaAgendado) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AdapterFavoritos_.super.desfavoritarPrograma(programaAgendado);
                } catch (Throwable e) {
                    // Hands any failure to the default uncaught-exception handler, so an error in
                    // the background task is treated like one thrown on any other thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
