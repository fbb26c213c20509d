/*
 * Pairs a device id with an operating-system name for JSON, under the keys device_id and os.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationObject implements Serializable {

    @JsonProperty("device_id")
    String deviceID;

    @JsonProperty("os")
    String so;


    /**
     * Stores both values as given; getSO and setSO access the field bound to the os key.
     */
    public NotificationObject(String deviceID, String so) {
        this.deviceID = deviceID;
        this.so = so;
    }


    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getSO() {
        return so;
    }

    public void setSO(String so) {
        this.so = so;
    }
}
