/*
 * Declares the GET of fale_conoscos.json under the fixed root URL, returning the contact settings
 * parsed from JSON while the session cookie is sent and refreshed. FaleConoscoCloud_ implements
 * it.
 */
package talvotra.br.tvdiario.cloud;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.ContatoFaleConosco;

@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.tvapp.example/projetos/1/")
public interface FaleConoscoCloud {

    //Retorno dados do Fale Conosco (telefone e url de envio)
    @Get("fale_conoscos.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    ContatoFaleConosco GETFaleConosco();

    void setCookie(String name, String value);
    String getCookie(String name);

}
