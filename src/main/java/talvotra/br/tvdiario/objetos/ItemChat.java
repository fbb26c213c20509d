/*
 * Maps one chat entry between the server's JSON and a local ORMLite table. Jackson fills the
 * fields from the keys named in each annotation and skips keys it does not know, and the same
 * object is then stored with its id as primary key. The program reference is kept as a foreign
 * key. The message list is not a column but a collection that ORMLite loads from Mensagem rows
 * pointing back here through their itemChat field.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class ItemChat implements Serializable {

    @JsonProperty("id")
    @DatabaseField(canBeNull = false, id = true)
    private Integer id;

    @JsonProperty("is_bloqueado")
    @DatabaseField
    private boolean is_bloqueado;

    /**
     * Unknown keys inside each nested message are ignored too; after JSON parsing this holds the
     * list Jackson built, whose messages have no itemChat link yet.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @ForeignCollectionField
    @JsonProperty("mensagens")
    private Collection<Mensagem> mensagens;

    @JsonProperty("programa")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Programas programa;


    public Integer getId() {
        return id;
    }


    public void setId(Integer id) {
        this.id = id;
    }


    public boolean getIs_bloqueado() {
        return is_bloqueado;
    }

    /**
     * Takes a boxed Boolean but stores a primitive, so passing null throws NullPointerException on
     * unboxing.
     */
    public void setIs_bloqueado(Boolean is_bloqueado) {
        this.is_bloqueado = is_bloqueado;
    }

    public Collection<Mensagem> getMensagens() {
        return mensagens;
    }

    public void setMensagens(Collection<Mensagem> mensagens) {
        this.mensagens = mensagens;
    }

    public Programas getPrograma() {
        return programa;
    }

    public void setPrograma(Programas programa) {
        this.programa = programa;
    }
}
