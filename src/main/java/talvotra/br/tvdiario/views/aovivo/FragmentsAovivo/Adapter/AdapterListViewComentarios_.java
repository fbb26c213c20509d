package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.Adapter;

import android.content.Context;

/**
 * Subclass that fills the @RootContext from the given Context. Each getInstance_ call creates a
 * new adapter.
 */
public final class AdapterListViewComentarios_
    extends AdapterListViewComentarios
{

    private Context context_;

    private AdapterListViewComentarios_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterListViewComentarios_ getInstance_(Context context) {
        return new AdapterListViewComentarios_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
