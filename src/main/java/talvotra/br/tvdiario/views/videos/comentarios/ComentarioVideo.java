package talvotra.br.tvdiario.views.videos.comentarios;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Comentario enviado para um video, dentro de MensagemComentario. O autor vem da sessao.
 */
public class ComentarioVideo implements Serializable {

    @JsonProperty("midia_object_id")
    private Integer idMidia;

    @JsonProperty("descricao")
    private String descricao;

    public ComentarioVideo(Integer idMidia, String descricao) {
        this.idMidia = idMidia;
        this.descricao = descricao;
    }
}
