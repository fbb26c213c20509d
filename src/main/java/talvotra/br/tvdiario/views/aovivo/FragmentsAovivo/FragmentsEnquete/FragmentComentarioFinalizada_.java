/*
 * Wires the fragment whose layout is fragment_enquete_livre. onCreate registers the fragment with
 * its own notifier and sets aovivoService before the superclass's onCreate runs. onCreateView
 * keeps the root view. onViewCreated fires the notifier, so onViewChanged binds four TextViews and
 * then calls afterViews. findViewById searches only the kept root, so it returns null before
 * onCreateView and after onDestroyView.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.AovivoService_;

/**
 * Generated subclass: inflates fragment_enquete_livre, injects the service in onCreate and binds
 * the views once the view exists. View fields are kept after onDestroyView.
 */
public final class FragmentComentarioFinalizada_
    extends FragmentComentarioFinalizada
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap also covers super.onCreate, so any listener registered during the superclass's
        // onCreate lands on this fragment's notifier. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null root from the superclass is kept as is. The layout is inflated only when the
        // superclass returns null, with attachToRoot false because the fragment manager adds the
        // view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_enquete_livre, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        aovivoService = AovivoService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvdiarioMensagem = ((TextView) hasViews.findViewById(R.id.tvdiarioMensagem));
        nome_usuario_vencedor = ((TextView) hasViews.findViewById(R.id.nome_usuario_vencedor));
        mensagem_vencedora = ((TextView) hasViews.findViewById(R.id.mensagem_vencedora));
        textViewTitulo = ((TextView) hasViews.findViewById(R.id.textViewTitulo));
        // afterViews runs only after all four fields have been assigned, so it can read them.
        afterViews();
    }

}
