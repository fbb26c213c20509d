package talvotra.br.tvdiario.cloud;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.RootBuscar;

/**
 *         Aqui conectamos a inteface  e metodos com acessos para exibir os dados na listas de ITENS do Buscar do app
 */

@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.tvapp.example/projetos/1/")
public interface BuscarCloud extends RestClientErrorHandling{
    void setCookie(String name, String value);
    String getCookie(String name);

    @Get("search.json?query={pesquisar}&midia_type={media}")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    RootBuscar getItensBusca(String pesquisar, String media);


}
