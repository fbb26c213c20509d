/*
 * Subclass of ChatService that wires its inherited cookie helper, REST client and three DAOs from
 * an Android Context; the DAOs come from the shared OrmLite helper obtained through
 * OpenHelperManager.
 */
package talvotra.br.tvdiario.service;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import talvotra.br.tvdiario.cloud.ChatCloud_;
import talvotra.br.tvdiario.objetos.ItemChat;
import talvotra.br.tvdiario.objetos.Mensagem;
import talvotra.br.tvdiario.objetos.UsuarioChat;
import talvotra.br.tvdiario.utils.CookieUtils_;
import talvotra.br.tvdiario.utils.DatabaseHelper;

public final class ChatService_
    extends ChatService
{

    private Context context_;
    private DatabaseHelper databaseHelper_;

    private ChatService_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on every call.
     */
    public static ChatService_ getInstance_(Context context) {
        return new ChatService_(context);
    }

    /**
     * Each DAO lookup has its own try, so a failed lookup is logged and leaves only that field
     * unset.
     */
    private void init_() {
        cookieUtils = CookieUtils_.getInstance_(context_);
        chatCloud = new ChatCloud_(context_);
        databaseHelper_ = OpenHelperManager.getHelper(context_, DatabaseHelper.class);
        try {
            mensagemtDao = databaseHelper_.getDao(Mensagem.class);
        } catch (SQLException e) {
            Log.e("ChatService_", "Could not create DAO mensagemtDao", e);
        }
        try {
            usuarioDao = databaseHelper_.getDao(UsuarioChat.class);
        } catch (SQLException e) {
            Log.e("ChatService_", "Could not create DAO usuarioDao", e);
        }
        try {
            itemChatDao = databaseHelper_.getDao(ItemChat.class);
        } catch (SQLException e) {
            Log.e("ChatService_", "Could not create DAO itemChatDao", e);
        }
    }

    /**
     * Reruns init_ with the new Context, replacing every collaborator.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
