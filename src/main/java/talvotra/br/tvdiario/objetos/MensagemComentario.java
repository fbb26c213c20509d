/*
 * Wraps a ComentarioVideo so Jackson writes it under the key comentario; the annotated private
 * field is its only exposed property.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import talvotra.br.tvdiario.views.videos.comentarios.ComentarioVideo;

public class MensagemComentario implements Serializable {

    @JsonProperty("comentario")
    private ComentarioVideo mensagemObjeto;


    public MensagemComentario() {

    }

    public MensagemComentario(ComentarioVideo mensagemObjeto) {
        this.mensagemObjeto = mensagemObjeto;
    }
}
