/*
 * Supplies the adapter's context: getInstance_ stores the given context and copies it into the
 * inherited field, and rebind repeats this for a new context.
 */
package talvotra.br.tvdiario.views.videos.comentarios;

import android.content.Context;

public final class AdapterComentarioVideo_
    extends AdapterComentarioVideo
{

    private Context context_;

    private AdapterComentarioVideo_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterComentarioVideo_ getInstance_(Context context) {
        return new AdapterComentarioVideo_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
