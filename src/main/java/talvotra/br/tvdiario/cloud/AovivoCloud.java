/*
 * Declares the REST calls for the live section. Three calls fetch the current stream, poll and
 * real-time event as JSON. Two calls post a poll answer, either as free text or as a direct vote,
 * to the same endpoint. Every call is marked to send the _BackgroundMobile_session cookie and to
 * store a new value from the response, and getCookie and setCookie let callers read or seed it.
 * Extending RestClientErrorHandling lets a caller install a handler that receives request failures
 * instead of having them thrown.
 */
package talvotra.br.tvdiario.cloud;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.Enquete;
import talvotra.br.tvdiario.objetos.EventoTempoReal;
import talvotra.br.tvdiario.objetos.VideoAovivo;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.ObjectEnvioEnquete;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.ObjectEnvioEnqueteVotacaoDireta;

/**
 * The root URL is put in front of every relative path below, so all endpoints share one project
 * base.
 */
@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.tvapp.example/projetos/1/")
public interface AovivoCloud extends RestClientErrorHandling {

    //Retorno Streaming
    @Get("streamings.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    VideoAovivo GETVideoAovivo();

    //Retorno Enquete
    @Get("enquetes.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    Enquete GETenquete();

    //Retorno Tempo Real
    @Get("tempo_reals.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    EventoTempoReal GETtempoReal();

    //Resposta Enquete
    @Post("enquetes/responder.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void POSTenqueteTextoLivre(ObjectEnvioEnquete itemMensagem);

    //Resposta Enquete
    @Post("enquetes/responder.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void POSTenqueteVotacaoDireta(ObjectEnvioEnqueteVotacaoDireta objPost);

    /**
     * Returns the session value last stored, either by setCookie or from a response.
     */
    String getCookie(String cookieName);

    void setCookie(String cookieName, String value);
}
