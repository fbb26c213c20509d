/*
 * Supplies the wiring that AdapterAgendados's annotations ask for: getInstance_ builds an adapter
 * for a context, and init_ gets the ProgramacaoService_ for that context, which rebind repeats for
 * a new one. desagendarPrograma is moved to BackgroundExecutor and apagarListaInterna is posted to
 * the main looper. As a result, the service call runs off the UI thread while the list change and
 * redraw run on it.
 */
package talvotra.br.tvdiario.views.agendados;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

import talvotra.br.tvdiario.objetos.ProgramaAgendado;
import talvotra.br.tvdiario.service.ProgramacaoService_;

public final class AdapterAgendados_
    extends AdapterAgendados
{

    private Context context_;

    private AdapterAgendados_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterAgendados_ getInstance_(Context context) {
        return new AdapterAgendados_(context);
    }

    private void init_() {
        programacaoService = ProgramacaoService_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void apagarListaInterna(final ProgramaAgendado programaAgendado, final int identificador) {
        // Posted to the main looper, so list changes and notifyDataSetChanged happen on the UI
        // thread whichever thread calls this.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdapterAgendados_.super.apagarListaInterna(programaAgendado, identificador);
            }
        });
    }

    @Override
    public void desagendarPrograma(final int identificador, final ProgramaAgendado programaAgendado) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AdapterAgendados_.super.desagendarPrograma(identificador, programaAgendado);
                } catch (Throwable e) {
                    // Throwables from the task go to the default uncaught-exception handler
                    // instead of being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Bound to the main looper, not to the thread that builds the adapter; the field initializer
     * runs before the constructor body.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

}
