/*
 * Builds FaleConoscoService instances bound to a Context by assigning the cookie helper, the cloud
 * client and the contact DAO. Each getInstance_ call returns a new instance, and rebind repeats
 * the setup for another context.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import talvotra.br.tvdiario.cloud.FaleConoscoCloud_;
import talvotra.br.tvdiario.objetos.ContatoFaleConosco;
import talvotra.br.tvdiario.utils.CookieUtils_;
import talvotra.br.tvdiario.utils.DatabaseHelper;

public final class FaleConoscoService_
    extends FaleConoscoService
{

    /**
     * Context from which init_ builds every dependency.
     */
    private Context context_;
    private DatabaseHelper databaseHelper_;

    private FaleConoscoService_(Context context) {
        context_ = context;
        init_();
    }

    public static FaleConoscoService_ getInstance_(Context context) {
        return new FaleConoscoService_(context);
    }

    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        faleConoscoCloud = new FaleConoscoCloud_(context_);
        // The contact DAO is taken from this database helper, obtained for the current context.
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        // A failure is only logged, so the DAO stays unassigned.
        try {
            ContatoFaleConoscoDao = databaseHelper_.getDao(ContatoFaleConosco.class);
        } catch (SQLException e) {
            Log.e("FaleConoscoService_", "Could not create DAO ContatoFaleConoscoDao", e);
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
