/*
 * Links a stored id to one MidiasComentario read from the JSON "midia" object. id has no
 * JsonProperty, but setId lets Jackson map a JSON "id" key to it. The midia is kept as a foreign
 * id column, created on insert if its id is unset and reloaded on read.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class VideosComentarios implements Serializable{

    @DatabaseField(id = true, canBeNull = false)
    protected Integer id;

    @JsonProperty("midia")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected MidiasComentario midia;

    public VideosComentarios() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public MidiasComentario getMidia() {
        return midia;
    }

    public void setMidia(MidiasComentario midia) {
        this.midia = midia;
    }
}
