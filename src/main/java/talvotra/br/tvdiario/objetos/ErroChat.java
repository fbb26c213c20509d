package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Reply of POST chats/comentar.json; any JSON object is accepted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErroChat implements Serializable {

    public ErroChat() {
    }
}
