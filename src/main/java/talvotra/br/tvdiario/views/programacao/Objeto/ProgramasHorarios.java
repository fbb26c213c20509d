package talvotra.br.tvdiario.views.programacao.Objeto;

/**
 * One weekly airing of a program: the service's day number (0 = Sunday) and its start time.
 */
public class ProgramasHorarios {

    private Integer dia;

    private String horario;

    public ProgramasHorarios(Integer dia, String horario) {
        this.dia = dia;
        this.horario = horario;
    }

    public Integer getDia() {
        return dia;
    }

    public String getHorario() {
        return horario;
    }
}
