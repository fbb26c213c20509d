/*
 * getInstance_ builds a new CookieUtils_ on every call. init_ copies the given context into the
 * inherited field named context, and rebind replaces it the same way.
 */
package talvotra.br.tvdiario.utils;

import android.content.Context;

/**
 * Hands the root context to CookieUtils.
 */
public final class CookieUtils_
    extends CookieUtils
{

    private Context context_;

    private CookieUtils_(Context context) {
        context_ = context;
        init_();
    }

    public static CookieUtils_ getInstance_(Context context) {
        return new CookieUtils_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
