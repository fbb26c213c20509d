package talvotra.br.tvdiario.utils.strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's ISO-8601 dates into the texts the screens show.
 */
public class StringsUtils {

    private static final String[] FORMATOS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    public StringsUtils() {
    }

    /**
     * "dd/MM/yyyy"; an empty text for a null date and the text itself when it can't be read.
     */
    public String formatarData(String adicionadoEm) {
        Date data = lerData(adicionadoEm);
        if (data == null) {
            return adicionadoEm == null ? "" : adicionadoEm;
        }
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(data);
    }

    /**
     * Time since the date: "agora", "há 5 min", "há 2 h", "há 3 dias", or the date after a week.
     */
    public String converterTempo(String enviadoEm) {
        Date data = lerData(enviadoEm);
        if (data == null) {
            return enviadoEm == null ? "" : enviadoEm;
        }
        long minutos = (System.currentTimeMillis() - data.getTime()) / 60000;
        if (minutos < 1) {
            return "agora";
        } else if (minutos < 60) {
            return "há " + minutos + " min";
        } else if (minutos < 24 * 60) {
            return "há " + (minutos / 60) + " h";
        } else if (minutos < 7 * 24 * 60) {
            long dias = minutos / (24 * 60);
            return "há " + dias + (dias == 1 ? " dia" : " dias");
        }
        return formatarData(enviadoEm);
    }

    /**
     * The link as it is: no shortening service is called from the UI thread.
     */
    public static String urlShort(String url) {
        return url;
    }

    private static Date lerData(String texto) {
        if (texto == null) {
            return null;
        }
        // "Z" and "-03:00" both become "+0000" / "-0300" for SimpleDateFormat's Z
        String normalizado = texto.trim().replaceAll("Z$", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        for (String formato : FORMATOS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(formato, Locale.US);
                sdf.setLenient(false);
                return sdf.parse(normalizado);
            } catch (ParseException e) {
                // tries the next form
            }
        }
        return null;
    }
}
