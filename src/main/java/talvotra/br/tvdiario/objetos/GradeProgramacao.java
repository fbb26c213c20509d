/*
 * A programming-schedule payload keyed by the server id. It holds two OrmLite foreign collections,
 * programs and schedule entries, filled from the JSON keys programas and programacaos. Both
 * collections start as empty lists for JSON, and both are lazy when loaded from the database.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable
@JsonIgnoreProperties(ignoreUnknown = true)
public class GradeProgramacao implements Serializable {

	private static final long serialVersionUID = 1L;
	@DatabaseField(canBeNull=false, id=true)
	@JsonProperty("id")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Collection<Programas> getProgramas() {
		return programas;
	}

	public void setProgramas(Collection<Programas> programas) {
		this.programas = programas;
	}

	/**
	 * A non-eager foreign collection, so its rows are queried from the database only when
	 * iterated.
	 */
	@ForeignCollectionField
    @JsonProperty("programas")
	private Collection<Programas> programas = new ArrayList<Programas>();

	/**
	 * The JSON key is programacaos exactly as written, so decoding binds only a key with that
	 * spelling.
	 */
	@ForeignCollectionField
    @JsonProperty("programacaos")
	private Collection<Programacoes> programacoes = new ArrayList<Programacoes>();
	
	public Collection<Programacoes> getProgramacoes()
	{
		return programacoes;
	}

	public void setProgramacoes(Collection<Programacoes> programacoes) 
	{
		this.programacoes = programacoes;
	}

	/**
	 * Construtor default
	 */
	GradeProgramacao() {
	}
}
