/*
 * Caches the live chat locally and posts messages to it. fetchComentarios downloads the chat and
 * replaces the cached chat, its messages and their users; getItemChat and isUsuarioBloqueado read
 * that cache back. Every server call sends the stored session cookie and stores the one returned.
 */
package talvotra.br.tvdiario.service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import talvotra.br.tvdiario.cloud.ChatCloud;
import talvotra.br.tvdiario.objetos.ItemChat;
import talvotra.br.tvdiario.objetos.Mensagem;
import talvotra.br.tvdiario.objetos.MensagemChat;
import talvotra.br.tvdiario.objetos.UsuarioChat;
import talvotra.br.tvdiario.utils.CookieUtils;
import talvotra.br.tvdiario.utils.DatabaseHelper;

@EBean
public class ChatService {
	@Bean(CookieUtils.class)
	CookieUtils cookieUtils;

	@RestService
	ChatCloud chatCloud;

	@OrmLiteDao(helper = DatabaseHelper.class, model = Mensagem.class)
	Dao<Mensagem, Integer> mensagemtDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = UsuarioChat.class)
	Dao<UsuarioChat, Integer> usuarioDao;

	@OrmLiteDao(helper = DatabaseHelper.class, model = ItemChat.class)
	Dao<ItemChat, Integer> itemChatDao;

	/**
	 * The download happens before the clears, so a failed request keeps the old chat, while a
	 * failure after the clears leaves the tables empty or partly written. Returns false on any
	 * exception, true otherwise.
	 */
	public boolean fetchComentarios() {
		try {
			chatCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
			ItemChat itemChat = chatCloud.getItensChat();
			cookieUtils.storedCookie(chatCloud.getCookie("_BackgroundMobile_session"));

			TableUtils.clearTable(usuarioDao.getConnectionSource(), UsuarioChat.class);
			TableUtils.clearTable(mensagemtDao.getConnectionSource(), Mensagem.class);
			TableUtils.clearTable(itemChatDao.getConnectionSource(), ItemChat.class);

			itemChatDao.createOrUpdate(itemChat);

			Collection<Mensagem> comentarios = itemChat.getMensagens();
			// Each message is linked to the chat, and its user row is written before the message
			// that refers to it.
			for (Mensagem c : comentarios) {
				c.setItemChat(itemChat);
				UsuarioChat usuario = c.getUsuario();
				usuarioDao.createOrUpdate(usuario);
				mensagemtDao.createOrUpdate(c);
			}

		} catch (Exception e) {
			System.err.println("Erro ---> CAUSA: " + e.getCause());
			return false;
		}

		return true;

	}

	/**
	 * False when no chat is cached; getItemChat runs twice, each call a separate query.
	 */
	public boolean isUsuarioBloqueado() {
		return getItemChat() != null && getItemChat().getIs_bloqueado();
	}

	/**
	 * The session cookie is saved only when the post succeeds.
	 */
	public Boolean enviarMensagem(MensagemChat mensagemEnviar) {

		try {
			chatCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
			chatCloud.POSTmensagem(mensagemEnviar);
			cookieUtils.storedCookie(chatCloud.getCookie("_BackgroundMobile_session"));
		} catch (RestClientException e) {
			String erro = e.getMessage();
			System.out.println("Erro ---> CAUSA: " + erro);
			System.out.println("Erro ---> MENSAGEM: " + e.getMostSpecificCause().getMessage() + "/n/n");

			// null signals a 404 from the server, false any other failure
			return erro.contains("404 Not Found") ? null : Boolean.valueOf(false);
		}

		return true;
	}

	/**
	 * Returns the first cached chat, or null when the table is empty or the query fails.
	 */
	public ItemChat getItemChat() {
		ItemChat ic = null;
		try {
			ArrayList<ItemChat> result = (ArrayList<ItemChat>) itemChatDao.queryForAll();
			if (result != null && !result.isEmpty()) {
				ic = result.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return ic;

	}
}
