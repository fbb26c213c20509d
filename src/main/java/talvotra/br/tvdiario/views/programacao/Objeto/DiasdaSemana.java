package talvotra.br.tvdiario.views.programacao.Objeto;

/**
 * One cell of the week strip: the day's label and whether it is today.
 */
public class DiasdaSemana {

    private String weekDay;

    private boolean isHoje;

    public DiasdaSemana(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public boolean isHoje() {
        return isHoje;
    }

    public void setIsHoje(boolean isHoje) {
        this.isHoje = isHoje;
    }
}
