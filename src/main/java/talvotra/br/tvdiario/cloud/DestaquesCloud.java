package talvotra.br.tvdiario.cloud;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.Destaques;

/**
 *         Aqui conectamos a inteface  e metodos com acessos para exibir os videos em destaque (rotativos e secundarios) do app
 */

@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.tvapp.example/projetos/1/")
public interface DestaquesCloud extends RestClientErrorHandling{
    void setCookie(String name, String value);
    String getCookie(String name);

    @Get("destaques.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    Destaques getVideos();


}
