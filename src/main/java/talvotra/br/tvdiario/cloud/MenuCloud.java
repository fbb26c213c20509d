/*
 * Declares the GET of menus.json that loads the sidebar menu as JSON with the session cookie sent
 * and refreshed. It also declares cookie access and, through RestClientErrorHandling, a way to
 * register an error handler. MenuCloud_ implements it.
 */
package talvotra.br.tvdiario.cloud;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.Menu;

@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.tvapp.example/projetos/1/")
public interface MenuCloud extends RestClientErrorHandling {

    //Retorno Menu da sidebar
    @Get("menus.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    Menu GETMenuItens();

    String getCookie(String cookieName);

    void setCookie(String cookieName, String value);
}
