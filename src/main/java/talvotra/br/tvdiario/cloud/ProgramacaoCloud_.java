/*
 * Client for a set of JSON HTTP endpoints: it reads one grid object and two collections, and adds
 * or removes entries with POST and DELETE calls. Every method takes the same path. It builds a
 * Cookie header from the session value stored in availableCookies, calls exchange on the
 * RestTemplate, and then copies any new session value from the reply's Set-Cookie headers back
 * into that map. That shared map is why a session has to be present before the first call that
 * needs one, either stored through setCookie or left by an earlier reply. A NestedRuntimeException
 * goes to the RestErrorHandler when one is set and is rethrown otherwise.
 */
package talvotra.br.tvdiario.cloud;

import android.content.Context;

import java.util.Collection;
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

import talvotra.br.tvdiario.cloud.java.util.Collection_ProgramaAgendado;
import talvotra.br.tvdiario.objetos.GradeProgramacao;
import talvotra.br.tvdiario.objetos.ProgramaAgendado;

public final class ProgramacaoCloud_
    implements ProgramacaoCloud
{

    /**
     * Cookie values by name, shared by all request methods. The request methods read and write
     * only the _BackgroundMobile_session entry. setCookie can store other names, but those are
     * kept and never sent.
     */
    private HashMap<String, String> availableCookies = new HashMap<String, String> ();
    /**
     * Every endpoint path is appended to this by plain string concatenation, so the value must end
     * with a slash.
     */
    private String rootUrl;
    /**
     * Stays null until setRestErrorHandler is called. While it is null, request failures are
     * rethrown to the caller instead of being handed over.
     */
    private RestErrorHandler restErrorHandler;
    private RestTemplate restTemplate;

    public ProgramacaoCloud_(Context context) {
        rootUrl = "http://api.tvapp.example/projetos/1/";
        restTemplate = new RestTemplate();
        // Clearing the default converters leaves Jackson as the only one, so every response body
        // is read as JSON. A reply in a format no converter can read makes exchange throw a
        // RestClientException, which the catch blocks below receive.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    }

    /**
     * Returns null for a name that was never stored.
     */
    @Override
    public String getCookie(String cookieName) {
        return availableCookies.get(cookieName);
    }

    /**
     * Stores or replaces a value. Putting the session cookie here before the first request lets
     * that request send it.
     */
    @Override
    public void setCookie(String cookieName, String value) {
        availableCookies.put(cookieName, value);
    }

    /**
     * With a handler set, failures become handler calls instead of exceptions, and the methods
     * that return a value then return null.
     */
    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    /**
     * Maps the whole body of grade_programacaos.json to one GradeProgramacao. The method returns
     * null after a failure that went to the handler, and also when the reply has no body.
     */
    @Override
    public GradeProgramacao GETgradeProgramacao() {
        GradeProgramacao result_ = null;
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            // The header is rebuilt on every call from the stored session. When none is stored,
            // String.format writes the word null, which gives _BackgroundMobile_session=null;.
            String header = "";
            header += String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session"));
            httpHeaders.set("Cookie", header);
            // The entity carries only headers, so the GET sends no body.
            HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
            ResponseEntity<GradeProgramacao> responseEntity = restTemplate.exchange(rootUrl +"grade_programacaos.json", HttpMethod.GET, requestEntity, GradeProgramacao.class);
            // Names of the cookies to take from the reply. Only the session cookie is tracked.
            final String[] cookiesAnnotation = new String[] {"_BackgroundMobile_session"};
            // The list is null when the reply has no Set-Cookie header, and the stored session is
            // then left unchanged.
            List<String> cookiesHeader = responseEntity.getHeaders().get("Set-Cookie");
            if (cookiesHeader!= null) {
                for (String cookie: cookiesHeader) {
                    for (String cookieName: cookiesAnnotation) {
                        // This is a prefix test, so an entry such as
                        // _BackgroundMobile_session=abc; path=/ matches.
                        if (cookie.startsWith(cookieName)) {
                            // The value runs from just after the first equals sign up to the first
                            // semicolon. In _BackgroundMobile_session=abc; path=/ the sign is at
                            // index 25 and the semicolon at 29, so abc is stored.
                            int begin = cookie.indexOf("=");
                            int end = cookie.indexOf(';');
                            // An entry with no attributes has no semicolon, so the value runs to
                            // the end of the string.
                            if (end == -1) {
                                end = cookie.length();
                            }
                            availableCookies.put(cookieName, cookie.substring((begin + 1), end));
                            // The break leaves only the name loop. The outer loop keeps scanning,
                            // so when a reply sets the session more than once, the last entry is
                            // the one kept.
                            break;
                        }
                    }
                }
            }
            result_ = responseEntity.getBody();
        } catch (final NestedRuntimeException e) {
            // Spring's REST client exceptions, including those for HTTP error statuses and I/O
            // failures, extend NestedRuntimeException and land here. With a handler set, the
            // method returns normally and result_ is still null. Without one, the same exception
            // propagates.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Sends programa_id, dia and inicio in the query string of a POST to agendados.json. The
     * request has no body. The reply body is not read, and only its headers are used, to pick up
     * the session cookie.
     */
    @Override
    public void POSTagendar(Integer idPrograma, String dia, String inicio) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            String header = "";
            header += String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session"));
            httpHeaders.set("Cookie", header);
            HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
            // exchange fills each {name} in the URL from this map and encodes the values, so
            // idPrograma 7 gives programa_id=7.
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("idPrograma", idPrograma);
            urlVariables.put("dia", dia);
            urlVariables.put("inicio", inicio);
            // Casting null to Class<Void> gives the argument the type the exchange signature
            // expects, and a null response type tells RestTemplate to extract no body.
            ResponseEntity<Void> responseEntity = restTemplate.exchange(rootUrl +"agendados.json?programa_id={idPrograma}&dia={dia}&inicio={inicio}", HttpMethod.POST, requestEntity, (Class<Void>) null, urlVariables);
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
        } catch (final NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
    }

    /**
     * Uses the same query string as POSTagendar, sent with DELETE, and reads no reply body.
     */
    @Override
    public void DELETEdesagendar(Integer idPrograma, String dia, String inicio) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            String header = "";
            header += String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session"));
            httpHeaders.set("Cookie", header);
            HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("idPrograma", idPrograma);
            urlVariables.put("dia", dia);
            urlVariables.put("inicio", inicio);
            // The same three map entries fill the same placeholders as in POSTagendar.
            ResponseEntity<Void> responseEntity = restTemplate.exchange(rootUrl +"agendados.json?programa_id={idPrograma}&dia={dia}&inicio={inicio}", HttpMethod.DELETE, requestEntity, (Class<Void>) null, urlVariables);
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
        } catch (final NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
    }

    /**
     * A Class value can't name Collection<ProgramaAgendado>. The response type is therefore
     * Collection_ProgramaAgendado, which the assignment below shows to be a Collection of
     * ProgramaAgendado.
     */
    @Override
    public Collection<ProgramaAgendado> GETprogramasAgendados() {
        Collection<ProgramaAgendado> result_ = null;
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            String header = "";
            header += String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session"));
            httpHeaders.set("Cookie", header);
            HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
            ResponseEntity<Collection_ProgramaAgendado> responseEntity = restTemplate.exchange(rootUrl +"agendados.json", HttpMethod.GET, requestEntity, Collection_ProgramaAgendado.class);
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
            // The value is null when the reply has no body or when the handler took a failure.
            result_ = responseEntity.getBody();
        } catch (final NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * Same flow and return type as GETprogramasAgendados, on favoritos.json.
     */
    @Override
    public Collection<ProgramaAgendado> GETfavoritos() {
        Collection<ProgramaAgendado> result_ = null;
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            String header = "";
            header += String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session"));
            httpHeaders.set("Cookie", header);
            HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
            ResponseEntity<Collection_ProgramaAgendado> responseEntity = restTemplate.exchange(rootUrl +"favoritos.json", HttpMethod.GET, requestEntity, Collection_ProgramaAgendado.class);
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
            result_ = responseEntity.getBody();
        } catch (final NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

    /**
     * idPrograma goes into the path, not the query, so 7 gives favoritos/7.json. The request is a
     * POST with headers only.
     */
    @Override
    public void POSTfavoritos(Integer idPrograma) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            String header = "";
            header += String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session"));
            httpHeaders.set("Cookie", header);
            HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("idPrograma", idPrograma);
            ResponseEntity<Void> responseEntity = restTemplate.exchange(rootUrl +"favoritos/{idPrograma}.json", HttpMethod.POST, requestEntity, (Class<Void>) null, urlVariables);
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
        } catch (final NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
    }

    /**
     * Same path as POSTfavoritos, sent with DELETE, with no reply body read.
     */
    @Override
    public void DELETEdesfavoritar(Integer idPrograma) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            String header = "";
            header += String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session"));
            httpHeaders.set("Cookie", header);
            HttpEntity<Object> requestEntity = new HttpEntity<Object>(httpHeaders);
            HashMap<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("idPrograma", idPrograma);
            ResponseEntity<Void> responseEntity = restTemplate.exchange(rootUrl +"favoritos/{idPrograma}.json", HttpMethod.DELETE, requestEntity, (Class<Void>) null, urlVariables);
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
        } catch (final NestedRuntimeException e) {
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
    }

}
