/*
 * Subclass of BuscarService that wires its inherited cookie helper, REST client and three DAOs
 * from an Android Context, on construction and again on rebind. The DAOs come from the shared
 * OrmLite helper obtained through OpenHelperManager.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import talvotra.br.tvdiario.cloud.BuscarCloud_;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.objetos.RootBuscar;
import talvotra.br.tvdiario.objetos.Videos;
import talvotra.br.tvdiario.utils.CookieUtils_;
import talvotra.br.tvdiario.utils.DatabaseHelper;

public final class BuscarService_
    extends BuscarService
{

    private Context context_;
    private DatabaseHelper databaseHelper_;

    private BuscarService_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on every call.
     */
    public static BuscarService_ getInstance_(Context context) {
        return new BuscarService_(context);
    }

    /**
     * Each DAO lookup has its own try, so a failed lookup is logged and leaves only that field
     * unset.
     */
    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        buscarCloud = new BuscarCloud_(context_);
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            programasBuscarDao = databaseHelper_.getDao(Programas.class);
        } catch (SQLException e) {
            Log.e("BuscarService_", "Could not create DAO programasBuscarDao", e);
        }
        try {
            videosBuscarDao = databaseHelper_.getDao(Videos.class);
        } catch (SQLException e) {
            Log.e("BuscarService_", "Could not create DAO videosBuscarDao", e);
        }
        try {
            rootBuscarDao = databaseHelper_.getDao(RootBuscar.class);
        } catch (SQLException e) {
            Log.e("BuscarService_", "Could not create DAO rootBuscarDao", e);
        }
    }

    /**
     * Replaces every collaborator with ones built from the new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
