/*
 * Stores a media item together with its comments. The Midias columns are inherited, and a foreign
 * key points to the owning VideosComentarios. The comments arrive as a JSON list under comentarios
 * and come back from the database as an ORMLite foreign collection of ComentariosMidias rows.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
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
public class MidiasComentario extends Midias implements Serializable, Comparable {

    @JsonIgnore
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    protected VideosComentarios videosComentarios;

    @JsonIgnoreProperties(ignoreUnknown = true)
    @ForeignCollectionField
    @JsonProperty("comentarios")
    private Collection<ComentariosMidias> comentarios = new ArrayList<>();


    public VideosComentarios getVideosComentarios() {
        return videosComentarios;
    }

    public void setVideosComentarios(VideosComentarios videosComentarios) {
        this.videosComentarios = videosComentarios;
    }

    public Collection<ComentariosMidias> getComentarios() {
        return comentarios;
    }

    public void setComentarios(Collection<ComentariosMidias> comentarios) {
        this.comentarios = comentarios;
    }


}
