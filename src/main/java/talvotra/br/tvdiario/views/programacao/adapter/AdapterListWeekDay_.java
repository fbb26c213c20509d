/*
 * Creates the week-day adapter: getInstance_ returns a new instance holding the given context,
 * rebind replaces that context, and init_ has nothing to set up.
 */
package talvotra.br.tvdiario.views.programacao.adapter;

import android.content.Context;

public final class AdapterListWeekDay_
        extends AdapterListWeekDay {

    private Context context_;

    private AdapterListWeekDay_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterListWeekDay_ getInstance_(Context context) {
        return new AdapterListWeekDay_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
