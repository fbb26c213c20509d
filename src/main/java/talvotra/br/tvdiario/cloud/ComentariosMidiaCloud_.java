/*
 * Fetches the comments of a media item and posts new comments over HTTP with JSON bodies, carrying
 * a session id as a cookie. The id lives in availableCookies. Each request reads it into a Cookie
 * header, and each response's Set-Cookie value for that name overwrites it, so calls made one
 * after another on the same instance pass the latest session along. Each instance keeps its own
 * map, so a session received here reaches another client only through getCookie and setCookie.
 * Exceptions thrown by RestTemplate are not caught and reach the caller.
 */
package talvotra.br.tvdiario.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import talvotra.br.tvdiario.objetos.MensagemComentario;
import talvotra.br.tvdiario.objetos.VideosComentarios;

public final class ComentariosMidiaCloud_
    implements ComentariosMidiaCloud
{

    /**
     * Maps cookie name to value. Filled by setCookie and by Set-Cookie replies, and read whenever
     * a Cookie header is built.
     */
    private HashMap<String, String> availableCookies = new HashMap<String, String> ();
    private String rootUrl;
    private RestTemplate restTemplate;

    public ComentariosMidiaCloud_(Context context) {
        rootUrl = "http://api.tvapp.example/projetos/1/";
        restTemplate = new RestTemplate();
        // Clearing the default converters leaves Jackson as the only one, so request and response
        // bodies are handled only as JSON.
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
    public VideosComentarios getComentarios(Integer id) {
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        // Fills the {id} placeholder in the query string, so id 42 requests
        // midia/comentarios.json?id=42.
        urlVariables.put("id", id);
        HttpHeaders httpHeaders = new HttpHeaders();
        String header = "";
        header += String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session"));
        httpHeaders.set("Cookie", header);
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
        ResponseEntity<VideosComentarios> responseEntity = restTemplate.exchange(rootUrl +"midia/comentarios.json?id={id}", HttpMethod.GET, requestEntity, VideosComentarios.class, urlVariables);
        // Only this one cookie name is captured from the reply.
        final String[] cookiesAnnotation = new String[] {"_BackgroundMobile_session"};
        List<String> cookiesHeader = responseEntity.getHeaders().get("Set-Cookie");
        // A reply with no Set-Cookie header leaves the stored session id unchanged.
        if (cookiesHeader!= null) {
            for (String cookie: cookiesHeader) {
                for (String cookieName: cookiesAnnotation) {
                    // Parsing example: for _BackgroundMobile_session=abc123; path=/ the value runs
                    // from after the first '=' (index 25) to the first ';' (index 32), giving
                    // abc123. With no ';' it runs to the end of the string.
                    if (cookie.startsWith(cookieName)) {
                        int begin = cookie.indexOf("=");
                        int end = cookie.indexOf(';');
                        if (end == -1) {
                            end = cookie.length();
                        }
                        availableCookies.put(cookieName, cookie.substring((begin + 1), end));
                        // Once a name has matched this header entry, the remaining names are not
                        // checked.
                        break;
                    }
                }
            }
        }
        return responseEntity.getBody();
    }

    @Override
    public void POSTmensagem(MensagemComentario itemMensagem) {
        HttpHeaders httpHeaders = new HttpHeaders();
        String header = "";
        header += String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session"));
        httpHeaders.set("Cookie", header);
        HttpEntity<MensagemComentario> requestEntity = new HttpEntity<MensagemComentario>(itemMensagem, httpHeaders);
        // With a null response type no reply body is read, and the response is used only for its
        // headers.
        ResponseEntity<Void> responseEntity = restTemplate.exchange(rootUrl +"grade_programacaos/comentar_midia.json", HttpMethod.POST, requestEntity, ((Class<Void>) null));
        final String[] cookiesAnnotation = new String[] {"_BackgroundMobile_session"};
        List<String> cookiesHeader = responseEntity.getHeaders().get("Set-Cookie");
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
    }

}
