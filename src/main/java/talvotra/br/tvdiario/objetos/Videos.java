/*
 * Represents one video from a JSON response and as an ORMLite row keyed by id, with a name, image,
 * three URL variants and a description. Jackson fills the JSON fields and skips unknown keys;
 * rootBuscar and positionVideos are JsonIgnore, so they are set only by code and kept in the
 * database. compareTo orders videos by name, so a list of them can be sorted alphabetically.
 */
package talvotra.br.tvdiario.objetos;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class Videos implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true, canBeNull = false)
    @JsonProperty("id")
    private Integer id;
    @DatabaseField
    @JsonProperty("nome")
    private String nome;
    @DatabaseField
    @JsonProperty("imagem")
    private String imagem;
    @DatabaseField
    @JsonProperty("url")
    private String url;
    @JsonProperty("url_hd")
    @DatabaseField
    private String url_hd;
    @JsonProperty("url_sd")
    @DatabaseField
    private String url_sd;
    @DatabaseField
    @JsonProperty("descricao")
    private String descricao;

    /**
     * Stored as the RootBuscar id column, which is what lets ORMLite gather videos into a
     * RootBuscar's foreign collection. foreignAutoCreate inserts a RootBuscar with an unset id on
     * create, and foreignAutoRefresh reloads it on read.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    @JsonIgnore
    private RootBuscar rootBuscar;

    /**
     * Not part of the JSON, so it keeps only what setPositionVideos stored locally.
     */
    @JsonIgnore
    @DatabaseField
    private Integer positionVideos;

    public String getUrl_hd() {
        return url_hd;
    }

    public void setUrl_hd(String url_hd) {
        this.url_hd = url_hd;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getUrl_sd() {
        return url_sd;
    }

    public void setUrl_sd(String url_sd) {
        this.url_sd = url_sd;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Videos() {
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public RootBuscar getRootBuscar() {
        return rootBuscar;
    }

    public void setRootBuscar(RootBuscar rootBuscar) {
        this.rootBuscar = rootBuscar;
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

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Named videos are ordered by String.compareTo, which is case-sensitive: "Zebra" sorts before
     * "abc" because 'Z' (90) is below 'a' (97). The cast throws ClassCastException for an argument
     * that is not a Videos.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        int newPosition;
        Videos v = (Videos) another;
        // A null name is replaced by "" as a side effect. An empty or null name sorts after a
        // named video, and two of them are equal.
        if (this.getNome() == null || this.getNome().equals("")) {
            this.nome = "";
            // Integer.MAX_VALUE only needs to be positive here, so the nameless video sorts after,
            // for example, "Abc".
            newPosition = (v.getNome() == null || v.getNome().equals("")) ? 0 : Integer.MAX_VALUE;
        } else if (v.getNome() == null || v.getNome().equals("")) {
            newPosition = -1;
        } else {
            newPosition = this.getNome().compareTo(v.getNome());
        }
        return newPosition;
    }


    public Integer getPositionVideos() {
        return positionVideos;
    }

    public void setPositionVideos(Integer positionVideos) {
        this.positionVideos = positionVideos;
    }
}
