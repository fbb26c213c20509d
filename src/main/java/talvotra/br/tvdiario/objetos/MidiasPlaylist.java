/*
 * Stores a media item in its own table, reusing the Midias columns and the inherited descending
 * compareTo, plus a foreign key to the owning VideosPlaylist.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class MidiasPlaylist extends Midias implements Serializable, Comparable {


    /**
     * Ignored by Jackson; it must be set with setVideosPlaylist before saving for the row to
     * record which playlist holds the item.
     */
    @JsonIgnore
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    protected VideosPlaylist videosPlaylist;

    public VideosPlaylist getVideosPlaylist() {
        return videosPlaylist;
    }

    public void setVideosPlaylist(VideosPlaylist videosPlaylist) {
        this.videosPlaylist = videosPlaylist;
    }

}
