/*
 * Adds an ORMLite link to a Destaques parent and a JSON "position" to the Midias fields, so each
 * item can be stored under its Destaques and sorted. compareTo orders items by ascending position:
 * positions 2 and 5 give a negative result, so 2 comes first.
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
public class VideosRotativos extends Midias implements Serializable, Comparable {

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    @JsonIgnore
    private Destaques destaques;

    @JsonProperty("position")
    @DatabaseField
    private Integer position;

    public VideosRotativos() {
    }

    /**
     * Both items need a non-null position, and the argument must be a VideosRotativos.
     */
    @Override
    public int compareTo(Object o) {
        return this.getPosition().compareTo(((VideosRotativos) o).getPosition());
    }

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
