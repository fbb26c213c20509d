/*
 * Declares JSON endpoints that read three objects and, by id, count a view and add or remove a
 * playlist entry. Each call sends the stored _BackgroundMobile_session cookie and saves the value
 * the reply sets, so getCookie and setCookie share one session across these calls.
 */
package talvotra.br.tvdiario.cloud;

import org.androidannotations.annotations.rest.Delete;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.VideosApp;
import talvotra.br.tvdiario.objetos.VideosOnDemand;
import talvotra.br.tvdiario.objetos.VideosPlaylist;

@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.backend.example/projetos/1/")
public interface VideosOnDemandCloud {

    //Playlist do usuario logado
    @Get("playlists.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    VideosPlaylist getVideosPlaylist();

    /**
     * Returns a VideosOnDemand read from on_demands.json, with the same cookie handling as the
     * other calls.
     */
    @Get("on_demands.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    VideosOnDemand getVideos();

    @Get("video_apps.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    VideosApp getVideosApp();

    //Conta uma visualizacao do video
    @Get("midia_objects/{id}/visualizar.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void getVisualizarVideo(long id);

    /**
     * The {id} in the path is filled from the id parameter, so 12 gives playlists/12.json. No
     * reply body is read.
     */
    @Post("playlists/{id}.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void postVideoPlaylist(long id);

    /**
     * Same path as postVideoPlaylist, sent with DELETE.
     */
    @Delete("playlists/{id}.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void deleteVideoPlayslist(long id);

    /**
     * getCookie and setCookie read and seed the cookie store that the annotated calls use.
     */
    String getCookie(String name);
    void setCookie(String name, String value);

}
