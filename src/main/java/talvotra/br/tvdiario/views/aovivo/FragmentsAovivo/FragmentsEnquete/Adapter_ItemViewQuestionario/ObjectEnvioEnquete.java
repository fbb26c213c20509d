/*
 * Serializable request body that Jackson writes as a JSON object under the keys conteudo and
 * enquete_id, pairing a text content with a poll identifier. The JsonProperty names fix the key
 * names, so renaming the Java fields leaves the payload unchanged.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonSerialize
public class ObjectEnvioEnquete implements Serializable {

    @JsonProperty("conteudo")
    private String conteudo;

    @JsonProperty("enquete_id")
    private Integer enqueteID;

    public ObjectEnvioEnquete(String conteudo, Integer enqueteID) {
        this.conteudo = conteudo;
        this.enqueteID = enqueteID;
    }

    public String getConteudo() {
        return conteudo;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    public Integer getEnqueteID() {
        return enqueteID;
    }

    public void setEnqueteID(Integer enqueteID) {
        this.enqueteID = enqueteID;
    }
}
