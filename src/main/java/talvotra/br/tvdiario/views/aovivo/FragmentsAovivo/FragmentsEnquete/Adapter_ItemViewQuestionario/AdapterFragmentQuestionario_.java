/*
 * Subclass that keeps its own context_ and is created through the static getInstance_ factory.
 * rebind only replaces context_ and reruns the empty init_, leaving the context stored by
 * updateList as it was.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario;

import android.content.Context;

public final class AdapterFragmentQuestionario_
        extends AdapterFragmentQuestionario {
    private Context context_;

    private AdapterFragmentQuestionario_(Context context) {
        context_ = context;
        init_();
    }

    public static AdapterFragmentQuestionario_ getInstance_(Context context) {
        return new AdapterFragmentQuestionario_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
