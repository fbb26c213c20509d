/*
 * Builds a ConstruirAgendados for a context and keeps that context, which rebind replaces; init_
 * has nothing to set up.
 */
package talvotra.br.tvdiario.views.agendados;

import android.content.Context;

public final class ConstruirAgendados_
    extends ConstruirAgendados
{

    private Context context_;

    private ConstruirAgendados_(Context context) {
        context_ = context;
        init_();
    }

    public static ConstruirAgendados_ getInstance_(Context context) {
        return new ConstruirAgendados_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
