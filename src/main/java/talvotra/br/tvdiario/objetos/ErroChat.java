package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Reply of POST chats/comentar.json; any JSON object is accepted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErroChat implements Serializable {

    @JsonProperty("erro")
    private String erro;

    public ErroChat() {
    }

    public String getErro() {
        return erro;
    }
}
