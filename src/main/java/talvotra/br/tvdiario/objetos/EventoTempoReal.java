/*
 * Wraps a list of Evento objects decoded from the JSON key eventos and stored as an OrmLite
 * foreign collection. The parent row's key is a constant rather than a value from the server.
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
public class EventoTempoReal implements Serializable
{

	/**
	 * Final and fixed at 9 for every instance, with no setter. The table can therefore hold only
	 * one EventoTempoReal row, which each saved instance shares.
	 */
	@DatabaseField(canBeNull=false,id=true)
	protected final Integer id = 9;
	
	public Integer getId() {
		return id;
	}

	/**
	 * Starts as an empty ArrayList, so an absent JSON key yields an empty list rather than null.
	 */
	@ForeignCollectionField
	@JsonIgnoreProperties(ignoreUnknown=true)
	@JsonProperty("eventos")
	
	protected Collection <Evento> eventos = new ArrayList<Evento> ();

	public Collection <Evento> getEventos() {
		return eventos;
	}

	public void setEventos(Collection <Evento> eventos) {
		this.eventos = eventos;
	}
	 

}
