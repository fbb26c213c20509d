/*
 * Maps one feed event from JSON onto an ORMLite row; the parent link is never read from JSON and
 * must be set by the caller before saving, and lists of events sort by comparing their enviado_em
 * texts.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One event of the real-time feed (tempo_reals.json), stored under its EventoTempoReal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class Evento implements Serializable, Comparable {

    /**
     * The server's id is also the table key (not generated), so it must be non-null before the row
     * is stored.
     */
    @JsonProperty("id")
    @DatabaseField(canBeNull = false, id = true)
    private Integer id;

    @JsonProperty("titulo")
    @DatabaseField
    private String titulo;

    @JsonProperty("descricao")
    @DatabaseField
    private String descricao;

    @JsonProperty("thumbnail")
    @DatabaseField
    private String thumbnail;

    @JsonProperty("image_url")
    @DatabaseField
    private String image_url;

    @JsonProperty("video_url")
    @DatabaseField
    private String video_url;

    @JsonProperty("enviado_em")
    @DatabaseField
    private String enviado_em;

    /**
     * Stored as the parent's key column; foreignAutoRefresh loads the whole EventoTempoReal
     * whenever an Evento is read from the table.
     */
    @JsonIgnore
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private EventoTempoReal eventoTempoReal;

    public Evento() {
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getEnviado_em() {
        return enviado_em;
    }

    public void setEventoTempoReal(EventoTempoReal eventoTempoReal) {
        this.eventoTempoReal = eventoTempoReal;
    }

    // Ordem decrescente de enviado_em (mais recente primeiro); -1 quando não é possível comparar
    @Override
    public int compareTo(Object another) {
        int i = -1;
        try {
            String outro = ((Evento) another).getEnviado_em();
            if (this.getEnviado_em() != null && outro != null) {
                // Plain string comparison: with texts of the same ISO-8601 form, a newer this is
                // larger, so outro.compareTo(this) is negative and this sorts first.
                i = outro.compareTo(this.getEnviado_em());
            }
        } catch (Exception e) {
            // Reached when another is null or not an Evento, leaving the -1.
            e.printStackTrace();
        }
        return i;
    }
}
