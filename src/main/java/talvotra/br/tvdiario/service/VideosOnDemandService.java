/*
 * Keeps a local cache of on-demand and app video listings and manages the user's playlist through
 * a REST client. The fetch methods call the server first, then clear the matching cached tables
 * and write the new response into them. The get-by-id and list methods only read the local
 * database. Every remote method except requestVisualizarVideo loads the stored session cookie into
 * the client before the call and saves the client's cookie afterwards. Failures are caught and
 * printed, so callers receive null, false, an empty list or nothing instead of an exception.
 */
package talvotra.br.tvdiario.service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.rest.RestService;

import talvotra.br.tvdiario.cloud.VideosOnDemandCloud;
import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.objetos.MidiasApp;
import talvotra.br.tvdiario.objetos.MidiasOnDemand;
import talvotra.br.tvdiario.objetos.MidiasPlaylist;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.objetos.VideosApp;
import talvotra.br.tvdiario.objetos.VideosOnDemand;
import talvotra.br.tvdiario.objetos.VideosPlaylist;
import talvotra.br.tvdiario.utils.CookieUtils;
import talvotra.br.tvdiario.utils.DatabaseHelper;

/**
 * Fields are filled by injection, not in this class: for example, VideosOnDemandService_ sets
 * every one of them for a given Context before any method here can run.
 */
@EBean
public class VideosOnDemandService {
    /**
     * A single client instance is shared by all remote methods, so the cookie set on it by one
     * call is still there for the next.
     */
    @RestService
    VideosOnDemandCloud onDemandCloud;
    @OrmLiteDao(helper = DatabaseHelper.class, model = VideosOnDemand.class)
    Dao<VideosOnDemand, Integer> videosOnDemandIntegerDao;
    @OrmLiteDao(helper = DatabaseHelper.class, model = MidiasOnDemand.class)
    Dao<MidiasOnDemand, Integer> midiasOnDemandDao;
    @OrmLiteDao(helper = DatabaseHelper.class, model = VideosApp.class)
    Dao<VideosApp, Integer> videosAppDao;
    @OrmLiteDao(helper = DatabaseHelper.class, model = MidiasApp.class)
    Dao<MidiasApp, Integer> midiasAppDao;
    @OrmLiteDao(helper = DatabaseHelper.class, model = MidiasPlaylist.class)
    Dao<MidiasPlaylist, Integer> midiasPlaylistDao;
    @Bean(CookieUtils.class)
    CookieUtils cookieUtils;
    @OrmLiteDao(helper = DatabaseHelper.class, model = VideosPlaylist.class)
    Dao<VideosPlaylist, Integer> videosPlaylistDao;

    public void fetchVideos() {
        try {
            // The stored cookie is set before the request so the server sees the existing session.
            // When nothing has been stored yet, acquireCookie returns an empty string and that is
            // what gets sent.
            onDemandCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            VideosOnDemand videosOnDemand = onDemandCloud.getVideos();
            // The cookie is saved only after getVideos returns, so the next call reuses whatever
            // session value the client now holds. If the request throws, neither the cookie nor
            // the tables are touched.
            cookieUtils.storedCookie(onDemandCloud.getCookie("_BackgroundMobile_session"));

            // Both tables are cleared only after a successful fetch, so a failed request keeps the
            // previous cache. Because of this, the cache never mixes rows from two responses.
            TableUtils.clearTable(videosOnDemandIntegerDao.getConnectionSource(), VideosOnDemand.class);
            TableUtils.clearTable(midiasOnDemandDao.getConnectionSource(), MidiasOnDemand.class);

            // An empty media list leaves both tables empty, and getVideos then finds no row.
            if (!videosOnDemand.getMidiasOnDemands().isEmpty()) {
                // The parent row is written before its media so that each media's link points to a
                // row that already exists.
                videosOnDemandIntegerDao.createOrUpdate(videosOnDemand);
                for (MidiasOnDemand videos : videosOnDemand.getMidiasOnDemands()) {
                    // Each media gets its parent set right before it is saved, which is how the
                    // foreign link to the parent row is stored.
                    videos.setVideosOnDemand(videosOnDemand);
                    midiasOnDemandDao.createOrUpdate(videos);
                }
            }
        } catch (Exception e) {
            // All failures end here, including database errors after the tables were cleared. In
            // that case the cache can be left empty or half written.
            imprimirErro(e);
        }
    }


    /**
     * Same sequence as fetchVideos, applied to the VideosApp and MidiasApp tables.
     */
    public void fetchVideosApp() {
        try {
            onDemandCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            VideosApp videosApp = onDemandCloud.getVideosApp();
            cookieUtils.storedCookie(onDemandCloud.getCookie("_BackgroundMobile_session"));

            TableUtils.clearTable(videosAppDao.getConnectionSource(), VideosApp.class);
            TableUtils.clearTable(midiasAppDao.getConnectionSource(), MidiasApp.class);
            if (!videosApp.getMidias().isEmpty()) {
                videosAppDao.createOrUpdate(videosApp);
                for (MidiasApp videos : videosApp.getMidias()) {
                    videos.setVideoApp(videosApp);
                    midiasAppDao.createOrUpdate(videos);
                }
            }
        } catch (Exception e) {
            imprimirErro(e);
        }
    }

    /**
     * Returns true only when the request and the cookie save both complete. Nothing is written
     * locally, so the playlist cache changes only when another method reloads it.
     */
    public boolean enviarVideoPlaylist(int id) {
        boolean isEnviado = false;
        try {
            onDemandCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            onDemandCloud.postVideoPlaylist(id);
            cookieUtils.storedCookie(onDemandCloud.getCookie("_BackgroundMobile_session"));
            isEnviado = true;
        } catch (Exception e) {
            imprimirErro(e);
        }
        return isEnviado;
    }

