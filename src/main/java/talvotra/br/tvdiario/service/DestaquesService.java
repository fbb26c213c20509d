/*
 * Downloads the featured-videos bundle from the remote service, replaces the three local tables
 * with it, and serves it back from the local database. fetchVideos sends the saved session cookie
 * and stores the one the server returns. It then clears all three tables and writes the parent
 * row, followed by its rotating and secondary children, each linked back to that parent.
 * getDestaques returns the first stored parent only when it has children, and the other public
 * methods look up one child by id or set its isAdicionado flag. Errors are printed and swallowed,
 * so callers get null or no change instead of an exception.
 */
package talvotra.br.tvdiario.service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.rest.RestService;

import talvotra.br.tvdiario.cloud.DestaquesCloud;
import talvotra.br.tvdiario.objetos.Destaques;
import talvotra.br.tvdiario.objetos.VideosRotativos;
import talvotra.br.tvdiario.objetos.VideosSecundarios;
import talvotra.br.tvdiario.utils.CookieUtils;
import talvotra.br.tvdiario.utils.DatabaseHelper;

@EBean
public class DestaquesService {

    /**
     * Remote client for the featured bundle; the session cookie is set on it before each request.
     */
    @RestService
    DestaquesCloud destaquesCloud;

    @Bean(CookieUtils.class)
    CookieUtils cookieUtils;

    @OrmLiteDao(helper = DatabaseHelper.class, model = Destaques.class)
    Dao<Destaques, Integer> destaquesDao;

    @OrmLiteDao(helper = DatabaseHelper.class, model = VideosRotativos.class)
    Dao<VideosRotativos, Integer> rotativoDao;

    @OrmLiteDao(helper = DatabaseHelper.class, model = VideosSecundarios.class)
    Dao<VideosSecundarios, Integer> secundariosDao;

    /**
     * Refreshes the local copy from the server; returns nothing and reports failures only on
     * standard output.
     */
    public void fetchVideos() {
        try {
            // The cookie has to be set before getVideos so the request carries the saved session,
            // and the returned cookie is stored right after so the next service call reuses it.
            destaquesCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            Destaques destaques = destaquesCloud.getVideos();
            cookieUtils.storedCookie(destaquesCloud.getCookie("_BackgroundMobile_session"));

            // The tables are cleared even when the response has no videos, so an empty response
            // leaves nothing stored and getDestaques then returns null.
            limparTabelas();
            // Rows are written if either list has entries; for example, 0 rotating and 2 secondary
            // videos store the parent plus 2 secondary rows.
            if (!destaques.getVideosSecundarios().isEmpty() || !destaques.getVideosRotativos().isEmpty()) {
                // The parent is saved before the children, which then point at it through
                // setDestaques.
                destaquesDao.createOrUpdate(destaques);
                atualizarVideosRotativos(destaques);
                atualizarVideosSecundarios(destaques);
            }
        } catch (Exception e) {
            // A failure in the request happens before limparTabelas, so the previous data stays; a
            // failure while writing can leave the tables partly filled.
            System.out.println("Erro ---> CAUSA: " + e.getCause());
        }
    }

    /**
     * Each child gets its parent set before saving so the stored row is tied to this bundle.
     */
    private void atualizarVideosSecundarios(Destaques destaques) throws SQLException {
        for (VideosSecundarios videos : destaques.getVideosSecundarios()) {
            videos.setDestaques(destaques);
            secundariosDao.createOrUpdate(videos);
        }
    }

    private void atualizarVideosRotativos(Destaques destaques) throws SQLException {
        for (VideosRotativos videos : destaques.getVideosRotativos()) {
            videos.setDestaques(destaques);
            rotativoDao.createOrUpdate(videos);
        }
    }

    /**
     * Empties the parent table and both child tables, each through its own DAO's connection
     * source.
     */
    private void limparTabelas() throws SQLException {
        TableUtils.clearTable(destaquesDao.getConnectionSource(), Destaques.class);
        TableUtils.clearTable(rotativoDao.getConnectionSource(), VideosRotativos.class);
        TableUtils.clearTable(secundariosDao.getConnectionSource(), VideosSecundarios.class);
    }

    /**
     * Reads all parent rows and uses only the first; returns null when there is none, when it has
     * neither rotating nor secondary videos, or on any error.
     */
    public Destaques getDestaques() {
        try {
            ArrayList<Destaques> destaques = (ArrayList<Destaques>) destaquesDao.queryForAll();
            if (destaques != null && !destaques.isEmpty()) {
                Destaques primeiro = destaques.get(0);
                boolean temRotativos = !primeiro.getVideosRotativos().isEmpty();
                boolean temSecundarios = !primeiro.getVideosSecundarios().isEmpty();

                if (temRotativos || temSecundarios) {
                    return primeiro;
                }
            }
        } catch (Exception e) {
            System.out.println("Erro ---> CAUSA: " + e.getCause());
        }

        return null;
    }

    /**
     * Sets isAdicionado on the stored rotating video to isFavoritar and saves it; an id with no row
     * changes nothing. SQL errors are printed, not thrown.
     */
    public void atualizarBancoRotativo(Integer idenficador, boolean isFavoritar) {
        try {
            VideosRotativos videosRotativos = rotativoDao.queryForId(idenficador);
            if (videosRotativos == null) {
                return;
            }
            if (isFavoritar) {
                videosRotativos.setIsAdicionado(true);
            } else {
                videosRotativos.setIsAdicionado(false);
            }
            rotativoDao.createOrUpdate(videosRotativos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as atualizarBancoRotativo but for the secondary table: an id with no row changes
     * nothing, and SQL errors are printed.
     */
    public void atualizarBancoSecundario(Integer identificador, boolean isFavoritar) {
        try {
            VideosSecundarios videosSecundarios = secundariosDao.queryForId(identificador);
            if (videosSecundarios == null) {
                return;
            }
            if (isFavoritar) {
                videosSecundarios.setIsAdicionado(true);
            } else {
                videosSecundarios.setIsAdicionado(false);
            }
            secundariosDao.createOrUpdate(videosSecundarios);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the id has no row or the query fails.
     */
    public VideosRotativos getVideoRotativoPorId(Integer identificador){
        VideosRotativos rotativos = null;
        try {
            rotativos = rotativoDao.queryForId(identificador);
        } catch (Exception e) {
            System.out.println("Erro ---> CAUSA: " + e.getCause());
        }

        return rotativos;
    }

    /**
     * Returns null when the id has no row or the query fails.
     */
    public VideosSecundarios getVideosSecundariosPorId(Integer idenficador){
        VideosSecundarios secundarios = null;
        try {
            secundarios = secundariosDao.queryForId(idenficador);
        } catch (Exception e) {
            System.out.println("Erro ---> CAUSA: " + e.getCause());
        }

        return secundarios;
    }
}
