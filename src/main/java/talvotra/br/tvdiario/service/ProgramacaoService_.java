/*
 * Subclass that wires ProgramacaoService's fields from an Android Context. It sets the cookie
 * helper, the REST client and five DAOs from the DatabaseHelper supplied by OpenHelperManager.
 * getInstance_ returns a new instance on each call, and rebind repeats the wiring for another
 * Context.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import talvotra.br.tvdiario.cloud.ProgramacaoCloud_;
import talvotra.br.tvdiario.objetos.GradeProgramacao;
import talvotra.br.tvdiario.objetos.ProgramaAgendado;
import talvotra.br.tvdiario.objetos.Programacoes;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.utils.CookieUtils_;
import talvotra.br.tvdiario.utils.DatabaseHelper;

public final class ProgramacaoService_
    extends ProgramacaoService
{

    private Context context_;
    private DatabaseHelper databaseHelper_;

    private ProgramacaoService_(Context context) {
        context_ = context;
        init_();
    }

    public static ProgramacaoService_ getInstance_(Context context) {
        return new ProgramacaoService_(context);
    }

    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        programacaoCloud = new ProgramacaoCloud_(context_);
        // Each DAO lookup has its own try. A SQLException is logged and leaves only that field
        // null, while later lookups still run.
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            ProgramacoesDao = databaseHelper_.getDao(Programacoes.class);
        } catch (SQLException e) {
            Log.e("ProgramacaoService_", "Could not create DAO ProgramacoesDao", e);
        }
        try {
            ProgramasDao = databaseHelper_.getDao(Programas.class);
        } catch (SQLException e) {
            Log.e("ProgramacaoService_", "Could not create DAO ProgramasDao", e);
        }
        try {
            // favoritoDao and agendadoDao are both obtained with getDao(ProgramaAgendado.class) on
            // the same helper, so both address the ProgramaAgendado table.
            favoritoDao = databaseHelper_.getDao(ProgramaAgendado.class);
        } catch (SQLException e) {
            Log.e("ProgramacaoService_", "Could not create DAO favoritoDao", e);
        }
        try {
            GradeProgramacaoDao = databaseHelper_.getDao(GradeProgramacao.class);
        } catch (SQLException e) {
            Log.e("ProgramacaoService_", "Could not create DAO GradeProgramacaoDao", e);
        }
        try {
            agendadoDao = databaseHelper_.getDao(ProgramaAgendado.class);
        } catch (SQLException e) {
            Log.e("ProgramacaoService_", "Could not create DAO agendadoDao", e);
        }
    }

    /**
     * Replaces every field with objects obtained for the new context, including the database
     * helper.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
