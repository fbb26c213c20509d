/*
 * Opens the app's SQLite database through ORMLite. It creates a table for every entity class on
 * first use and rebuilds all of them when the schema version changes. Table definitions are read
 * from a raw resource rather than found by scanning annotations. The creation list and the drop
 * list have to name the same classes; otherwise an upgrade leaves stale tables behind or fails to
 * recreate ones that were dropped.
 */
package talvotra.br.tvdiario.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.ComentariosMidias;
import talvotra.br.tvdiario.objetos.ContatoFaleConosco;
import talvotra.br.tvdiario.objetos.Destaques;
import talvotra.br.tvdiario.objetos.Enquete;
import talvotra.br.tvdiario.objetos.Evento;
import talvotra.br.tvdiario.objetos.EventoTempoReal;
import talvotra.br.tvdiario.objetos.GradeProgramacao;
import talvotra.br.tvdiario.objetos.Item;
import talvotra.br.tvdiario.objetos.ItemChat;
import talvotra.br.tvdiario.objetos.Mensagem;
import talvotra.br.tvdiario.objetos.Menu;
import talvotra.br.tvdiario.objetos.MidiasApp;
import talvotra.br.tvdiario.objetos.MidiasComentario;
import talvotra.br.tvdiario.objetos.MidiasOnDemand;
import talvotra.br.tvdiario.objetos.MidiasPlaylist;
import talvotra.br.tvdiario.objetos.ProgramaAgendado;
import talvotra.br.tvdiario.objetos.Programacoes;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.objetos.RespostaEnquete;
import talvotra.br.tvdiario.objetos.RootBuscar;
import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.objetos.UsuarioChat;
import talvotra.br.tvdiario.objetos.UsuarioComentario;
import talvotra.br.tvdiario.objetos.VideoAovivo;
import talvotra.br.tvdiario.objetos.Videos;
import talvotra.br.tvdiario.objetos.VideosApp;
import talvotra.br.tvdiario.objetos.VideosComentarios;
import talvotra.br.tvdiario.objetos.VideosOnDemand;
import talvotra.br.tvdiario.objetos.VideosPlaylist;
import talvotra.br.tvdiario.objetos.VideosRotativos;
import talvotra.br.tvdiario.objetos.VideosSecundarios;

