/*
 * Subclass of AovivoService that fills its inherited fields from an Android Context. The
 * constructor and rebind both run init_, which creates the cookie helper and REST client and looks
 * up each DAO from the shared OrmLite helper obtained through OpenHelperManager.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import talvotra.br.tvdiario.cloud.AovivoCloud_;
import talvotra.br.tvdiario.objetos.Enquete;
import talvotra.br.tvdiario.objetos.Evento;
import talvotra.br.tvdiario.objetos.EventoTempoReal;
import talvotra.br.tvdiario.objetos.RespostaEnquete;
import talvotra.br.tvdiario.objetos.VideoAovivo;
import talvotra.br.tvdiario.utils.CookieUtils_;
import talvotra.br.tvdiario.utils.DatabaseHelper;

public final class AovivoService_
    extends AovivoService
{

    private Context context_;
    private DatabaseHelper databaseHelper_;

    private AovivoService_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new instance; no instance is cached here.
     */
    public static AovivoService_ getInstance_(Context context) {
        return new AovivoService_(context);
    }

    /**
     * Each DAO is looked up in its own try, so one failure is logged and leaves only that field
     * unset while the rest are still assigned.
     */
    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        aoVivoCloud = new AovivoCloud_(context_);
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            eventoDao = databaseHelper_.getDao(Evento.class);
        } catch (SQLException e) {
            Log.e("AovivoService_", "Could not create DAO eventoDao", e);
        }
        try {
            videoAovivoDao = databaseHelper_.getDao(VideoAovivo.class);
        } catch (SQLException e) {
            Log.e("AovivoService_", "Could not create DAO videoAovivoDao", e);
        }
        try {
            tempoRealDao = databaseHelper_.getDao(EventoTempoReal.class);
        } catch (SQLException e) {
            Log.e("AovivoService_", "Could not create DAO tempoRealDao", e);
        }
        try {
            enqueteAovivoDao = databaseHelper_.getDao(Enquete.class);
        } catch (SQLException e) {
            Log.e("AovivoService_", "Could not create DAO enqueteAovivoDao", e);
        }
        try {
            respostaAovivoDao = databaseHelper_.getDao(RespostaEnquete.class);
        } catch (SQLException e) {
            Log.e("AovivoService_", "Could not create DAO respostaAovivoDao", e);
        }
    }

    /**
     * Points the service at a new Context and rebuilds every collaborator from it, replacing the
     * cookie helper, REST client, database helper and DAOs.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
