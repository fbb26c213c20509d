/*
 * Jackson and ORMLite mapping of a contact record with a phone number and a URL. Unknown JSON keys
 * are dropped, and the fields are read only through getters, so values come from JSON or the
 * database.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Contact settings of the station: the WhatsApp number and the URL the messages are posted to.
 */
@DatabaseTable
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContatoFaleConosco implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The server's id is the primary key, not a generated one, and a row can't be stored without
	 * it.
	 */
	@DatabaseField(canBeNull = false, id = true)
	@JsonProperty("id")
	private Integer id;

	@DatabaseField
	@JsonProperty("telefone")
	private String telefone;

	@DatabaseField
	@JsonProperty("url")
	private String url;

	public ContatoFaleConosco() {
	}

	public String getTelefone() {
		return telefone;
	}

	public String getUrl() {
		return url;
	}
}
