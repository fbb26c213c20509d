/*
 * Extends Midias with a JSON "position" and a Destaques parent. destaques is JsonIgnore, so it
 * stays null after parsing and is set only by code. ORMLite stores it as a foreign id column,
 * creating the Destaques on insert if its id is unset and reloading it on read.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class VideosSecundarios extends Midias implements Serializable {

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    @JsonIgnore
    private Destaques destaques;

    @JsonProperty("position")
    @DatabaseField
    private Integer position;

    public Destaques getDestaques() {
        return destaques;
    }

    public void setDestaques(Destaques destaques) {
        this.destaques = destaques;
    }


    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
