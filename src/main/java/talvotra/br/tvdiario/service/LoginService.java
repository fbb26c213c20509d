/*
 * Logs a user in or out through the remote service and keeps at most one user row locally. Each
 * remote call carries the saved session cookie and stores the one that comes back, so the session
 * continues across calls. fetchDadosUsuario replaces the user table with the logged-in user,
 * sairRedeSocial clears it after logout, and getDadosUsuario reads the first stored row.
 */
package talvotra.br.tvdiario.service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;
import org.androidannotations.annotations.rest.RestService;
import org.springframework.web.client.RestClientException;

import talvotra.br.tvdiario.cloud.LoginCloud;
import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.objetos.UsuarioDTO;
import talvotra.br.tvdiario.utils.CookieUtils;
import talvotra.br.tvdiario.utils.DatabaseHelper;

@EBean
public class LoginService {

    @RestService
    LoginCloud loginCloud;

    @Bean(CookieUtils.class)
    CookieUtils cookieUtils;

    @OrmLiteDao(helper = DatabaseHelper.class, model = Usuario.class)
    Dao<Usuario, Integer> usuarioDao;

    /**
     * Returns true only when both the remote login and the local save succeed; a
     * RestClientException or SQLException gives false, and any other exception is not caught here.
     */
    public boolean fetchDadosUsuario(UsuarioDTO usuarioDTO){
        try{
            loginCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            Usuario usuario = loginCloud.POSTLogar(usuarioDTO);
            cookieUtils.storedCookie(loginCloud.getCookie("_BackgroundMobile_session"));
            try {
                // Clearing first keeps the table to this single user.
                TableUtils.clearTable(usuarioDao.getConnectionSource(), Usuario.class);
                usuarioDao.createOrUpdate(usuario);
                return true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }catch (RestClientException e){
            System.out.println("Erro ---> CAUSA: " + e.getMessage());
            System.out.println("Erro ---> CAUSA: " + e.getCause());
            // The most specific cause is the innermost exception behind the REST failure.
            System.out.println("Erro ---> MENSAGEM: " + e.getMostSpecificCause().getMessage()+"/n/n");
        }

        return false;
    }

    /**
     * Returns true only if the logout request and the table clear both succeed; if the request
     * throws, the stored user stays.
     */
    public boolean sairRedeSocial(){
        boolean sucesso = false;
        try {
            loginCloud.setCookie("_BackgroundMobile_session", cookieUtils.acquireCookie());
            loginCloud.DELETEDeslogar();
            cookieUtils.storedCookie(loginCloud.getCookie("_BackgroundMobile_session"));
            TableUtils.clearTable(usuarioDao.getConnectionSource(), Usuario.class);
            sucesso = true;
        } catch (Exception e) {
            System.out.println("Erro ---> CAUSA: " + e.getCause());
            System.out.println("Erro ---> MENSAGEM: " + e.getMessage()+"/n/n");
        }

        return sucesso;
    }

    /**
     * Returns null when the DAO is unassigned, the table is empty, or the query fails.
     */
    public Usuario getDadosUsuario(){
        Usuario usuario = null;
        try {
            // One query: a login or logout clearing the table on another thread between two
            // queries would leave the second one empty.
            List<Usuario> usuarios = usuarioDao != null ? usuarioDao.queryForAll() : null;
            if(usuarios != null && usuarios.size() > 0){
                usuario = usuarios.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return usuario;
    }
}
