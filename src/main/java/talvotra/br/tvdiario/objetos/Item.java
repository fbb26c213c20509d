/*
 * A menu entry decoded from JSON and stored by OrmLite under the server id. It carries a position,
 * display fields and optional web-view data. Its parent Menu link is excluded from JSON, so code
 * sets it before saving. Comparable orders entries by parsing their string positions as integers,
 * which lets a list of items be sorted into menu order.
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
public class Item implements Serializable,Comparable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as text but read by compareTo as an integer, so it must hold digits for sorting to
	 * work.
	 */
	@DatabaseField
	@JsonProperty("position")
	private String position;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	@DatabaseField(canBeNull=false, id=true)
	@JsonProperty("id")
	private Integer id;


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Boolean getIs_webview() {
		return is_webview;
	}

	public void setIs_webview(Boolean is_webview) {
		this.is_webview = is_webview;
	}

	public Menu getMenuObject() {
		return menuObject;
	}

	public void setMenuObject(Menu menuObject) {
		this.menuObject = menuObject;
	}

    public String getWebview_url() {
        return webview_url;
    }

    public void setWebview_url(String  webview_url) {
        this.webview_url = webview_url;
    }

	/**
	 * Positions are compared numerically. For example, "2" sorts before "10", although as strings
	 * "10" would come first. A null or non-numeric position throws NumberFormatException, and a
	 * non-Item argument throws ClassCastException.
	 */
	@Override
	public int compareTo(Object another)
	{
		Item outroItem = (Item) another;
		return Integer.valueOf(position).compareTo(Integer.valueOf(outroItem.getPosition()));
	}


	@DatabaseField
	@JsonProperty("name")
	private String name;

	@DatabaseField
	@JsonProperty("alias")
	private String alias;

	@DatabaseField
	@JsonProperty("icon")
	private String icon;

	/**
	 * A Boolean wrapper, so it stays null when the JSON omits is_webview. Callers unboxing it need
	 * a null check.
	 */
	@DatabaseField
	@JsonProperty("is_webview")
	private Boolean is_webview;

    @DatabaseField
    @JsonProperty("webview_url")
    private String  webview_url;
	

	/**
	 * Excluded from JSON, so it is null after decoding until code assigns the owning Menu. Saving
	 * inserts that Menu row if needed, and loading refreshes it.
	 */
	@JsonIgnore
	@DatabaseField(foreign=true, foreignAutoCreate=true, foreignAutoRefresh=true)
	private Menu menuObject;


	/**
	 * Construtor default
	 */
	Item() {
	}

}
