package talvotra.br.tvdiario.utils;

import android.content.Context;

/**
 * Empties the app's cache directories when a video screen closes.
 */
public class CacheUtils {

    public static void deleteCache(Context context) {
        UsuarioUtils.trimCache(context);
    }
}
