/*
 * Fetches one video's comments from the REST client and mirrors them into four local tables, posts
 * new comment messages, and reads the stored video back. Each remote call makes the same cookie
 * round trip. The stored session cookie is set on the client before the request, and the cookie
 * the client then holds is saved back afterwards. Each fetch clears the four tables before
 * writing, so they hold at most one video's comment tree. getVideoComentarios reads whatever the
 * last successful fetch left there.
 */
package talvotra.br.tvdiario.service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import talvotra.br.tvdiario.cloud.ComentariosMidiaCloud;
import talvotra.br.tvdiario.objetos.ComentariosMidias;
import talvotra.br.tvdiario.objetos.MensagemComentario;
import talvotra.br.tvdiario.objetos.MidiasComentario;
import talvotra.br.tvdiario.objetos.UsuarioComentario;
import talvotra.br.tvdiario.objetos.VideosComentarios;
import talvotra.br.tvdiario.utils.CookieUtils;
import talvotra.br.tvdiario.utils.DatabaseHelper;

@EBean
public class MidiasService {

	@RestService
	ComentariosMidiaCloud comentariosMidiaCloud;

	@OrmLiteDao(helper = DatabaseHelper.class, model = ComentariosMidias.class )
	Dao<ComentariosMidias, Integer> comentariosDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = VideosComentarios.class)
	Dao<VideosComentarios,Integer> videoDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = MidiasComentario.class)
	Dao<MidiasComentario,Integer> midiaDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = UsuarioComentario.class)
	Dao<UsuarioComentario,Integer> usuarioDao;

	@Bean(CookieUtils.class)
	CookieUtils cookieUtils;

	/**
	 * Busca na Cloud os comentarios do video e salva no banco
	 */
	public void fetchComentarios( Integer idVideo){
		try {

			// The cookie is read back only after getComentarios returns, so a failed request
			// leaves the stored cookie as it was.
			comentariosMidiaCloud.setCookie("_BackgroundMobile_session",this.cookieUtils.acquireCookie());
			VideosComentarios video = this.comentariosMidiaCloud.getComentarios(idVideo);
			this.cookieUtils.storedCookie(this.comentariosMidiaCloud.getCookie("_BackgroundMobile_session"));

			// The tables are cleared only after the request succeeds. A RestClientException jumps
			// to the catch first and keeps the previous video's rows.
			TableUtils.clearTable(this.comentariosDao.getConnectionSource(), ComentariosMidias.class);
			TableUtils.clearTable(this.videoDao.getConnectionSource(), VideosComentarios.class);
			TableUtils.clearTable(this.midiaDao.getConnectionSource(), MidiasComentario.class);
			TableUtils.clearTable(this.usuarioDao.getConnectionSource(), UsuarioComentario.class);

			// Each parent is saved before its children: video, then media, then each comment, then
			// that comment's user. Each child gets its parent set before its own save, so its
			// foreign key points at a stored row.
			this.videoDao.createOrUpdate(video);
			MidiasComentario midiasComentario = video.getMidia();
			midiasComentario.setVideosComentarios(video);
			this.midiaDao.createOrUpdate(midiasComentario);

			for( ComentariosMidias comentario : midiasComentario.getComentarios()){
				comentario.setVideosComentarios(midiasComentario);

				this.comentariosDao.createOrUpdate(comentario);

				UsuarioComentario usuario = comentario.getUsuario();
				usuario.setComentariosMidias(comentario);

				this.usuarioDao.createOrUpdate(usuario);
			}
		}catch (RestClientException e) {
			// Network errors are only printed, and the method returns nothing. The caller cannot
			// tell a failed fetch from a successful one, except by reading the tables.
			System.out.println("Erro ---> CAUSA: " + e.getCause());
			System.out.println("Erro ---> MENSAGEM: " + e.getMostSpecificCause().getMessage() + "/n/n");

		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true once the post completes and false on a RestClientException. Other runtime
	 * exceptions are not caught here and reach the caller.
	 */
	public boolean enviarMensagem(MensagemComentario mensagem) {

		boolean resultado;
		try {
			this.comentariosMidiaCloud.setCookie("_BackgroundMobile_session", this.cookieUtils.acquireCookie());
			this.comentariosMidiaCloud.POSTmensagem(mensagem);
			this.cookieUtils.storedCookie(this.comentariosMidiaCloud.getCookie("_BackgroundMobile_session"));
			resultado = true;
		} catch (RestClientException e) {

			System.out.println("Erro ---> CAUSA: " + e.getCause());
			System.out.println("Erro ---> MENSAGEM: " + e.getMostSpecificCause().getMessage() + "\n\n");
			resultado = false;
		}
		return resultado;
	}

	public VideosComentarios getVideoComentarios(){

		try {
			// With no stored video, or on any query error, a new empty VideosComentarios is
			// returned instead of null. Only the first row is used; there is normally just one,
			// because fetchComentarios clears the table first.
			List<VideosComentarios> videoArray = this.videoDao.queryForAll();

			if(videoArray.size() > 0){
				return videoArray.get(0);
			}

		}catch (Exception e){
			e.printStackTrace();

		}
		return new VideosComentarios();
	}

}
