/*
 * Subclass of LoginUtils that fills its loginService from a Context and moves its calls onto other
 * threads. getInstance_ builds a new object and init_ sets loginService; rebind swaps the Context
 * and runs init_ again, which replaces loginService. The sign-outs, the progress fragment changes,
 * the sidebar update and the Google info display are posted to a Handler on the main Looper.
 * getInfoGoogleBackground, deslogarUsuario and fetchDadosUsuario run the parent code on
 * BackgroundExecutor. Each of these methods returns at once, so callers cannot rely on the work
 * being done when the call returns.
 */
package talvotra.br.tvdiario.utils.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.plus.model.people.Person;

import org.androidannotations.api.BackgroundExecutor;

import talvotra.br.tvdiario.objetos.UsuarioDTO;
import talvotra.br.tvdiario.service.LoginService_;

public final class LoginUtils_
    extends LoginUtils
{

    private Context context_;
    /**
     * The Handler is bound to the main Looper when the object is built, so posted work runs on the
     * UI thread whichever thread created this object.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private LoginUtils_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call returns a new instance; nothing is cached or shared between callers.
     */
    public static LoginUtils_ getInstance_(Context context) {
        return new LoginUtils_(context);
    }

    /**
     * The constructor and rebind both call this, so loginService always comes from the latest
     * Context.
     */
    private void init_() {
        loginService = LoginService_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void sairFacebook() {
        // Posting instead of calling directly defers the parent method even when the caller is
        // already on the main thread, so it runs after any work queued before it.
        handler_.post(new Runnable() {


            public void run() {
                LoginUtils_.super.sairFacebook();
            }
        });
    }

    public void removerProgressLoginFragment() {
        handler_.post(new Runnable() {


            public void run() {
                LoginUtils_.super.removerProgressLoginFragment();
            }
        });
    }

    public void adicionarProgressLoginFragment() {
        handler_.post(new Runnable() {


            public void run() {
                LoginUtils_.super.adicionarProgressLoginFragment();
            }
        });
    }

    public void sairGooglePlus() {
        handler_.post(new Runnable() {


            public void run() {
                LoginUtils_.super.sairGooglePlus();
            }
        });
    }

    /**
     * isSair is final so the posted Runnable sees the value passed when the call was made.
     */
    public void atualizarSidebar(final boolean isSair) {
        handler_.post(new Runnable() {


            public void run() {
                LoginUtils_.super.atualizarSidebar(isSair);
            }
        });
    }

    public void sairTwitter() {
        handler_.post(new Runnable() {


            public void run() {
                LoginUtils_.super.sairTwitter();
            }
        });
    }

    public void imprimirInfoGoogleUiThread(final String email, final Person usuarioGooglePlus) {
        handler_.post(new Runnable() {


            public void run() {
                LoginUtils_.super.imprimirInfoGoogleUiThread(email, usuarioGooglePlus);
            }
        });
    }

    @Override
    public void deslogarTodasRedesSociais() {
        handler_.post(new Runnable() {



            @Override
            public void run() {
                LoginUtils_.super.deslogarTodasRedesSociais();
            }
        });
    }

    @Override
    public void getInfoGoogleBackground(final String email, final Person usuarioGooglePlus) {
       // The parent method runs off the main thread, and any Throwable it raises goes to the
       // default uncaught-exception handler instead of being lost inside the executor.
       BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    LoginUtils_.super.getInfoGoogleBackground(email, usuarioGooglePlus);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * This returns before the parent deslogarUsuario has run, so the caller cannot count on the
     * user being signed out right after the call.
     */
    public void deslogarUsuario(final String rede) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    LoginUtils_.super.deslogarUsuario(rede);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * usuarioDTO is passed as-is to the parent method on the background thread, so the caller
     * should not change it while that call may still be running.
     */
    public void fetchDadosUsuario(final UsuarioDTO usuarioDTO) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    LoginUtils_.super.fetchDadosUsuario(usuarioDTO);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
