/*
 * Subclass obtained through getInstance_. It keeps its own context_ field, apart from the context
 * that bind stores. rebind swaps that field and reruns init_, whose body is empty.
 */
package talvotra.br.tvdiario.views.videos.videos_programas;

import android.content.Context;

public final class VideosProgramasAdapter_
    extends VideosProgramasAdapter
{

    private Context context_;

    private VideosProgramasAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static VideosProgramasAdapter_ getInstance_(Context context) {
        return new VideosProgramasAdapter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
