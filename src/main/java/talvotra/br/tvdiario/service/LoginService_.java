/*
 * Builds LoginService instances bound to a Context by assigning the cookie helper, the login
 * client and the user DAO. Each getInstance_ call returns a new instance, and rebind repeats the
 * setup for another context.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import talvotra.br.tvdiario.cloud.LoginCloud_;
import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.utils.CookieUtils_;
import talvotra.br.tvdiario.utils.DatabaseHelper;

public final class LoginService_
    extends LoginService
{

    /**
     * Context from which init_ builds every dependency.
     */
    private Context context_;
    private DatabaseHelper databaseHelper_;

    private LoginService_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginService_ getInstance_(Context context) {
        return new LoginService_(context);
    }

    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        loginCloud = new LoginCloud_(context_);
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            // If this fails it is only logged and usuarioDao stays null, which getDadosUsuario
            // checks for.
            usuarioDao = databaseHelper_.getDao(Usuario.class);
        } catch (SQLException e) {
            Log.e("LoginService_", "Could not create DAO usuarioDao", e);
        }
    }

    /**
     * Replaces the context and rebuilds all dependencies through init_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
