/*
 * Wraps a Spring RestTemplate around JSON endpoints under a fixed root URL. The template has
 * Jackson as its only message converter. It also keeps a single server session alive through a
 * shared cookie map. Every request method builds a Cookie header from the stored session value and
 * sends it. It then scans the response's Set-Cookie headers and stores any new session value, so
 * each call reuses the session the previous response issued. getCookie and setCookie let callers
 * read the session value or seed it before the first request.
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

import talvotra.br.tvdiario.objetos.VideosApp;
import talvotra.br.tvdiario.objetos.VideosOnDemand;
import talvotra.br.tvdiario.objetos.VideosPlaylist;

public final class VideosOnDemandCloud_ implements VideosOnDemandCloud
{
	/**
	 * Cookie values keyed by cookie name, shared by every request method. The requests read and
	 * write only the session name, while setCookie can store any name.
	 */
	private HashMap <String, String>
                availableCookies = new HashMap <String, String> ();

    /**
     * Endpoint paths are appended with concat, with no separator added, so this value must end
     * with a slash.
     */
    private String rootUrl;
	{
		rootUrl = "http://api.backend.example/projetos/1/";
	}

	/**
	 * Created in the constructor before init runs, because init dereferences it.
	 */
	private RestTemplate restTemplate;

	/**
	 * Drops the template's default converters and installs only Jackson, so response bodies are
	 * decoded from JSON into the requested classes and nothing else.
	 */
	private void init(Context context)
	{
		restTemplate.getMessageConverters().clear();
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
	}

	/**
	 * The template must be assigned before init, otherwise init would dereference a null field.
	 */
	public VideosOnDemandCloud_(Context context)
	{
		this.restTemplate = new RestTemplate();
		init(context);
	}
    /**
     * Returns null when no value has been stored under that name.
     */
    @Override
    public String getCookie(String name) {

        return availableCookies.get(name);
    }

    /**
     * Overwrites any earlier value. Calling it before the first request sets the session that
     * request will send.
     */
    @Override
    public void setCookie(String name, String value) {
         availableCookies.put(name,value);
    }

    @Override
    public VideosPlaylist getVideosPlaylist()
	{
		HttpHeaders requestHeaders = new HttpHeaders();
        // For a stored value abc the header becomes "_BackgroundMobile_session=abc;". When nothing
        // is stored yet, String.format writes the text null in its place.
        requestHeaders.set("Cookie", "" + String.format("_BackgroundMobile_session=%s;",availableCookies.get("_BackgroundMobile_session")));
        HttpEntity <Object> requestEntity = new HttpEntity <Object> (requestHeaders);

        // With the default error handler, a 4xx or 5xx status throws here, so the cookie scan
        // below runs only for successful responses.
        ResponseEntity <VideosPlaylist> responseEntity = this.restTemplate.exchange(rootUrl.concat("playlists.json"), HttpMethod.GET, requestEntity, VideosPlaylist.class);

        String [] requestedCookies = { "_BackgroundMobile_session" };
        // get returns null when the response has no Set-Cookie header, hence the null check that
        // follows.
        List <String> allCookies = responseEntity.getHeaders().get("Set-Cookie");

        if (allCookies != null)
        {
            for (String rawCookie : allCookies)
            {
                for (String thisCookieName : requestedCookies)
                {
                    // Each raw header is matched by prefix against the one wanted name.
                    if (rawCookie.startsWith(thisCookieName))
                    {
                        // Example: for "_BackgroundMobile_session=xyz; path=/" the first '=' is at
                        // 25 and ';' is at 29. substring(26, 29) yields xyz. With no ';' the value
                        // runs to the end of the header.
                        int valueEnd = rawCookie.indexOf(';');
                        if (valueEnd == -1)
                            valueEnd = rawCookie.length();
                        availableCookies.put(thisCookieName, rawCookie.substring(rawCookie.indexOf("=") + 1, valueEnd));
                        // Stops checking further names for this header. Later Set-Cookie entries
                        // with the same name still overwrite the stored value.
                        break;
                    }
                }
            }
        }
        // Returns whatever Jackson decoded; this can be null if the response had no body.
        return responseEntity.getBody();
	}


    /**
     * Follows the same send-cookie, read-Set-Cookie sequence as getVideosPlaylist, against
     * on_demands.json.
     */
    @Override
    public VideosOnDemand getVideos()
    {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("Cookie","" + String.format("_BackgroundMobile_session=%s;",availableCookies.get("_BackgroundMobile_session")));
        HttpEntity <Object> requestEntity = new HttpEntity <Object> (requestHeaders);


        ResponseEntity <VideosOnDemand> responseEntity = this.restTemplate.exchange(rootUrl.concat("on_demands.json"), HttpMethod.GET, requestEntity, VideosOnDemand.class);

        String [] requestedCookies = { "_BackgroundMobile_session" };
        List <String> allCookies = responseEntity.getHeaders().get("Set-Cookie");

        if (allCookies != null)
        {
            for (String rawCookie : allCookies)
            {
                for (String thisCookieName : requestedCookies)
                {
                    if (rawCookie.startsWith(thisCookieName))
                    {
                        int valueEnd = rawCookie.indexOf(';');
                        if (valueEnd == -1)
                            valueEnd = rawCookie.length();
                        availableCookies.put(thisCookieName, rawCookie.substring(rawCookie.indexOf("=") + 1, valueEnd));
                        break;
                    }
                }
            }
        }
        return responseEntity.getBody();
    }

    /**
     * Same cookie round trip, decoding video_apps.json into VideosApp.
     */
    @Override
    public VideosApp getVideosApp() {

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("Cookie", "" + String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);

        ResponseEntity<VideosApp> responseEntity = this.restTemplate.exchange(rootUrl.concat("video_apps.json"), HttpMethod.GET, requestEntity,VideosApp.class);

        String [] requestedCookies = { "_BackgroundMobile_session" };
        List <String> allCookies = responseEntity.getHeaders().get("Set-Cookie");

        if (allCookies != null)
        {
            for (String rawCookie : allCookies)
            {
                for (String thisCookieName : requestedCookies)
                {
                    if (rawCookie.startsWith(thisCookieName))
                    {
                        int valueEnd = rawCookie.indexOf(';');
                        if (valueEnd == -1)
                            valueEnd = rawCookie.length();
                        availableCookies.put(thisCookieName, rawCookie.substring(rawCookie.indexOf("=") + 1, valueEnd));
                        break;
                    }
                }
            }
        }
        return responseEntity.getBody();
    }

    /**
     * Sends a GET with id filled into the {id} URI template. Only the response headers are used,
     * for the cookie update.
     */
    @Override
    public void getVisualizarVideo(long id) {

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("Cookie", "" + String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        // The cast picks the Class-typed exchange overload over the type-reference one. A null
        // response type makes RestTemplate return only the status and headers, with no body.
        ResponseEntity<Void> responseEntity = this.restTemplate.exchange(rootUrl.concat("midia_objects/{id}/visualizar.json"), HttpMethod.GET, requestEntity, (Class<Void>) null,urlVariables);


        String [] requestedCookies = { "_BackgroundMobile_session" };
        List <String> allCookies = responseEntity.getHeaders().get("Set-Cookie");

        if (allCookies != null)
        {
            for (String rawCookie : allCookies)
            {
                for (String thisCookieName : requestedCookies)
                {
                    if (rawCookie.startsWith(thisCookieName))
                    {
                        int valueEnd = rawCookie.indexOf(';');
                        if (valueEnd == -1)
                            valueEnd = rawCookie.length();
                        availableCookies.put(thisCookieName, rawCookie.substring(rawCookie.indexOf("=") + 1, valueEnd));
                        break;
                    }
                }
            }

        }
    }

    /**
     * Sends a POST with no body, only the session cookie, to playlists/{id}.json, then refreshes
     * the stored session from the reply.
     */
    @Override
    public void postVideoPlaylist(long id) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("Cookie", "" + String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        // The id reaches the path through the urlVariables map, whose key must match the {id}
        // placeholder.
        ResponseEntity<Void> responseEntity = this.restTemplate.exchange(rootUrl.concat("playlists/{id}.json"), HttpMethod.POST, requestEntity, (Class<Void>) null,urlVariables);
        String [] requestedCookies = { "_BackgroundMobile_session" };
        List <String> allCookies = responseEntity.getHeaders().get("Set-Cookie");

        if (allCookies != null)
        {
            for (String rawCookie : allCookies)
            {
                for (String thisCookieName : requestedCookies)
                {
                    if (rawCookie.startsWith(thisCookieName))
                    {
                        int valueEnd = rawCookie.indexOf(';');
                        if (valueEnd == -1)
                            valueEnd = rawCookie.length();
                        availableCookies.put(thisCookieName, rawCookie.substring(rawCookie.indexOf("=") + 1, valueEnd));
                        break;
                    }
                }
            }

        }
    }

    /**
     * Sends a DELETE to the same playlists/{id}.json path used by postVideoPlaylist, with the same
     * cookie handling.
     */
    @Override
    public void deleteVideoPlayslist(long id) {

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.set("Cookie", "" + String.format("_BackgroundMobile_session=%s;", availableCookies.get("_BackgroundMobile_session")));
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(requestHeaders);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        ResponseEntity<Void> responseEntity = this.restTemplate.exchange(rootUrl.concat("playlists/{id}.json"), HttpMethod.DELETE, requestEntity, (Class<Void>) null,urlVariables);
        String [] requestedCookies = { "_BackgroundMobile_session" };
        List <String> allCookies = responseEntity.getHeaders().get("Set-Cookie");

        if (allCookies != null)
        {
            for (String rawCookie : allCookies)
            {
                for (String thisCookieName : requestedCookies)
                {
                    if (rawCookie.startsWith(thisCookieName))
                    {
                        int valueEnd = rawCookie.indexOf(';');
                        if (valueEnd == -1)
                            valueEnd = rawCookie.length();
                        availableCookies.put(thisCookieName, rawCookie.substring(rawCookie.indexOf("=") + 1, valueEnd));
                        break;
                    }
                }
            }

        }
    }


}
