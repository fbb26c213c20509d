/*
 * A media comment that Jackson decodes from JSON, ignoring unknown keys, and OrmLite persists. It
 * links to its author row and to a parent MidiasComentario row. The parent link is excluded from
 * JSON, so code must set it before saving for the row to point at its parent.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComentariosMidias implements Serializable,Comparable{

	@JsonProperty("id")
	@DatabaseField(canBeNull=false, id=true)
	protected Integer id;

	/**
	 * Saving a comment inserts the referenced UsuarioComentario row if it is absent. Loading a
	 * comment refreshes that user's fields from its own table.
	 */
	@JsonProperty("usuario")
	@DatabaseField(foreign=true,foreignAutoCreate=true,foreignAutoRefresh=true)
	protected UsuarioComentario usuario;

	public UsuarioComentario getUsuario() {
		return usuario;
	}


	public void setUsuario(UsuarioComentario usuario) {
		this.usuario = usuario;
	}


	public Integer getId() {
		return id;
	}


	public void setId(Integer id) {
		this.id = id;
	}


	public String getEnviado_em() {
		return enviado_em;
	}


	public void setEnviado_em(String enviado_em) {
		this.enviado_em = enviado_em;
	}


	public String getDescricao() {
		return descricao;
	}


	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

    public MidiasComentario getVideosComentarios() {
        return videosComentarios;
    }

    public void setVideosComentarios(MidiasComentario videosComentarios) {
        this.videosComentarios = videosComentarios;
    }

    /**
     * Ignored by JSON, so it is null after decoding until code assigns the owning
     * MidiasComentario. Auto-create and auto-refresh apply as they do for usuario.
     */
    @JsonIgnore
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    protected MidiasComentario videosComentarios;

	@JsonProperty("enviado_em")
	@DatabaseField
	protected String enviado_em;
	
	@JsonProperty("descricao")
	@DatabaseField
	protected String descricao;


    /**
     * Every pair of instances compares equal. A stable sort such as Collections.sort therefore
     * leaves the list in its existing order.
     */
    @Override
    public int compareTo(Object another) {
        return 0;
    }
}
