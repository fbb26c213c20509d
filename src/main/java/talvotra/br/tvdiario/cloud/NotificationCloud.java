/*
 * Declares the POST to notifications.json that sends a NotificationObject as JSON and returns
 * nothing, sending and refreshing the session cookie. Through RestClientErrorHandling, callers can
 * register a handler for request failures. NotificationCloud_ implements it.
 */
package talvotra.br.tvdiario.cloud;

import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.NotificationObject;

@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.tvapp.example/projetos/1/")
public interface NotificationCloud extends RestClientErrorHandling {

    //Registro do aparelho para push
    @Post("notifications.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void postNotification(NotificationObject notificationObject);

    String getCookie(String cookieName);

    void setCookie(String cookieName, String value);
}
