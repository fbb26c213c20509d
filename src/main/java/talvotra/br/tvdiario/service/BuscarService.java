/*
 * Runs a search against the server and caches the result: the matched videos go to the database
 * with their position, and the matched programs stay in memory only. getVideosOrdenados and
 * getVideoPorId read the saved videos back; getProgramasOrdenados returns the in-memory programs
 * from the last fetch.
 */
package talvotra.br.tvdiario.service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import talvotra.br.tvdiario.cloud.BuscarCloud;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.objetos.RootBuscar;
import talvotra.br.tvdiario.objetos.Videos;
import talvotra.br.tvdiario.utils.CookieUtils;
import talvotra.br.tvdiario.utils.DatabaseHelper;

@EBean
public class BuscarService {
	@Bean(CookieUtils.class)
	CookieUtils cookieUtils;

	@RestService
	BuscarCloud buscarCloud;

	@OrmLiteDao(helper = DatabaseHelper.class, model = Programas.class)
	Dao<Programas, Integer> programasBuscarDao;
	
	@OrmLiteDao(helper = DatabaseHelper.class, model = Videos.class)
	Dao<Videos, Integer> videosBuscarDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = RootBuscar.class)
	Dao<RootBuscar, Integer> rootBuscarDao;

	Collection<Programas> programas;
	
	/**
	 * Only SQL and REST client errors are caught here; other exceptions reach the caller.
	 */
	public void fetchItensBuscar(String tituloBuscado, String tipoBuscado) {
		try {
			// The earlier result and its videos are cleared first, so only the latest search
			// remains, and a failed one leaves none.
			TableUtils.clearTable(rootBuscarDao.getConnectionSource(), RootBuscar.class);
			TableUtils.clearTable(videosBuscarDao.getConnectionSource(), Videos.class);
			programas = null;
			buscarCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
			RootBuscar vBuscar = buscarCloud.getItensBusca(tituloBuscado, tipoBuscado);
			cookieUtils.storedCookie(buscarCloud.getCookie("_BackgroundMobile_session"));
			rootBuscarDao.createOrUpdate(vBuscar);
			
			// Positions count from 0 in the collection's iteration order, so three videos get 0, 1
			// and 2, and getVideosOrdenados returns them in that order.
			int i = 0;
			Collection<Videos> videos = vBuscar.getVideo();
			for (Videos v : videos) {
				v.setRootBuscar(vBuscar);
				v.setPositionVideos(i++);
				videosBuscarDao.createOrUpdate(v);
			}
			
			// Not persisted: null on a new instance and after a failed fetch.
			programas = vBuscar.getProgramas();
		} catch(SQLException e) {
			e.printStackTrace();
		} catch (RestClientException e) {
			System.out.println("Erro ---> CAUSA: " + e.getCause());
		}
	}

	/**
	 * Returns null when no video has this id or the query fails.
	 */
	public Videos getVideoPorId(Integer id){
		Videos v = null;
		try{
			v = videosBuscarDao.queryForId(id);
		}catch(SQLException e){
			e.printStackTrace();
		}
		
		return v;
	}
	
	/**
	 * Sorts ascending by the positionVideos column set in fetchItensBuscar; on a query error the
	 * initial empty list is returned.
	 */
	public Collection<Videos> getVideosOrdenados(){
		List<Videos> buscarVideos = new ArrayList<Videos>();
		try {
			buscarVideos = 	videosBuscarDao.queryBuilder().orderBy("positionVideos", true).query();
			if (buscarVideos == null || buscarVideos.isEmpty()) {
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buscarVideos;
	}
	
	/**
	 * No sorting happens here; this is the collection kept from the last successful fetch, or
	 * null.
	 */
	public Collection<Programas> getProgramasOrdenados(){
		return programas;
	}
}
