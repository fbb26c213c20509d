/*
 * Builds MenuService instances bound to a Context by assigning the cookie helper, the menu client
 * and the menu and item DAOs. Each getInstance_ call returns a new instance, and rebind repeats
 * the setup for another context.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import talvotra.br.tvdiario.cloud.MenuCloud_;
import talvotra.br.tvdiario.objetos.Item;
import talvotra.br.tvdiario.objetos.Menu;
import talvotra.br.tvdiario.utils.CookieUtils_;
import talvotra.br.tvdiario.utils.DatabaseHelper;

public final class MenuService_
    extends MenuService
{

    /**
     * Context from which init_ builds every dependency.
     */
    private Context context_;
    private DatabaseHelper databaseHelper_;

    private MenuService_(Context context) {
        context_ = context;
        init_();
    }

    public static MenuService_ getInstance_(Context context) {
        return new MenuService_(context);
    }

    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        menuCloud = new MenuCloud_(context_);
        // Both DAOs come from this database helper, obtained for the current context.
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        // Each DAO has its own try, so a failure on one is only logged and leaves the other
        // assigned.
        try {
            MenuDao = databaseHelper_.getDao(Menu.class);
        } catch (SQLException e) {
            Log.e("MenuService_", "Could not create DAO MenuDao", e);
        }
        try {
            ItemDao = databaseHelper_.getDao(Item.class);
        } catch (SQLException e) {
            Log.e("MenuService_", "Could not create DAO ItemDao", e);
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
