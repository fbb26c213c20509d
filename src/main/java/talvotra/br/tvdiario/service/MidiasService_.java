/*
 * Concrete subclass that fills MidiasService's annotated fields from an Android Context. It sets
 * the cookie helper, the REST client, and four DAOs taken from the DatabaseHelper supplied by
 * OpenHelperManager. Instances come only from getInstance_, which builds a new object on every
 * call. rebind repeats the same wiring for another Context.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import talvotra.br.tvdiario.cloud.ComentariosMidiaCloud_;
import talvotra.br.tvdiario.objetos.ComentariosMidias;
import talvotra.br.tvdiario.objetos.MidiasComentario;
import talvotra.br.tvdiario.objetos.UsuarioComentario;
import talvotra.br.tvdiario.objetos.VideosComentarios;
import talvotra.br.tvdiario.utils.CookieUtils_;
import talvotra.br.tvdiario.utils.DatabaseHelper;

public final class MidiasService_
    extends MidiasService
{

    private Context context_;
    private DatabaseHelper databaseHelper_;

    private MidiasService_(Context context) {
        context_ = context;
        init_();
    }

    public static MidiasService_ getInstance_(Context context) {
        return new MidiasService_(context);
    }

    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        comentariosMidiaCloud = new ComentariosMidiaCloud_(context_);
        // Each DAO is looked up in its own try. A SQLException is logged and leaves only that one
        // field null, while the others are still assigned.
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            usuarioDao = databaseHelper_.getDao(UsuarioComentario.class);
        } catch (SQLException e) {
            Log.e("MidiasService_", "Could not create DAO usuarioDao", e);
        }
        try {
            comentariosDao = databaseHelper_.getDao(ComentariosMidias.class);
        } catch (SQLException e) {
            Log.e("MidiasService_", "Could not create DAO comentariosDao", e);
        }
        try {
            midiaDao = databaseHelper_.getDao(MidiasComentario.class);
        } catch (SQLException e) {
            Log.e("MidiasService_", "Could not create DAO midiaDao", e);
        }
        try {
            videoDao = databaseHelper_.getDao(VideosComentarios.class);
        } catch (SQLException e) {
            Log.e("MidiasService_", "Could not create DAO videoDao", e);
        }
    }

    /**
     * Reassigns every field, including a freshly fetched helper, rather than changing the existing
     * objects.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
