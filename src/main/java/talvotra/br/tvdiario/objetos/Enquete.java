/*
 * A poll mapped both from JSON, with unknown keys skipped, and to an OrmLite table keyed by the
 * server id. It carries start and end dates, a type string, a title and two status flags. Its
 * answers sit in an OrmLite foreign collection of RespostaEnquete rows. That collection has no
 * initializer and is marked JsonIgnore, so after JSON decoding it is null until setRespostas
 * assigns it or OrmLite loads the poll from the database.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

@DatabaseTable
@JsonIgnoreProperties(ignoreUnknown = true)
public class Enquete implements Serializable {

    /**
     * Primary key taken from the JSON id. It must be non-null before saving, since nothing
     * generates it.
     */
    @JsonProperty("id")
    @DatabaseField(canBeNull = false, id = true)
    private Integer identificador;
    /**
     * A no-argument constructor with package visibility. Only code in this package, or
     * reflection-based creators, can instantiate the class this way.
     */
    Enquete () {

    }

    public Integer getIdentificador() {
        return identificador;
    }

    public void setIdentificador(Integer identificador) {
        this.identificador = identificador;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataEncerramento() {
        return dataEncerramento;
    }

    public void setDataEncerramento(Date dataEncerramento) {
        this.dataEncerramento = dataEncerramento;
    }

    public String getTipoEnquete() {
        return tipoEnquete;
    }

    public void setTipoEnquete(String tipoEnquete) {
        this.tipoEnquete = tipoEnquete;
    }

    public Collection<RespostaEnquete> getRespostas() {
        return respostas;
    }

    public void setRespostas(Collection<RespostaEnquete> respostas) {
        this.respostas = respostas;
    }

    @JsonProperty("inicio")
    @DatabaseField
    private Date dataInicio;
    @JsonProperty("encerramento")
    @DatabaseField
    private Date dataEncerramento;
    @JsonProperty("tipo_enquete")
    @DatabaseField
    private String tipoEnquete;
    /**
     * Has no initializer, so getRespostas returns null until a setter or an OrmLite load fills it.
     */
    @ForeignCollectionField
    @JsonIgnore
    @JsonProperty("respostas")
    Collection<RespostaEnquete> respostas;
    /**
     * A primitive boolean, so a poll whose JSON lacks is_respondida reads as false rather than
     * null.
     */
    @JsonProperty("is_respondida")
    @DatabaseField
    boolean isRespondida;

    public boolean isRespondida() {
        return isRespondida;
    }

    public void setIsRespondida(boolean isRespondida) {
        this.isRespondida = isRespondida;
    }

    public boolean isFinalizada() {
        return isFinalizada;
    }

    public void setIsFinalizada(boolean isFinalizada) {
        this.isFinalizada = isFinalizada;
    }

    /**
     * Also primitive, so an absent is_finalizada key leaves false.
     */
    @JsonProperty("is_finalizada")
    @DatabaseField
    boolean isFinalizada;
    @JsonProperty("titulo")
    @DatabaseField
    private String titulo;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }



}
