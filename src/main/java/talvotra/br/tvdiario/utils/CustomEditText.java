/*
 * An EditText that handles keys before the soft keyboard does. On a back press it hides the
 * keyboard, resets the host activity's static keyboard flag, and calls the callback of the screen
 * chosen by codigoTelaAtual. Other keys mark the keyboard flag and drop focus unless the host is
 * SidebarActivity. setiListenerAovivo has to be called first, since the handler uses the activity
 * it stores.
 */
package talvotra.br.tvdiario.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import talvotra.br.tvdiario.views.aovivo.AovivoFragment;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;
import talvotra.br.tvdiario.views.vc_na_tvdiario.FragmentVCnaTvDiario;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity;

/*
 * Rotinas para esconder o teclado na activity do aovivo
 * Esta classe altera o evento on back
 */

public class CustomEditText extends EditText {

    int lastKeyCode = -1;
    Activity activity;
    int codigoTelaAtual;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set the host activity and screen code before the field receives keys. Until this is called,
     * activity is null and codigoTelaAtual is 0.
     */
    public void setiListenerAovivo(Activity activity, int codigotelaAtual) {
        this.activity = activity;
        this.codigoTelaAtual = codigotelaAtual;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            UsuarioUtils.hideKeyboard(activity);
            if (activity instanceof SidebarActivity) {
                SidebarActivity.FECHOUKEYBOARD = false;
            } else if (activity instanceof ConteinerVideoActivity) {
                ConteinerVideoActivity.FECHOUKEYBOARD = false;
            }
            // codigo da tela que contem o campo
            switch (codigoTelaAtual) {
                // Code 0 clears focus and calls AovivoFragment. Code 1 calls its callback without
                // clearing focus. Code 2 clears focus and calls ConteinerVideoActivity. Any other
                // code only hides the keyboard.
                case 0:
                    clearFocus();
                    AovivoFragment.callback(false);
                    break;
                case 1:
                    FragmentVCnaTvDiario.callback(false);
                    break;
                case 2:
                    clearFocus();
                    ConteinerVideoActivity.callback(false);
                    break;
            }
        } else if (keyCode != KeyEvent.KEYCODE_BACK) {
            if (!(activity instanceof SidebarActivity)) {
                ConteinerVideoActivity.FECHOUKEYBOARD = true;
                this.clearFocus();
            }
        }
        // Returning true consumes every key here, so none is passed on to the keyboard.
        return true;
    }


}
