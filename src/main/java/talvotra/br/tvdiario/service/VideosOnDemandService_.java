/*
 * Builds a VideosOnDemandService for one Context and fills its injected fields by hand: the cookie
 * bean, a REST client bound to the context, and one DAO per entity taken from the shared
 * DatabaseHelper. Construction runs init_, and rebind runs it again to swap everything onto
 * another context.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import talvotra.br.tvdiario.cloud.VideosOnDemandCloud_;
import talvotra.br.tvdiario.objetos.MidiasApp;
import talvotra.br.tvdiario.objetos.MidiasOnDemand;
import talvotra.br.tvdiario.objetos.MidiasPlaylist;
import talvotra.br.tvdiario.objetos.VideosApp;
import talvotra.br.tvdiario.objetos.VideosOnDemand;
import talvotra.br.tvdiario.objetos.VideosPlaylist;
import talvotra.br.tvdiario.utils.CookieUtils_;
import talvotra.br.tvdiario.utils.DatabaseHelper;

public final class VideosOnDemandService_
        extends VideosOnDemandService {

    private DatabaseHelper databaseHelper_;
    private Context context_;

    /**
     * Private, so instances come only from getInstance_. That method returns a new service on
     * every call, with its own client and cookie bean.
     */
    private VideosOnDemandService_(Context context) {
        context_ = context;
        init_();
    }

    public static VideosOnDemandService_ getInstance_(Context context) {
        return new VideosOnDemandService_(context);
    }

    /**
     * Each DAO is requested in its own try. If one fails, only that field stays unset and the
     * failure is logged; the others are still assigned.
     */
    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        onDemandCloud = new VideosOnDemandCloud_(context_);
        // OpenHelperManager hands out one shared helper, so every DAO here uses the same database
        // connection.
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            midiasOnDemandDao = databaseHelper_.getDao(MidiasOnDemand.class);
        } catch (SQLException e) {
            Log.e("VideosOnDemandService_", "Could not create DAO midiasOnDemandDao", e);
        }
        try {
            videosAppDao = databaseHelper_.getDao(VideosApp.class);
        } catch (SQLException e) {
            Log.e("VideosOnDemandService_", "Could not create DAO videosAppDao", e);
        }
        try {
            videosOnDemandIntegerDao = databaseHelper_.getDao(VideosOnDemand.class);
        } catch (SQLException e) {
            Log.e("VideosOnDemandService_", "Could not create DAO videosOnDemandIntegerDao", e);
        }
        try {
            midiasPlaylistDao = databaseHelper_.getDao(MidiasPlaylist.class);
        } catch (SQLException e) {
            Log.e("VideosOnDemandService_", "Could not create DAO midiasPlaylistDao", e);
        }
        try {
            midiasAppDao = databaseHelper_.getDao(MidiasApp.class);
        } catch (SQLException e) {
            Log.e("VideosOnDemandService_", "Could not create DAO midiasAppDao", e);
        }
        try {
            videosPlaylistDao = databaseHelper_.getDao(VideosPlaylist.class);
        } catch (SQLException e) {
            Log.e("VideosOnDemandService_", "Could not create DAO videosPlaylistDao", e);
        }
    }

    /**
     * Replaces every injected field with new objects built on the new context, including a new
     * REST client.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
