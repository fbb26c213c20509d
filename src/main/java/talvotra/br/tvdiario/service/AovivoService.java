/*
 * Caches live-broadcast data locally (the live video, the real-time feed with its events, and the
 * current poll with its answers) and posts poll replies. Each fetch sends the stored session
 * cookie, calls the REST client, saves the cookie the server returns, then clears the matching
 * tables and writes the fresh result. The get methods read the first cached row back, or null.
 * Fetch and read errors are printed, not thrown; the send methods catch only REST client errors.
 */
package talvotra.br.tvdiario.service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.Collection;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import talvotra.br.tvdiario.cloud.AovivoCloud;
import talvotra.br.tvdiario.objetos.Enquete;
import talvotra.br.tvdiario.objetos.Evento;
import talvotra.br.tvdiario.objetos.EventoTempoReal;
import talvotra.br.tvdiario.objetos.RespostaEnquete;
import talvotra.br.tvdiario.objetos.VideoAovivo;
import talvotra.br.tvdiario.utils.CookieUtils;
import talvotra.br.tvdiario.utils.DatabaseHelper;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.ObjectEnvioEnquete;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.ObjectEnvioEnqueteVotacaoDireta;

@EBean
public class AovivoService {

	@Bean(CookieUtils.class)
	CookieUtils cookieUtils;

	@RestService
	AovivoCloud aoVivoCloud;

	@OrmLiteDao(helper = DatabaseHelper.class, model = EventoTempoReal.class)
	Dao<EventoTempoReal, Integer> tempoRealDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = Evento.class)
	Dao<Evento, Integer> eventoDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = VideoAovivo.class)
	Dao<VideoAovivo, Integer> videoAovivoDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = Enquete.class)
	Dao<Enquete, Integer> enqueteAovivoDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = Enquete.class)
	Dao<RespostaEnquete, Integer> respostaAovivoDao;

	/**
	 * The table is cleared only after the download succeeds, so a failed request keeps the
	 * previously cached video.
	 */
	public void fetchVideoAovivo() {
		try {
			aoVivoCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
			VideoAovivo videos = aoVivoCloud.GETVideoAovivo();
			cookieUtils.storedCookie(aoVivoCloud.getCookie("_BackgroundMobile_session"));

			TableUtils.clearTable(videoAovivoDao.getConnectionSource(), VideoAovivo.class);
			videoAovivoDao.createOrUpdate(videos);

		} catch (Exception e) {
			imprimirErro(e);
		}
	}

	/**
	 * Each event gets its back-reference to the feed before it is saved. A download failure keeps
	 * the old rows; a failure after the clears leaves the tables empty or partly filled.
	 */
	public void fetchTempoReal() {
		try {
			aoVivoCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
			EventoTempoReal tempoReal = aoVivoCloud.GETtempoReal();
			cookieUtils.storedCookie(aoVivoCloud.getCookie("_BackgroundMobile_session"));

			TableUtils.clearTable(tempoRealDao.getConnectionSource(), EventoTempoReal.class);
			TableUtils.clearTable(eventoDao.getConnectionSource(), Evento.class);
			Collection<Evento> list = tempoReal.getEventos();
			for (Evento evento : list) {
				evento.setEventoTempoReal(tempoReal);
				eventoDao.createOrUpdate(evento);
			}
			tempoRealDao.createOrUpdate(tempoReal);

		} catch (Exception e) {
			imprimirErro(e);
		}
	}

	/**
	 * On an empty table get(0) throws; that is caught and printed, so the result is null. Only the
	 * first row is returned.
	 */
	public EventoTempoReal getTempoReal() {
		EventoTempoReal tempoReal = null;
		try {
			tempoReal = tempoRealDao.queryForAll().get(0);
		} catch (Exception e) {
			imprimirErro(e);
		}
		if (tempoReal == null) {
			return null;
		}
		return tempoReal;
	}

	public VideoAovivo getAovivoVideo() {
		VideoAovivo video = null;
		try {
			video = videoAovivoDao.queryForAll().get(0);
		} catch (Exception e) {
			imprimirErro(e);
		}
		if (video == null) {
			return null;
		}
		return video;
	}

	/**
	 * The poll is saved, then each answer linked to it, then the poll again. Any failure wipes
	 * both tables so no partial poll stays cached; a poll with null answers is stored alone.
	 */
	public void fetchDadosEnquete() {
		try {
			aoVivoCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
			Enquete enquete = aoVivoCloud.GETenquete();
			cookieUtils.storedCookie(aoVivoCloud.getCookie("_BackgroundMobile_session"));

			limparBancoEnquetes();

			enqueteAovivoDao.createOrUpdate(enquete);
			if (enquete.getRespostas() != null) {
				for (RespostaEnquete resposta : enquete.getRespostas()) {
					resposta.setEnquete(enquete);
					respostaAovivoDao.createOrUpdate(resposta);
				}
			}
			enqueteAovivoDao.createOrUpdate(enquete);

		} catch (Exception e) {
			limparBancoEnquetes();
			imprimirErro(e);
		}
	}

	/**
	 * An error clearing the poll table is printed and skips clearing the answers.
	 */
	private void limparBancoEnquetes() {
		try {
			TableUtils.clearTable(enqueteAovivoDao.getConnectionSource(), Enquete.class);
			TableUtils.clearTable(respostaAovivoDao.getConnectionSource(), RespostaEnquete.class);
		} catch (Exception e) {
			imprimirErro(e);
		}
	}

	/**
	 * Returns the first cached poll, or null when none exists or the query fails.
	 */
	public Enquete getDadosEnquete() {
		ArrayList<Enquete> enquetes = null;
		try {
			enquetes = (ArrayList<Enquete>) enqueteAovivoDao.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (enquetes != null && !enquetes.isEmpty()) {
			return enquetes.get(0);
		} else {
			return null;
		}
	}

	/**
	 * True when the post succeeds, false on a REST client error; the returned session cookie is
	 * saved only on success.
	 */
	public boolean enviarDadosEnqueteTextoLivre(ObjectEnvioEnquete obj) {
		try {
			aoVivoCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
			aoVivoCloud.POSTenqueteTextoLivre(obj);
			cookieUtils.storedCookie(aoVivoCloud.getCookie("_BackgroundMobile_session"));
		} catch (RestClientException e) {

			return imprimirErro(e);

		}

		return true;
	}

	/**
	 * Same contract as enviarDadosEnqueteTextoLivre, for a direct vote.
	 */
	public boolean enviarDadosEnqueteVotacaoDireta(ObjectEnvioEnqueteVotacaoDireta obj) {
		try {
			aoVivoCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
			aoVivoCloud.POSTenqueteVotacaoDireta(obj);
			cookieUtils.storedCookie(aoVivoCloud.getCookie("_BackgroundMobile_session"));
		} catch (RestClientException e) {

			return imprimirErro(e);

		}
		return true;
	}

	/**
	 * Prints cause and message to standard output and always returns false, so callers return it
	 * as their failure flag.
	 */
	private boolean imprimirErro(Exception e) {
		System.out.println("Erro ---> CAUSA: " + e.getCause());
		System.out.println("Erro ---> MENSAGEM: " + e.getMessage() + "/n/n");
		return false;
	}

}
