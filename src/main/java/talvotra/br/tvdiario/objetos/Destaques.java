/*
 * Holds the highlighted-video payload: two child collections, rotating and secondary videos,
 * decoded from JSON and stored through OrmLite foreign collections under this row's id.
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
public class Destaques implements Serializable {


	private static final long serialVersionUID = 1L;

	@DatabaseField(canBeNull = false, id = true)
	@JsonProperty("id")
	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Collection<VideosRotativos> getVideosRotativos() {
		return videosRotativos;
	}

	public void setVideosRotativos(Collection<VideosRotativos> videosRotativos) {
		this.videosRotativos = videosRotativos;
	}

	public Collection<VideosSecundarios> getVideosSecundarios() {
		return videosSecundarios;
	}

	public void setVideosSecundarios(
			Collection<VideosSecundarios> videosSecundarios) {
		this.videosSecundarios = videosSecundarios;
	}

	/**
	 * Eager, so OrmLite loads the rotating videos together with the parent row. The ArrayList
	 * initializer leaves an empty list, not null, when the JSON lacks the key.
	 */
	@ForeignCollectionField(eager = true)
	@JsonIgnoreProperties(ignoreUnknown = true)
	@JsonProperty("rotativos")
	private Collection<VideosRotativos> videosRotativos = new ArrayList<VideosRotativos>();

	/**
	 * Not eager, so OrmLite fetches these rows from the database only when the collection is
	 * iterated. Iterating needs the DAO's connection to still be open.
	 */
	@ForeignCollectionField
	@JsonIgnoreProperties(ignoreUnknown = true)
	@JsonProperty("secundarios")
	private Collection<VideosSecundarios> videosSecundarios = new ArrayList<VideosSecundarios>();

}
