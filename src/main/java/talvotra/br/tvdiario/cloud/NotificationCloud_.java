/*
 * Posts a NotificationObject as JSON to notifications.json and returns nothing. Before the
 * request, the stored session id is put in the Cookie header. After it, a Set-Cookie value for
 * that name replaces the stored one. A rest client failure goes to the RestErrorHandler set with
 * setRestErrorHandler, and the method then returns normally, so with a handler the caller cannot
 * tell from the call alone that the post failed. Without a handler, the failure is rethrown.
 */
package talvotra.br.tvdiario.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import talvotra.br.tvdiario.objetos.NotificationObject;

public final class NotificationCloud_
    implements NotificationCloud
{

    private HashMap<String, String> availableCookies = new HashMap<String, String> ();
    private String rootUrl;
    /**
     * Optional handler. A null value means failures are rethrown.
     */
    private RestErrorHandler restErrorHandler;
    private RestTemplate restTemplate;

    public NotificationCloud_(Context context) {
        rootUrl = "http://api.tvapp.example/projetos/1/";
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    }

    @Override
    public String getCookie(String cookieName) {
        return availableCookies.get(cookieName);
    }

    @Override
    public void setCookie(String cookieName, String value) {
        availableCookies.put(cookieName, value);
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public void postNotification(NotificationObject notificationObject) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            String header = "";
            header += String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session"));
            httpHeaders.set("Cookie", header);
            HttpEntity<NotificationObject> requestEntity = new HttpEntity<NotificationObject>(notificationObject, httpHeaders);
            // With a null response type no reply body is read. Only the headers are used, for the
            // cookie.
            ResponseEntity<Void> responseEntity = restTemplate.exchange(rootUrl +"notifications.json", HttpMethod.POST, requestEntity, (Class<Void>) null);
            final String[] cookiesAnnotation = new String[] {"_BackgroundMobile_session"};
            List<String> cookiesHeader = responseEntity.getHeaders().get("Set-Cookie");
            // A reply with no Set-Cookie header keeps the previous session id.
            if (cookiesHeader!= null) {
                for (String cookie: cookiesHeader) {
                    for (String cookieName: cookiesAnnotation) {
                        if (cookie.startsWith(cookieName)) {
                            int begin = cookie.indexOf("=");
                            int end = cookie.indexOf(';');
                            if (end == -1) {
                                end = cookie.length();
                            }
                            availableCookies.put(cookieName, cookie.substring((begin + 1), end));
                            break;
                        }
                    }
                }
            }
        } catch (final NestedRuntimeException e) {
            // With a handler set, the exception is reported and then absorbed.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
    }

}
