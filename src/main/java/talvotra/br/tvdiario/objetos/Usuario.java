/*
 * Jackson and ORMLite mapping of a user. The JSON keys name, photo_url, email and blocked map to
 * fields with other Java names, and unknown keys are dropped. Every field has a setter, so a user
 * can also be built in code.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it after login. The table holds at most this one row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class Usuario implements Serializable {

    /**
     * The id is the primary key, supplied by JSON or setId and not generated. A row can't be
     * stored without it.
     */
    @JsonProperty("id")
    @DatabaseField(canBeNull = false, id = true)
    protected Integer id;

    @JsonProperty("name")
    @DatabaseField
    private String nomeUsuario;

    @JsonProperty("photo_url")
    @DatabaseField
    private String fotoUsuario;

    @JsonProperty("email")
    @DatabaseField
    private String email;

    /**
     * blocked is a primitive, so a reply without blocked leaves it false.
     */
    @JsonProperty("blocked")
    @DatabaseField
    private boolean blocked;

    public Usuario() {
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }

    public String getFotoUsuario() {
        return fotoUsuario;
    }

    public void setFotoUsuario(String fotoUsuario) {
        this.fotoUsuario = fotoUsuario;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
