package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The live stream from streamings.json: its URL and the name of the program on air. Stored as a
 * one-row table, so the last fetched link can still be used offline.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class VideoAovivo implements Serializable {

    @JsonProperty("id")
    @DatabaseField(generatedId = true)
    private Integer id;

    @JsonProperty("url")
    @DatabaseField
    private String url;

    @JsonProperty("programa_atual")
    @DatabaseField
    private String programa_atual;

    public VideoAovivo() {
    }

    public String getUrl() {
        return url;
    }

    public String getPrograma_atual() {
        return programa_atual;
    }
}
