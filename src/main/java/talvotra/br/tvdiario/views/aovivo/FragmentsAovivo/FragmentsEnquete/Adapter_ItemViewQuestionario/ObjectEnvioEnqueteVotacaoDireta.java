/*
 * Vote payload sent when the user confirms an answer. The fragment fills respostaID from the
 * chosen answer and enqueteID from that answer's poll, and Jackson writes them as resposta_id and
 * enquete_id. The JsonProperty names fix the wire format, so the Java fields can be renamed
 * without changing the request.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonSerialize
public class ObjectEnvioEnqueteVotacaoDireta implements Serializable {

    @JsonProperty("resposta_id")
    private Integer respostaID;

    @JsonProperty("enquete_id")
    private Integer enqueteID;

    public ObjectEnvioEnqueteVotacaoDireta(Integer respostaID, Integer enqueteID) {
        this.respostaID = respostaID;
        this.enqueteID = enqueteID;
    }

    public Integer getRespostaID() {
        return respostaID;
    }

    public void setRespostaID(Integer respostaID) {
        this.respostaID = respostaID;
    }

    public Integer getEnqueteID() {
        return enqueteID;
    }

    public void setEnqueteID(Integer enqueteID) {
        this.enqueteID = enqueteID;
    }
}
