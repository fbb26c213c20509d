/*
 * Declares the chat calls. One fetches chat items from chats.json, and the other posts a message
 * to chats/comentar.json and returns an ErroChat mapped from the reply. Both send and refresh the
 * _BackgroundMobile_session cookie. No error-handling interface is extended, so no handler can be
 * installed.
 */
package talvotra.br.tvdiario.cloud;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.RequiresCookie;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.annotations.rest.SetsCookie;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import talvotra.br.tvdiario.objetos.ErroChat;
import talvotra.br.tvdiario.objetos.ItemChat;
import talvotra.br.tvdiario.objetos.MensagemChat;

@Rest(converters = MappingJackson2HttpMessageConverter.class, rootUrl = "http://api.tvapp.example/projetos/1/")
public interface ChatCloud {

    @Get("chats.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    ItemChat getItensChat();

    @Post("chats/comentar.json")
    @SetsCookie("_BackgroundMobile_session")
    @RequiresCookie("_BackgroundMobile_session")
    ErroChat POSTmensagem(MensagemChat itemMensagem);

    void setCookie(String name, String value);
    String getCookie(String name);

}
