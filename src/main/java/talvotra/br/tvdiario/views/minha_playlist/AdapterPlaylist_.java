/*
 * Adds the threading that AdapterPlaylist's annotations ask for: removerPlaylist runs on the
 * AndroidAnnotations background executor, and apagarListaInterna is posted to the main looper.
 * Construction injects both services, and each getInstance_ call returns a new adapter.
 */
package talvotra.br.tvdiario.views.minha_playlist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

import talvotra.br.tvdiario.objetos.MidiasPlaylist;
import talvotra.br.tvdiario.service.DestaquesService_;
import talvotra.br.tvdiario.service.VideosOnDemandService_;

public final class AdapterPlaylist_
    extends AdapterPlaylist
{

    private Context context_;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private AdapterPlaylist_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterPlaylist_ getInstance_(Context context) {
        return new AdapterPlaylist_(context);
    }

    private void init_() {
        videosOnDemandService = VideosOnDemandService_.getInstance_(context_);
        destaquesService = DestaquesService_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void apagarListaInterna(final MidiasPlaylist video) {
        // Posting puts the call in the main-thread queue, so the list changes only on the UI
        // thread, in the order the posts were made.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdapterPlaylist_.super.apagarListaInterna(video);
            }
        });
    }

    @Override
    public void removerPlaylist(final MidiasPlaylist video) {
        // The task runs off the main thread, so the service call in removerPlaylist does not block
        // the UI.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    AdapterPlaylist_.super.removerPlaylist(video);
                } catch (Throwable e) {
                    // Errors are passed to the default uncaught-exception handler so they are not
                    // lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