/**
 * The services obtain this helper through OpenHelperManager and get their DAOs from it.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "tvdiario.db";
    /**
     * Raising this number makes existing installs run onUpgrade on next open, which drops every
     * table listed there and creates them again.
     */
    private static final int DATABASE_VERSION = 3;

    public DatabaseHelper(Context ctx) {
        // The null argument keeps the default cursor factory. R.raw.ormlite_config provides the
        // table configs, in the format DatabaseConfigUtil writes.
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);

    }

    /**
     * Runs only when the database file is first created. All 31 tables share one try, so if one
     * createTable throws, every table listed after it is skipped and the error is only printed.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // createTable is used here, not the if-not-exists form, so it relies on the tables not
            // existing yet, which holds on first creation and after the drops in onUpgrade.
            TableUtils.createTable(connectionSource, Evento.class);
            TableUtils.createTable(connectionSource, EventoTempoReal.class);
            TableUtils.createTable(connectionSource, UsuarioComentario.class);
            TableUtils.createTable(connectionSource, MidiasComentario.class);
            TableUtils.createTable(connectionSource, VideosComentarios.class);
            TableUtils.createTable(connectionSource, ComentariosMidias.class);
            TableUtils.createTable(connectionSource, UsuarioChat.class);
            TableUtils.createTable(connectionSource, ItemChat.class);
            TableUtils.createTable(connectionSource, Mensagem.class);
            TableUtils.createTable(connectionSource, Destaques.class);
            TableUtils.createTable(connectionSource, ContatoFaleConosco.class);
            TableUtils.createTable(connectionSource, VideosSecundarios.class);
            TableUtils.createTable(connectionSource, VideosRotativos.class);
            TableUtils.createTable(connectionSource, RespostaEnquete.class);
            TableUtils.createTable(connectionSource, Enquete.class);
            TableUtils.createTable(connectionSource, VideosOnDemand.class);
            TableUtils.createTable(connectionSource, VideosApp.class);
            TableUtils.createTable(connectionSource, VideosPlaylist.class);
            TableUtils.createTable(connectionSource, MidiasApp.class);
            TableUtils.createTable(connectionSource, MidiasOnDemand.class);
            TableUtils.createTable(connectionSource, MidiasPlaylist.class);
            TableUtils.createTable(connectionSource, RootBuscar.class);
            TableUtils.createTable(connectionSource, Videos.class);
            TableUtils.createTable(connectionSource, Programas.class);
            TableUtils.createTable(connectionSource, Item.class);
            TableUtils.createTable(connectionSource, GradeProgramacao.class);
            TableUtils.createTable(connectionSource, Programacoes.class);
            TableUtils.createTable(connectionSource, ProgramaAgendado.class);
            TableUtils.createTable(connectionSource, VideoAovivo.class);
            TableUtils.createTable(connectionSource, Menu.class);
            TableUtils.createTable(connectionSource, Usuario.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops and recreates the tables, so all cached data is lost whatever oldVersion and newVersion
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Passing true makes each drop ignore errors, so a missing table does not stop the
            // rest from being dropped.
            TableUtils.dropTable(connectionSource, Evento.class, true);
            TableUtils.dropTable(connectionSource, EventoTempoReal.class, true);
            TableUtils.dropTable(connectionSource, UsuarioComentario.class, true);
            TableUtils.dropTable(connectionSource, MidiasComentario.class, true);
            TableUtils.dropTable(connectionSource, VideosComentarios.class, true);
            TableUtils.dropTable(connectionSource, ComentariosMidias.class, true);
            TableUtils.dropTable(connectionSource, UsuarioChat.class, true);
            TableUtils.dropTable(connectionSource, Mensagem.class, true);
            TableUtils.dropTable(connectionSource, ItemChat.class, true);
            TableUtils.dropTable(connectionSource, Destaques.class, true);
            TableUtils.dropTable(connectionSource, ContatoFaleConosco.class, true);
            TableUtils.dropTable(connectionSource, RespostaEnquete.class, true);
            TableUtils.dropTable(connectionSource, Enquete.class, true);
            TableUtils.dropTable(connectionSource, VideosRotativos.class, true);
            TableUtils.dropTable(connectionSource, VideosSecundarios.class, true);
            TableUtils.dropTable(connectionSource, VideosOnDemand.class, true);
            TableUtils.dropTable(connectionSource, VideosApp.class, true);
            TableUtils.dropTable(connectionSource, VideosPlaylist.class, true);
            TableUtils.dropTable(connectionSource, RootBuscar.class, true);
            TableUtils.dropTable(connectionSource, Videos.class, true);
            TableUtils.dropTable(connectionSource, Programas.class, true);
            TableUtils.dropTable(connectionSource, Item.class, true);
            TableUtils.dropTable(connectionSource, MidiasApp.class, true);
            TableUtils.dropTable(connectionSource, MidiasOnDemand.class, true);
            // MidiasComentario was already dropped above. This second drop finds nothing, and with
            // errors ignored it does not throw.
            TableUtils.dropTable(connectionSource, MidiasComentario.class, true);
            TableUtils.dropTable(connectionSource, MidiasPlaylist.class, true);
            TableUtils.dropTable(connectionSource, GradeProgramacao.class, true);
            TableUtils.dropTable(connectionSource, Programacoes.class, true);
            TableUtils.dropTable(connectionSource, VideoAovivo.class, true);
            TableUtils.dropTable(connectionSource, ProgramaAgendado.class, true);
            TableUtils.dropTable(connectionSource, Menu.class, true);
            TableUtils.dropTable(connectionSource, Usuario.class, true);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // onCreate runs outside the try, so the tables are rebuilt even if a drop failed and
        // printed its error.
        onCreate(sqLiteDatabase, connectionSource);

    }

    /**
     * Only delegates to the parent, so closing adds no cleanup of its own.
     */
    @Override
    public void close() {
        super.close();
    }
}
