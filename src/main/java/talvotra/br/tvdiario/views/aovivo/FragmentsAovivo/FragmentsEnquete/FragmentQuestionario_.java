/*
 * Wires the questionnaire fragment laid out from fragment_ao_vivo_enquete_resultado_questionario.
 * onCreate sets adapterFragmentQuestionario and aovivoService before the superclass's onCreate
 * runs. onViewCreated binds listView and then calls afterViews. switchFragment and
 * sendRespostaEnqueteUiThread are posted to the main thread. sendRespostaEnqueteBackground runs on
 * BackgroundExecutor's pool. Each of these three returns to its caller without waiting for the
 * superclass body.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.AovivoService_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.AdapterFragmentQuestionario_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.ObjectEnvioEnqueteVotacaoDireta;

/**
 * Generated subclass: inflates fragment_ao_vivo_enquete_resultado_questionario, injects the beans
 * in onCreate and binds the list once the view exists. View fields are kept after onDestroyView.
 */
public final class FragmentQuestionario_
    extends FragmentQuestionario
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Main-looper handler shared by the two UI-thread wrappers. Runnables posted from the same
     * thread run in the order they were posted.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Searches only the fragment's own root view, and returns null when no root is held.
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_ao_vivo_enquete_resultado_questionario, container, false);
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
        // Both beans come from getActivity(), which is set by the time onCreate runs. They are
        // assigned before super.onCreate so the superclass can already use them there.
        adapterFragmentQuestionario = AdapterFragmentQuestionario_.getInstance_(getActivity());
        aovivoService = AovivoService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((ListView) hasViews.findViewById(R.id.listViewQuestionario));
        // afterViews runs after listView is bound. If the layout lacks listViewQuestionario,
        // listView is null at that point.
        afterViews();
    }

    @Override
    public void switchFragment() {
        // Posted instead of called directly, so the superclass's switchFragment always runs on the
        // main thread at a later loop turn, never inside this call.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FragmentQuestionario_.super.switchFragment();
            }
        }
        );
    }

    @Override
    public void sendRespostaEnqueteUiThread(final boolean resultado) {
        // resultado is captured as final, so the runnable passes the same value to the
        // superclass's method on the main thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FragmentQuestionario_.super.sendRespostaEnqueteUiThread(resultado);
            }
        }
        );
    }

    @Override
    public void sendRespostaEnqueteBackground(final ObjectEnvioEnqueteVotacaoDireta enqueteVotacaoDireta) {
        // Runs the superclass's send on BackgroundExecutor's pool and returns at once. Any outcome
        // must come back through other calls, not through this method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentQuestionario_.super.sendRespostaEnqueteBackground(enqueteVotacaoDireta);
                } catch (final Throwable e) {
                    // Failures in the background send reach the default uncaught-exception handler
                    // instead of being dropped silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
