/*
 * Represents a program as a JSON model and an ORMLite row keyed by id. The name, description,
 * image, presenter, link and favourite flag come from the JSON keys. Three JSON-ignored foreign
 * keys tie it to a Midias, a GradeProgramacao and a RootBuscar, and positionProgramas is a
 * database-only number that JSON never fills. compareTo orders programs by name using String's
 * case-sensitive natural order.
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
public class Programas implements Serializable, Comparable {

    /**
     * Fixed so serialized Programas objects load across builds while this value stays the same;
     * changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Primary key; both annotations apply to the field below despite the blank line.
     */
    @DatabaseField(canBeNull = false, id = true)

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("nome")
    @DatabaseField
    private String nome;

    @JsonProperty("descricao")
    @DatabaseField
    private String descricao;

    @JsonProperty("imagem")
    @DatabaseField
    private String imagem;

    @JsonProperty("nome_apresentador")
    @DatabaseField
    private String nome_apresentador;

    @JsonProperty("link")
    @DatabaseField
    private String link;

    @JsonProperty("is_favoritado")
    @DatabaseField
    private boolean isFavoritado;

    /**
     * Foreign key to a Midias, loaded on query and inserted through its own DAO when its id is
     * unset; JSON never touches it.
     */
    @JsonIgnore
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private Midias midias;


    @JsonIgnore
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private GradeProgramacao gradeProgramacao;


    @JsonIgnore
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private RootBuscar rootBuscar;


    /**
     * Database-only position value; JSON ignores it, so a parsed program has it null until
     * setPositionProgramas is called.
     */
    @JsonIgnore
    @DatabaseField
    private Integer positionProgramas;

    /**
     * Static accessor for the serialization version constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getNome_apresentador() {
        return nome_apresentador;
    }

    public void setNome_apresentador(String nome_apresentador) {
        this.nome_apresentador = nome_apresentador;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public GradeProgramacao getGradeProgramacao() {
        return gradeProgramacao;
    }

    public void setGradeProgramacao(GradeProgramacao gradeProgramacao) {
        this.gradeProgramacao = gradeProgramacao;
    }

    public boolean isFavoritado() {
        return isFavoritado;
    }

    public void setIsFavoritado(boolean isFavoritado) {
        this.isFavoritado = isFavoritado;
    }

    public RootBuscar getRootBuscar() {
        return rootBuscar;
    }

    public void setRootBuscar(RootBuscar rootBuscar) {
        this.rootBuscar = rootBuscar;
    }

    /**
     * Casts the argument to Programas and compares names with String.compareTo, so "Alfa" sorts
     * before "Beta" and uppercase names sort before lowercase ones. A null argument or a null name
     * on either side throws NullPointerException, and a non-Programas argument throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        Programas programas = (Programas) another;

        return this.getNome().compareTo(programas.getNome());
    }

    public Integer getPositionProgramas() {
        return positionProgramas;
    }

    public void setPositionProgramas(Integer positionProgramas) {
        this.positionProgramas = positionProgramas;
    }
}
