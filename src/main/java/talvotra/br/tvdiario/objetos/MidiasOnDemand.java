/*
 * Stores a media item in its own table with the inherited Midias columns and a foreign key to the
 * owning VideosOnDemand, which JSON never fills and only setVideosOnDemand sets.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class MidiasOnDemand extends Midias implements Serializable {


    @JsonIgnore
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    protected VideosOnDemand videosOnDemand;

    public void setVideosOnDemand(VideosOnDemand videosOnDemand) {
        this.videosOnDemand = videosOnDemand;
    }


    /**
     * Reads and writes the same inherited programas field as the Midias versions.
     */
    @Override
    public Programas getProgramas() {
        return programas;
    }

    @Override
    public void setProgramas(Programas programas) {
        this.programas = programas;
    }
}
