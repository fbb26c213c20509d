/*
 * Stores a media item in its own table, reusing every Midias column plus a foreign key to the
 * owning VideosApp.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class MidiasApp extends Midias implements Serializable {


    /**
     * Ignored by Jackson, so it stays null after parsing until setVideoApp links the item; ORMLite
     * stores only the VideosApp id.
     */
    @JsonIgnore
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    protected VideosApp videoApp;

    public VideosApp getVideoApp() {
        return videoApp;
    }

    public void setVideoApp(VideosApp videoApp) {
        this.videoApp = videoApp;
    }
}
