package talvotra.br.tvdiario.utils.videos;

/**
 * Contas do controle de video: tempos em texto e a barra de progresso de 0 a 100.
 */
public class VideoControlerUtils {

    /**
     * Milissegundos como "m:ss", ou "h:mm:ss" a partir de uma hora.
     */
    public String milliSecondsToTimer(long milliseconds) {
        long totalSegundos = milliseconds / 1000;
        long horas = totalSegundos / 3600;
        long minutos = (totalSegundos % 3600) / 60;
        long segundos = totalSegundos % 60;
        if (horas > 0) {
            return String.format("%d:%02d:%02d", horas, minutos, segundos);
        }
        return String.format("%d:%02d", minutos, segundos);
    }

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
