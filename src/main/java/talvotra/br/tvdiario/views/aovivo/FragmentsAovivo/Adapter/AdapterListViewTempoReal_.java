/*
 * Final subclass of AdapterListViewTempoReal, created only through getInstance_, which stores the
 * given context. init_ has no body, so rebind only replaces that stored context.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.Adapter;

import android.content.Context;

public final class AdapterListViewTempoReal_
    extends AdapterListViewTempoReal
{

    private Context context_;

    private AdapterListViewTempoReal_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterListViewTempoReal_ getInstance_(Context context) {
        return new AdapterListViewTempoReal_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
