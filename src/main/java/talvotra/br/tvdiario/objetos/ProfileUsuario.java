package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Profile sent with the login ("profile" of UsuarioDTO): the name and photo the network gave.
 * Only JSON, not a table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileUsuario implements Serializable {

    @JsonProperty("name")
    String nome;

    @JsonProperty("photo_url")
    String foto;

    public ProfileUsuario() {
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }
}
