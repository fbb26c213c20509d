/*
 * Describes one schedule entry: hour and day strings, the program shown, and flags for live,
 * special, rerun, next and scheduled. All of these are filled from JSON and stored in an ORMLite
 * table keyed by id. The program is a foreign key reloaded on query. The link to the owning
 * GradeProgramacao is ignored by JSON, so it exists only once code calls setGradeProgramacao.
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
public class Programacoes implements Serializable {


    @JsonProperty("id")
    @DatabaseField(canBeNull = false, id = true)
    private Integer id;

    @JsonProperty("hora")
    @DatabaseField
    private String hora;

    /**
     * Primitive flag, so a missing is_no_ar key leaves it false; the same holds for the other four
     * flags.
     */
    @JsonProperty("is_no_ar")
    @DatabaseField
    private boolean isNoAr;

    /**
     * Kept as the server's string, not parsed into a date.
     */
    @JsonProperty("dia")
    @DatabaseField
    private String dia;

    @JsonProperty("programa")
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private Programas programas;

    @JsonProperty("is_especial")
    @DatabaseField
    private boolean isEspecial;

    @JsonProperty("is_reprise")
    @DatabaseField
    private boolean isReprise;

    @JsonProperty("is_proximo")
    @DatabaseField
    private boolean isProximo;

    @JsonProperty("is_agendado")
    @DatabaseField
    private boolean isAgendado;


    /**
     * Stored as the GradeProgramacao id, loaded on query; JSON never fills it.
     */
    @JsonIgnore
    @DatabaseField(foreign = true,foreignAutoCreate = true,foreignAutoRefresh = true)
    private GradeProgramacao gradeProgramacao;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isReprise() {
        return isReprise;
    }

    public void setIsReprise(boolean isReprise) {
        this.isReprise = isReprise;
    }

    public boolean isEspecial() {
        return isEspecial;
    }

    public void setIsEspecial(boolean isEspecial) {
        this.isEspecial = isEspecial;
    }

    public void setIsNoAr(boolean isNoAr) {
        this.isNoAr = isNoAr;
    }

    public boolean isProximo() {
        return isProximo;
    }

    public void setIsProximo(boolean isProximo) {
        this.isProximo = isProximo;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }


    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public boolean isNoAr() {
        return isNoAr;
    }

    public Programas getProgramas() {
        return programas;
    }

    public void setProgramas(Programas programas) {
        this.programas = programas;
    }

    public GradeProgramacao getGradeProgramacao() {
        return gradeProgramacao;
    }

    public void setGradeProgramacao(GradeProgramacao gradeProgramacao) {
        this.gradeProgramacao = gradeProgramacao;
    }

    public boolean isAgendado() {
        return isAgendado;
    }

    public void setIsAgendado(boolean isAgendado) {
        this.isAgendado = isAgendado;
    }
}
