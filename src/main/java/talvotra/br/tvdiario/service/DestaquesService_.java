/*
 * Builds DestaquesService instances bound to an Android Context by assigning the cookie helper,
 * the cloud client and three DAOs taken from one DatabaseHelper. Each getInstance_ call returns a
 * new instance, and rebind repeats the whole setup for another context.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import talvotra.br.tvdiario.cloud.DestaquesCloud_;
import talvotra.br.tvdiario.objetos.Destaques;
import talvotra.br.tvdiario.objetos.VideosRotativos;
import talvotra.br.tvdiario.objetos.VideosSecundarios;
import talvotra.br.tvdiario.utils.CookieUtils_;
import talvotra.br.tvdiario.utils.DatabaseHelper;

public final class DestaquesService_
    extends DestaquesService
{

    /**
     * Context from which init_ builds the cookie helper, cloud client and database helper.
     */
    private Context context_;
    private DatabaseHelper databaseHelper_;

    private DestaquesService_(Context context) {
        context_ = context;
        init_();
    }

    public static DestaquesService_ getInstance_(Context context) {
        return new DestaquesService_(context);
    }

    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        destaquesCloud = new DestaquesCloud_(context_);
        // All three DAOs come from this helper, obtained through OpenHelperManager for the current
        // context.
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        // Each DAO is fetched in its own try, so one failure leaves the others assigned; a failed
        // DAO is only logged and stays unassigned.
        try {
            rotativoDao = databaseHelper_.getDao(VideosRotativos.class);
        } catch (SQLException e) {
            Log.e("DestaquesService_", "Could not create DAO rotativoDao", e);
        }
        try {
            secundariosDao = databaseHelper_.getDao(VideosSecundarios.class);
        } catch (SQLException e) {
            Log.e("DestaquesService_", "Could not create DAO secundariosDao", e);
        }
        try {
            destaquesDao = databaseHelper_.getDao(Destaques.class);
        } catch (SQLException e) {
            Log.e("DestaquesService_", "Could not create DAO destaquesDao", e);
        }
    }

    /**
     * Replaces the context and re-runs init_, so every dependency is rebuilt for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
