/*
 * Jackson and ORMLite mapping of a comment's author, stored with a link to the ComentariosMidias
 * row it belongs to. The link is never read from JSON and is set only through
 * setComentariosMidias.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Autor de um comentario de video: id, nome e foto, como enviados pelo servidor.
 */
@DatabaseTable
@JsonIgnoreProperties(ignoreUnknown = true)
public class UsuarioComentario implements Serializable {

	@JsonProperty("id")
	@DatabaseField(canBeNull = false, id = true)
	protected Integer id;

	@JsonProperty("nome")
	@DatabaseField
	protected String nome;

	@JsonProperty("foto")
	@DatabaseField
	protected String foto;

	/**
	 * Jackson ignores this field, so it stays null until setComentariosMidias is called before
	 * saving. foreignAutoRefresh loads the parent's fields when the author is read back.
	 */
	@JsonIgnore
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	protected ComentariosMidias comentariosMidias;

	public UsuarioComentario() {
	}

	public String getNome() {
		return nome;
	}

	public String getFoto() {
		return foto;
	}

	public void setComentariosMidias(ComentariosMidias comentariosMidias) {
		this.comentariosMidias = comentariosMidias;
	}
}
