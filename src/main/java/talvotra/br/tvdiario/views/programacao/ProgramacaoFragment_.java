/*
 * Runs the schedule screen. onCreate registers the fragment and obtains the two adapters and the
 * schedule service, and onCreateView keeps the root view. onViewCreated binds the program list,
 * loading bar, horizontal weekday strip and feedback text, then calls afterViews.
 * fetchProgramacoes and setFirstItemRepaint run their base bodies on a background executor,
 * whereas getItensBanco and repaintClickLista are posted to the main thread. Each override
 * replaces the base method, so a base-class call to any of these four goes through the thread
 * switch and returns before the work is done.
 */
package talvotra.br.tvdiario.views.programacao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.lucasr.twowayview.TwoWayView;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.ProgramacaoService_;
import talvotra.br.tvdiario.views.programacao.adapter.AdapterListProgramacao_;
import talvotra.br.tvdiario.views.programacao.adapter.AdapterListWeekDay_;

public final class ProgramacaoFragment_
    extends ProgramacaoFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is installed only for init_ and the base onCreate, so its
        // registration lands there; the prior notifier is restored after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ has already set both adapters and the service by the time the base onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Gives binding access to the root view; outside the view's lifetime it returns null.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A base-supplied root is kept; only a null triggers inflation of the schedule layout,
        // unattached so the fragment manager can add it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_programacao, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so lookups after destruction return null.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapterListProgramacao = AdapterListProgramacao_.getInstance_(getActivity());
        adapterListWeekDay = AdapterListWeekDay_.getInstance_(getActivity());
        programacaoService = ProgramacaoService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding reads from the root captured in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProgramacaoFragment_.FragmentBuilder_ builder() {
        return new ProgramacaoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listViewProgramacao = ((ListView) hasViews.findViewById(R.id.listviewProgramacao));
        loading = ((ProgressBar) hasViews.findViewById(R.id.loading_programacao));
        listViewWeekDays = ((TwoWayView) hasViews.findViewById(R.id.listviewDiasdaSemana));
        feedback = ((TextView) hasViews.findViewById(R.id.textViewfeedback));
        // Called only after all four fields are assigned, so afterViews can use the list, strip,
        // loading bar and feedback text.
        afterViews();
    }

    @Override
    public void getItensBanco() {
        // Even a call already on the main thread is deferred to a later loop pass, so callers must
        // not expect its effects right after it returns.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProgramacaoFragment_.super.getItensBanco();
            }

        }
        );
    }

    @Override
    public void repaintClickLista(final int position) {
        // The position is captured when the call is made, and the base repaint runs later with
        // that value, even if the list has changed by then.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProgramacaoFragment_.super.repaintClickLista(position);
            }

        }
        );
    }

    @Override
    public void fetchProgramacoes() {
        // Zero delay, off the caller's thread; failures go to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProgramacaoFragment_.super.fetchProgramacoes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setFirstItemRepaint() {
        // Unlike repaintClickLista, this base body runs on an executor thread. Android views may
        // only be changed from the main thread, so any view work it does has to go through a
        // posting override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProgramacaoFragment_.super.setFirstItemRepaint();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProgramacaoFragment_.FragmentBuilder_, ProgramacaoFragment>
    {

        @Override
        public ProgramacaoFragment build() {
            // The bundle collected by the builder is attached before the fragment is returned.
            ProgramacaoFragment_ fragment_ = new ProgramacaoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
