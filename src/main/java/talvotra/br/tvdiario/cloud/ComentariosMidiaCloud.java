/*
 * Declares the media-comment calls. getComentarios fetches the comments for the media whose id is
 * placed in the query string, and POSTmensagem sends a new comment as a JSON body. Both are marked
 * to send and refresh the _BackgroundMobile_session cookie, which callers read or seed through
 * getCookie and setCookie.
 */
package talvotra.br.tvdiario.cloud;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.MensagemComentario;
import talvotra.br.tvdiario.objetos.VideosComentarios;

@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.tvapp.example/projetos/1/" )
public interface ComentariosMidiaCloud{

    //Retorno comentarios de um video
    @Get("midia/comentarios.json?id={id}")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    VideosComentarios getComentarios(Integer id);

    //Envio de comentario para um video
    @Post("grade_programacaos/comentar_midia.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void POSTmensagem(MensagemComentario itemMensagem);


    String getCookie(String name);
    void setCookie(String name, String value);


}