    /**
     * Prints only the cause and the message, not the stack trace, so the failing line is not
     * shown.
     */
    private void imprimirErro(Exception e) {
        System.out.println("Erro ---> CAUSA: " + e.getCause());
        System.out.println("Erro ---> CAUSA: " + e.getMessage());
    }

    /**
     * The server delete runs before the local delete. If the request fails, the local row stays
     * and the method returns false. If the local delete throws, the server copy is already gone
     * but the result is still false.
     */
    public boolean deleteVideosPlaylist(int id) {
        boolean isDeletado = false;
        try {
            onDemandCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            onDemandCloud.deleteVideoPlayslist(id);
            videosPlaylistDao.deleteById(id);
            cookieUtils.storedCookie(onDemandCloud.getCookie("_BackgroundMobile_session"));
            isDeletado = true;
        } catch (Exception e) {
            imprimirErro(e);
        }
        return isDeletado;
    }


    /**
     * Looks up a MidiasApp row by primary key. It returns null both when no row matches and when
     * the query fails.
     */
    public Midias getVideosAppPorId(Integer id) {
        Midias midias = null;
        try {
            midias = midiasAppDao.queryForId(id);
        } catch (Exception e) {
            imprimirErro(e);
        }
        return midias;
    }

    public Midias getVideosOnDemandPorId(Integer id) {
        Midias midias = null;
        try {
            midias = midiasOnDemandDao.queryForId(id);
        } catch (Exception e) {
            imprimirErro(e);
        }
        return midias;
    }

    /**
     * Returns the first stored VideosApp or null. After fetchVideosApp, the table holds just the
     * single row written there.
     */
    public VideosApp getVideosApp() {
        VideosApp videosApp = null;
        try {
            List<VideosApp> lista = videosAppDao.queryForAll();
            if (lista != null && !lista.isEmpty()) {
                videosApp = lista.get(0);
            }
        } catch (Exception e) {
            imprimirErro(e);
        }
        return videosApp;
    }

    /**
     * Unlike getVideosApp, this has no empty check: on an empty table, get(0) throws, the error is
     * printed, and null is returned.
     */
    public VideosOnDemand getVideos() {
        VideosOnDemand videos = null;
        try {
            List<VideosOnDemand> lista = videosOnDemandIntegerDao.queryForAll();
            if (lista == null) {
                videos = null;
            } else {
                videos = lista.get(0);
            }
        } catch (Exception e) {
            imprimirErro(e);
        }
        return videos;
    }


    /**
     * Loads every on-demand media and filters in memory. Media without a program are skipped. A
     * null idPrograma matches nothing, because equals(null) is false.
     */
    public ArrayList<Midias> getVideosDosProgramas(Integer idPrograma) {
        ArrayList<Midias> videos = new ArrayList<>();
        try {
            List<MidiasOnDemand> todasMidias = midiasOnDemandDao.queryForAll();
            for (Midias midia : todasMidias) {
                Programas programa = midia.getProgramas();
                if (programa != null && programa.getId().equals(idPrograma)) {
                    videos.add(midia);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The list built so far is returned, so a failure partway through yields a partial
            // result rather than an empty one.
            return videos;
        }
        return videos;

    }

    /**
     * Sets the favourite flag to the value of isFavoritar and saves the media. An unknown id does
     * nothing. The cast holds because getVideosOnDemandPorId reads from midiasOnDemandDao.
     */
    public void atualizarBancoOnDemand(Integer identificador, boolean isFavoritar) {
        try {
            MidiasOnDemand midias;
            midias = (MidiasOnDemand) getVideosOnDemandPorId(identificador);
            if (midias != null) {
                if (isFavoritar) {
                    midias.setIsAdicionado(true);
                } else {
                    midias.setIsAdicionado(false);
                }
                midiasOnDemandDao.createOrUpdate(midias);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same as atualizarBancoOnDemand, but for MidiasApp rows read through getVideosAppPorId.
     */
    public void atualizarBancoApp(Integer identificador, boolean isFavoritar) {
        try {
            MidiasApp midias;
            midias = (MidiasApp) getVideosAppPorId(identificador);
            if (midias != null) {
                if (isFavoritar) {
                    midias.setIsAdicionado(true);
                } else {
                    midias.setIsAdicionado(false);
                }
                midiasAppDao.createOrUpdate(midias);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends no session cookie and stores none. Any failure is dropped without being printed.
     */
    public void requestVisualizarVideo(long id) {
        try {
            onDemandCloud.getVisualizarVideo(id);
        } catch (Exception e) {

        }
    }


    /**
     * Returns the server's playlist without caching it. getBancoVideosPlaylist reads a separate
     * local table that this method does not fill.
     */
    public VideosPlaylist getVideosPlaylist() {
        VideosPlaylist videosPlaylist = null;
        try {
            onDemandCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            videosPlaylist = onDemandCloud.getVideosPlaylist();
            cookieUtils.storedCookie(onDemandCloud.getCookie("_BackgroundMobile_session"));
        } catch (Exception e) {
            imprimirErro(e);
        }
        return videosPlaylist;
    }

    /**
     * Returns the first locally stored VideosPlaylist, or null when the table is empty or the
     * query fails.
     */
    public VideosPlaylist getBancoVideosPlaylist() {
        try {
            ArrayList<VideosPlaylist> videosPlaylist = (ArrayList<VideosPlaylist>) videosPlaylistDao.queryForAll();
            if (videosPlaylist != null && !videosPlaylist.isEmpty()) {
                return videosPlaylist.get(0);
            }
        } catch (Exception e) {
            imprimirErro(e);
        }
        return null;
    }


}
