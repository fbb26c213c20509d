/*
 * Represents a chat message that travels as JSON and is stored in its own ORMLite table keyed by
 * id. The text, send time and sender come from the JSON keys in the annotations; the sender is
 * stored as a foreign key and reloaded on query. The link to the owning ItemChat exists only in
 * the database, and it is the column through which ItemChat.mensagens finds this row.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import talvotra.br.tvdiario.utils.strings.StringsUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class Mensagem implements Serializable {

    @JsonProperty("id")
    @DatabaseField(canBeNull = false, id = true)
    protected Integer id;

    @JsonProperty("descricao")
    @DatabaseField
    private String descricao;

    /**
     * Filled from the JSON key enviado_em and kept as the raw string, with no date parsing.
     */
    @JsonProperty("enviado_em")
    @DatabaseField
    private String data;

    /**
     * Never read from or written to JSON, so a parsed message has no chat until setItemChat is
     * called; saving it before that leaves the column null and the message outside every chat's
     * collection.
     */
    @JsonIgnore
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private ItemChat itemChat;

    @JsonProperty("usuario")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private UsuarioChat usuario;



    public ItemChat getItemChat() {
        return itemChat;
    }

    public void setItemChat(ItemChat itemChat) {
        this.itemChat = itemChat;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public UsuarioChat getUsuario() {
        return usuario;
    }

    public void setUsuario(UsuarioChat usuario) {
        this.usuario = usuario;
    }

    private StringsUtils getStringConverter() {
        return new StringsUtils();
    }
}
