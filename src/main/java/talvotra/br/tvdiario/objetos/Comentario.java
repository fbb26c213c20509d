/*
 * A comment record that Jackson fills from JSON, skipping unknown keys, and that OrmLite stores as
 * a table row. The server's id is its primary key, and snake_case JSON keys map onto camelCase
 * fields.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
@JsonIgnoreProperties(ignoreUnknown=true)
public class Comentario {


	/**
	 * Primary key that must be non-null. It is never generated, so it has to come from JSON or a
	 * setter before the row is saved.
	 */
	@JsonProperty("id")
	@DatabaseField(canBeNull=false, id=true)
	Integer id;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	@JsonProperty("midia_object_id")
	@DatabaseField
	private Integer idMidia;
	public Integer getIdMidia() {
		return idMidia;
	}
	public void setIdMidia(Integer idMidia) {
		this.idMidia = idMidia;
	}
	
	
	@JsonProperty("profile_id")
	@DatabaseField
	private Integer idProfile;
	public Integer getIdProfile() {
		return idProfile;
	}
	public void setIdProfile(Integer idProfile) {
		this.idProfile = idProfile;
	}
	
	
	@JsonProperty("descricao")
	@DatabaseField
	private String descricao;
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	/**
	 * Has no accessors here; only JSON decoding, OrmLite or package and subclass code set or read
	 * it.
	 */
	@JsonProperty("enviado_em")
	@DatabaseField
	protected String enviado_em;

	
}
