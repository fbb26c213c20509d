/*
 * Read-only mapping of a chat author from the JSON keys id, nome and foto. There are no setters,
 * so values come only from Jackson or ORMLite.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Author of a chat message, as chats.json sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class UsuarioChat implements Serializable {

    /**
     * The server's id is the primary key and must not be null when the row is stored.
     */
    @JsonProperty("id")
    @DatabaseField(canBeNull = false, id = true)
    private Integer id;

    @JsonProperty("nome")
    @DatabaseField
    private String nome;

    @JsonProperty("foto")
    @DatabaseField
    private String foto;

    public UsuarioChat() {
    }

    public Integer getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getFoto() {
        return foto;
    }
}
