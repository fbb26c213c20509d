/*
 * Holds one text value that Jackson writes under the key descricao.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Body of POST chats/comentar.json, e.g. {"descricao":"Boa noite"}.
 */
public class MensagemChat implements Serializable {

    @JsonProperty("descricao")
    private String descricao;

    /**
     * The no-argument constructor leaves descricao null.
     */
    public MensagemChat() {
    }

    public MensagemChat(String descricao) {
        this.descricao = descricao;
    }
}
