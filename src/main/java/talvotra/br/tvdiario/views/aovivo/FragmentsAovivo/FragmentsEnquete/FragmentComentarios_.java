/*
 * Wires the fragment for sending a free-text poll answer, laid out from
 * fragment_ao_vivo_enquete_envio_opiniao. Before the superclass's onCreate it registers with its
 * own notifier and sets aovivoService. Once the view exists, it binds the edit text, title and
 * scroll view, hooks the send button to enviarEnquete and calls afterViews. switchFragment is
 * re-routed onto the main thread. sendRespostaEnqueteTextolivre is moved to BackgroundExecutor's
 * pool. Both return to the caller at once.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.AovivoService_;
import talvotra.br.tvdiario.utils.CustomEditText;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.ObjectEnvioEnquete;

/**
 * Generated subclass: inflates fragment_ao_vivo_enquete_envio_opiniao, injects the service in
 * onCreate and binds the views and the send click once the view exists. View fields are kept
 * after onDestroyView.
 */
public final class FragmentComentarios_
    extends FragmentComentarios
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so a runnable posted here runs on the UI thread whichever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null until onCreateView stores the root and again once onDestroyView clears it.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_ao_vivo_enquete_envio_opiniao, container, false);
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
        editText = ((CustomEditText) hasViews.findViewById(R.id.editextEnquete));
        textoEnquete = ((TextView) hasViews.findViewById(R.id.textview_tituloEnquete));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollViewEnquete));
        {
            View view = hasViews.findViewById(R.id.buttonEnviarEnquete);
            if (view != null) {
                // The click is wired only if the layout has buttonEnviarEnquete. Without that
                // button, enviarEnquete cannot be reached from this view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentComentarios_.this.enviarEnquete();
                    }
                }
                );
            }
        }
        // afterViews comes after the listener is set, so it sees the button already wired.
        afterViews();
    }

    @Override
    public void switchFragment(final boolean resultado) {
        // The method posts instead of calling, so the superclass's switchFragment runs later on
        // the main thread. It is deferred this way even when the caller is already on the main
        // thread. resultado is final so the runnable can carry it.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FragmentComentarios_.super.switchFragment(resultado);
            }
        }
        );
    }

    @Override
    public void sendRespostaEnqueteTextolivre(final ObjectEnvioEnquete objectEnvioEnquete) {
        // Queues the superclass's send on BackgroundExecutor's thread pool and returns
        // immediately. The caller receives no result and no exception from the send.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentComentarios_.super.sendRespostaEnqueteTextolivre(objectEnvioEnquete);
                } catch (final Throwable e) {
                    // Any Throwable from the background send, checked or not, goes to the
                    // process's default uncaught-exception handler and is not swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
