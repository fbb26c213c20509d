/*
 * Declares no fields, so Jackson accepts any JSON object for it by ignoring every property.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class TipoEvento implements Serializable {

}
