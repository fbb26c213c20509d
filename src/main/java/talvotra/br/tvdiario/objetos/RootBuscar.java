/*
 * Holds one search response: Jackson reads the JSON "id" and the "programas" and "videos" arrays
 * into Programas and Videos objects, and the same fields carry ORMLite key and foreign-collection
 * annotations. Both collections start as empty ArrayLists, so a response missing either array
 * yields an empty collection rather than null.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RootBuscar implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonIgnoreProperties(ignoreUnknown = true)
    @DatabaseField(id = true, canBeNull = false)
    @JsonProperty("id")
    private Integer search_result_id;
    /**
     * On a field, JsonIgnoreProperties applies to the nested elements, so unknown keys inside each
     * program or video object are skipped too.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @ForeignCollectionField
    @JsonProperty("programas")
    private Collection<Programas> programas = new ArrayList<>();

    @JsonIgnoreProperties(ignoreUnknown = true)
    @ForeignCollectionField
    @JsonProperty("videos")
    private Collection<Videos> video = new ArrayList<>();


    public RootBuscar() {
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Integer getSearch_result_id() {
        return search_result_id;
    }

    public void setSearch_result_id(Integer search_result_id) {
        this.search_result_id = search_result_id;
    }

    public Collection<Programas> getProgramas() {
        return programas;
    }

    public void setProgramas(Collection<Programas> programas) {
        this.programas = programas;
    }

    public Collection<Videos> getVideo() {
        return video;
    }

    public void setVideo(Collection<Videos> video) {
        this.video = video;
    }

}
