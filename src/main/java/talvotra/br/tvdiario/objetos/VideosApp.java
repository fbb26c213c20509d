/*
 * Wraps the JSON "midias" array of one response, keyed by id, as a collection of MidiasApp.
 * Jackson fills midias from that array and ignores unknown keys inside each element. Through
 * ForeignCollectionField, ORMLite fills it on query from MidiasApp rows that refer to this
 * VideosApp. The collection starts empty, so a missing array yields an empty list.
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
public class VideosApp implements Serializable{
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true, canBeNull = false)
    @JsonProperty("id")
    private Integer id;

    @JsonIgnoreProperties(ignoreUnknown = true)
    @ForeignCollectionField
    @JsonProperty("midias")
    private Collection<MidiasApp> midias = new ArrayList<MidiasApp>();



    public VideosApp()
    {

    }
    /**
     * @return the serialversionuid
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Collection<MidiasApp> getMidias() {
        return midias;
    }

    public void setMidias(Collection<MidiasApp> midias) {
        this.midias = midias;
    }
}
