/*
 * Declares the session calls on mobile_sessions.json: a POST that sends the login data and returns
 * the user, and a DELETE that ends the session. Both send and refresh the session cookie, which
 * getCookie and setCookie expose. LoginCloud_ implements it.
 */
package talvotra.br.tvdiario.cloud;

import org.androidannotations.annotations.rest.Delete;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.objetos.UsuarioDTO;

@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.tvapp.example/projetos/1/")
public interface LoginCloud {

    @Post("mobile_sessions.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    Usuario POSTLogar(UsuarioDTO usuarioDTO);

    @Delete("mobile_sessions.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void DELETEDeslogar();

    void setCookie(String name, String value);
    String getCookie(String name);

}
