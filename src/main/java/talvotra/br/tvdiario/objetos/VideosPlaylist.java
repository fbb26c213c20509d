/*
 * Wraps the JSON "midias" array of one response as MidiasPlaylist objects, keyed by id. Jackson
 * reads the array and skips unknown keys both here and in each element. ORMLite fills the same
 * collection from MidiasPlaylist rows that refer to this VideosPlaylist. Because midias starts as
 * an empty ArrayList, a response without that array still returns an empty list.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class VideosPlaylist {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true, canBeNull = false)
    @JsonProperty("id")
    private Integer id;


    @JsonIgnoreProperties(ignoreUnknown = true)
    @ForeignCollectionField
    @JsonProperty("midias")
    private Collection<MidiasPlaylist> midias = new ArrayList<MidiasPlaylist>();


    public VideosPlaylist()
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

    public Collection<MidiasPlaylist> getMidias() {
        return midias;
    }

    public void setMidias(Collection<MidiasPlaylist> midias) {
        this.midias = midias;
    }
}
