/*
 * Wraps the JSON "midias" array as MidiasOnDemand objects, keyed by id. No constructor is
 * declared, so Jackson and ORMLite use Java's implicit public no-argument one. The collection
 * starts as an empty ArrayList, and ForeignCollectionField lets ORMLite fill it from
 * MidiasOnDemand rows pointing at this id.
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

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class VideosOnDemand implements Serializable {

    private static final long serialVersionUID = 1L;
    @DatabaseField(id = true, canBeNull = false)
    @JsonProperty("id")
    private Integer id;

    @JsonIgnoreProperties(ignoreUnknown = true)
    @ForeignCollectionField
    @JsonProperty("midias")
    private Collection<MidiasOnDemand> midiasOnDemands = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Collection<MidiasOnDemand> getMidiasOnDemands() {
        return midiasOnDemands;
    }

    public void setMidiasOnDemands(Collection<MidiasOnDemand> midiasOnDemands) {
        this.midiasOnDemands = midiasOnDemands;
    }
}
