/*
 * Declares the schedule calls under the fixed root URL: fetching the programme grid, fetching the
 * scheduled and favourite programmes, and adding or removing a schedule entry or a favourite.
 * Every call sends the session cookie and takes any new value the server sets.
 * RestClientErrorHandling lets callers register a handler for failures. Method parameters fill the
 * placeholders of the same name in each path.
 */
package talvotra.br.tvdiario.cloud;

import java.util.Collection;

import org.androidannotations.annotations.rest.Delete;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.GradeProgramacao;
import talvotra.br.tvdiario.objetos.ProgramaAgendado;

/**
 * Scheduling and unscheduling share one path and differ only in the HTTP verb, and so do
 * favouriting and unfavouriting. The favourite's id sits in the path, while the three scheduling
 * values go in the query string.
 */
@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.tvapp.example/projetos/1/")
public interface ProgramacaoCloud extends RestClientErrorHandling {

    //Grade de programacao
    @Get("grade_programacaos.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    GradeProgramacao GETgradeProgramacao();

    //Agendar programa
    @Post("agendados.json?programa_id={idPrograma}&dia={dia}&inicio={inicio}")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void POSTagendar(Integer idPrograma, String dia, String inicio);

    //Desagendar programa
    @Delete("agendados.json?programa_id={idPrograma}&dia={dia}&inicio={inicio}")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void DELETEdesagendar(Integer idPrograma, String dia, String inicio);

    //Programas agendados
    @Get("agendados.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    Collection<ProgramaAgendado> GETprogramasAgendados();

    //Programas favoritos
    @Get("favoritos.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    Collection<ProgramaAgendado> GETfavoritos();

    //Favoritar programa
    @Post("favoritos/{idPrograma}.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void POSTfavoritos(Integer idPrograma);

    //Desfavoritar programa
    @Delete("favoritos/{idPrograma}.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    void DELETEdesfavoritar(Integer idPrograma);

    /**
     * Cookie access lets a session obtained by another client be set here before these calls.
     */
    String getCookie(String cookieName);

    void setCookie(String cookieName, String value);
}
