/*
 * Holds one media item as both a JSON model and an ORMLite row. It is the base whose annotated
 * fields MidiasApp, MidiasComentario, MidiasOnDemand and MidiasPlaylist inherit as columns of
 * their own tables. Jackson fills the protected fields from the JSON keys in the annotations and
 * ignores unknown keys. The owning program is stored as a foreign key that ORMLite reloads on
 * query. compareTo orders items by their added-at string in descending string order.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class Midias implements Serializable, Comparable {

    @JsonProperty("id")
    @DatabaseField(canBeNull = false, id = true)
    protected Integer id;

    @JsonProperty("descricao")
    @DatabaseField
    protected String descricao;

    @JsonProperty("nome")
    @DatabaseField
    protected String nome;

    /**
     * Kept as the server's string; compareTo compares it character by character, so the ordering
     * is only as chronological as the string format.
     */
    @JsonProperty("adicionado_em")
    @DatabaseField
    protected String adicionado_em;

    @JsonProperty("programa")
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    protected Programas programas;

    /**
     * Read from is_on_playlist but exposed to Java as isAdicionado and setIsAdicionado; being
     * primitive, it is false when the key is missing.
     */
    @JsonProperty("is_on_playlist")
    @DatabaseField
    protected boolean is_on_playlist;

    @JsonProperty("imagem")
    @DatabaseField
    protected String imagem;

    @JsonProperty("url")
    @DatabaseField
    protected String url;

    /**
     * Filled from the JSON key link_shared, a value separate from url, url_hd and url_sd.
     */
    @JsonProperty("link_shared")
    @DatabaseField
    protected String urlMidiaShared;


    @JsonProperty("url_hd")
    @DatabaseField
    protected String url_hd;


    @JsonProperty("url_sd")
    @DatabaseField
    protected String url_sd;

    @JsonProperty("visualizacoes")
    @DatabaseField
    protected Integer visualizacoes;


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

    public String getAdicionado_em() {
        return adicionado_em;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getUrl_sd() {
        return url_sd;
    }

    public void setUrl_sd(String url_sd) {
        this.url_sd = url_sd;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_hd() {
        return url_hd;
    }

    /**
     * Returns this so the call can be chained, for example with setVisualizacoes, unlike the void
     * setters.
     */
    public Midias setAdicionado_em(String adicionado_em) {
        this.adicionado_em = adicionado_em;
        return this;
    }

    public Integer getVisualizacoes() {
        return visualizacoes;
    }

    public Midias setVisualizacoes(Integer visualizacoes) {
        this.visualizacoes = visualizacoes;
        return this;
    }

    public void setUrl_hd(String url_hd) {
        this.url_hd = url_hd;
    }

    public boolean isAdicionado() {
        return is_on_playlist;
    }

    public void setIsAdicionado(boolean isAdicionado) {
        this.is_on_playlist = isAdicionado;
    }

    public Programas getProgramas() {
        return programas;
    }

    public void setProgramas(Programas programas) {
        this.programas = programas;
    }

    public String getUrlMidiaShared() {
        return urlMidiaShared;
    }

    public void setUrlMidiaShared(String urlMidiaShared) {
        this.urlMidiaShared = urlMidiaShared;
    }

    // Ordem decrescente de adicionado_em; -1 quando não é possível comparar
    @Override
    public int compareTo(Object another) {
        Midias anotherObject = null;
        int i = -1;
        try {

            if (another != null) {
                anotherObject = (Midias) another;
            }

            assert anotherObject != null;
            if (this.getAdicionado_em() != null && anotherObject.getAdicionado_em() != null) {
               // The arguments are reversed to get descending order: with this item at "a" and the
               // other at "b", "b".compareTo("a") gives 1, so this item sorts after the other.
               i = anotherObject.getAdicionado_em().compareTo(this.getAdicionado_em());

            } else {
                // A missing date sorts after a present one; two missing dates are equal.
                i = (this.getAdicionado_em() == null ? 1 : 0) - (anotherObject.getAdicionado_em() == null ? 1 : 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return i;
    }
}
