package talvotra.br.tvdiario.objetos;

/**
 * The title and text of a push message shown as a system notification.
 */
public class Notificacao {

    private String contentTitle;
    private String contentText;
    private String tickerText;

    public Notificacao() {
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getTickerText() {
        return tickerText;
    }
}
