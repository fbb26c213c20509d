/*
 * Maps one answer of an Enquete from its JSON form and stores it as an ORMLite row keyed by
 * identificador. Jackson fills each field from the key named in its JsonProperty and skips keys
 * the class does not declare. The enquete link is never read from JSON, so it stays null after
 * parsing and has to be set through setEnquete before saving if the stored row should refer to its
 * Enquete.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class RespostaEnquete implements Serializable{
    /**
     * This is ORMLite's primary key, filled from the JSON key "id"; canBeNull=false makes the
     * column reject a null id.
     */
    @JsonProperty("id")
    @DatabaseField(id = true, canBeNull = false)
    private Integer identificador;

    @JsonProperty("resposta")
    @DatabaseField
    private String resposta;

    /**
     * Stored as the Enquete's id column. foreignAutoCreate inserts an Enquete whose id is still
     * unset when this row is created, and foreignAutoRefresh reloads its other fields whenever
     * this row is read.
     */
    @JsonIgnore
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Enquete enquete;

    @JsonProperty("percentual")
    @DatabaseField
    private Integer percentual;

    @JsonProperty("total_respostas")
    @DatabaseField
    private Integer totalRespostas;

    @JsonProperty("vencedor")
    @DatabaseField
    private String vencedor;

    @JsonProperty("opcao")
    @DatabaseField
    private Integer opcao;

    @JsonProperty("comentario")
    @DatabaseField
    private String comentario;


    /**
     * Package-private, so code outside this package cannot call it; Jackson and ORMLite build
     * instances reflectively through it.
     */
    RespostaEnquete(){}


    public Integer getIdentificador() {
        return identificador;
    }

    public void setIdentificador(Integer identificador) {
        this.identificador = identificador;
    }

    public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        this.resposta = resposta;
    }

    public Integer getPercentual() {
        return percentual;
    }

    public void setPercentual(Integer percentual) {
        this.percentual = percentual;
    }

    public Integer getTotalRespostas() {
        return totalRespostas;
    }

    public void setTotalRespostas(Integer totalRespostas) {
        this.totalRespostas = totalRespostas;
    }

    public Integer getOpcao() {
        return opcao;
    }

    public void setOpcao(Integer opcao) {
        this.opcao = opcao;
    }

    public Enquete getEnquete() {
        return enquete;
    }

    public void setEnquete(Enquete enquete) {
        this.enquete = enquete;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getVencedor() {
        return vencedor;
    }

    public void setVencedor(String vencedor) {
        this.vencedor = vencedor;
    }

}
