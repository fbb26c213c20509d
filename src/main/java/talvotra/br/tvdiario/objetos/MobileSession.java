/*
 * Carries the session fields that Jackson writes as JSON, with the operating system fixed to
 * ANDROID; unknown keys are ignored when one is read back.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileSession  {

    @JsonProperty("token")
    String token;

    @JsonProperty("email")
    String email;

    /**
     * Final and assigned only in the constructor, so there is no setter and every instance carries
     * the same value.
     */
    @JsonProperty("os")
    final String os;

    @JsonProperty("social_network_name")
    String social_network_name;

    @JsonProperty("device_id")
    String device_id;

    public MobileSession() {
        os = "ANDROID";
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the constant directly, the same value the constructor stores in os.
     */
    public String getOs() {
        return "ANDROID";
    }

    public String getSocial_network_name() {
        return social_network_name;
    }

    public void setSocial_network_name(String social_network_name) {
        this.social_network_name = social_network_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
