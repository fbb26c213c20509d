/*
 * Holds a news item's title, body, image address and sent-time text as plain strings, with no JSON
 * or database mapping.
 */
package talvotra.br.tvdiario.objetos;

public class Noticia {


    String titulo;
    String corpo;
    String urlImage;
    String TempoEnviado;

    public Noticia() {

    }

    /**
     * Stores the four arguments as given, without checks, so any of them may be null.
     */
    public Noticia(String titulo, String corpo, String urlImage, String tempoEnviado){

        this.titulo = titulo;
        this.corpo = corpo;
        this.urlImage = urlImage;
        this.TempoEnviado = tempoEnviado;

    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getCorpo() {
        return corpo;
    }

    public void setCorpo(String corpo) {
        this.corpo = corpo;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getTempoEnviado() {
        return TempoEnviado;
    }

    public void setTempoEnviado(String tempoEnviado) {
        TempoEnviado = tempoEnviado;
    }
}
