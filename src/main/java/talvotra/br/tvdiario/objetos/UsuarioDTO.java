/*
 * Pairs the JSON "mobile_session" and "profile" objects of one user response, which Jackson reads
 * into MobileSession and ProfileUsuario. The two-argument constructor builds it directly; with the
 * no-argument one, Jackson creates it and then fills the package-private fields, leaving either
 * null when its key is absent.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UsuarioDTO implements Serializable {

    @JsonProperty("mobile_session")
    MobileSession mobileSession;

    @JsonProperty("profile")
    ProfileUsuario profileUsuario;

    public UsuarioDTO(MobileSession mobileSession, ProfileUsuario profileUsuario) {
        this.mobileSession = mobileSession;
        this.profileUsuario = profileUsuario;
    }

    public UsuarioDTO() {
    }

    public MobileSession getMobileSession() {
        return mobileSession;
    }

    public void setMobileSession(MobileSession mobileSession) {
        this.mobileSession = mobileSession;
    }

    public ProfileUsuario getProfileUsuario() {
        return profileUsuario;
    }

    public void setProfileUsuario(ProfileUsuario profileUsuario) {
        this.profileUsuario = profileUsuario;
    }
}
