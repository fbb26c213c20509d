/*
 * Links a Programas and a Programacoes entry under one id and adds hour and date strings, mapped
 * from JSON and stored in an ORMLite table. Both references are foreign keys reloaded on query.
 * hora and data have no JSON mapping, so they are set only through the constructor or setters.
 */
package talvotra.br.tvdiario.objetos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable
public class ProgramaAgendado implements Serializable {


    /**
     * The JSON key is id, but the Java field and its accessors are named identificador; it is the
     * primary key and cannot be null.
     */
    @JsonProperty("id")
    @DatabaseField(canBeNull = false, id = true)
    private Integer identificador;

    @JsonProperty("programa")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Programas programa;

    @JsonProperty("programacao")
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Programacoes programacoes;

    /**
     * Database-only column; parsing JSON leaves it null, as it does data.
     */
    @DatabaseField
    private String hora;

    @DatabaseField
    private String data;




    /**
     * Lets ORMLite and Jackson create instances before filling fields.
     */
    public ProgramaAgendado() {}


    /**
     * Builds a fully linked entry in one call; each argument is stored without checks.
     */
    public ProgramaAgendado(Integer identificador,
                            Programacoes programacoes,
                            Programas programa,
                            String hora,
                            String data) {

        this.identificador = identificador;
        this.programacoes = programacoes;
        this.programa = programa;
        this.hora = hora;
        this.data = data;


    }





    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Integer getIdentificador() {
        return identificador;
    }

    public void setIdentificador(Integer identificador) {
        this.identificador = identificador;
    }

    public Programas getPrograma() {
        return programa;
    }

    public void setPrograma(Programas programa) {
        this.programa = programa;
    }

    public Programacoes getProgramacoes() {
        return programacoes;
    }

    public void setProgramacoes(Programacoes programacoes) {
        this.programacoes = programacoes;
    }
}
