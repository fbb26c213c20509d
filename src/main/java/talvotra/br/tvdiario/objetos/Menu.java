/*
 * Jackson and ORMLite mapping of a menu that owns a collection of Item rows read from the JSON key
 * items. Unknown keys are ignored.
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
public class Menu implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(canBeNull = false, id = true)
	@JsonProperty("id")
	private Integer id;

	/**
	 * With eager = true, ORMLite fills the items when the menu row is read. When JSON has no items
	 * key, the field keeps its empty list.
	 */
	@ForeignCollectionField(eager = true)
	@JsonProperty("items")
	private Collection<Item> items = new ArrayList<Item>();

	public Menu() {
	}

	public Collection<Item> getItems() {
		return items;
	}

}
