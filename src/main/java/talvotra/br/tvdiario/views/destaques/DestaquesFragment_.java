/*
 * Wires the highlights fragment laid out from fragment_destaque. onCreate sets adapter,
 * programacaoService and destaquesService before the superclass's onCreate runs. onViewChanged
 * binds the grid, the progress bar and nenhumaMidia without calling afterViews.
 * preencherVideosUithread and alocarviews are posted to the main thread. preencherVideosBackground
 * runs on BackgroundExecutor's pool. builder() returns a FragmentBuilder_ whose build() makes a
 * fresh instance with the collected arguments.
 */
package talvotra.br.tvdiario.views.destaques;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Destaques;
import talvotra.br.tvdiario.service.DestaquesService_;
import talvotra.br.tvdiario.service.ProgramacaoService_;

/**
 * Generated subclass of the highlights screen. Beans are set before super.onCreate; the views are
 * bound in onViewCreated, before onActivityCreated reads them, and stay set after onDestroyView.
 */
public final class DestaquesFragment_
    extends DestaquesFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Main-looper handler shared by preencherVideosUithread and alocarviews. Posts from one thread
     * run in posting order on the UI thread.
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
        // Returns null when no root is held.
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the superclass returns no view. attachToRoot is false because the
            // fragment manager attaches the root.
            contentView_ = inflater.inflate(R.layout.fragment_destaque, container, false);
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
        // All three beans are set before super.onCreate so the superclass's onCreate can use them.
        adapter = DestaquesAdapter_.getInstance_(getActivity());
        programacaoService = ProgramacaoService_.getInstance_(getActivity());
        destaquesService = DestaquesService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Creating the fragment through builder().build() yields this subclass, where the injection
     * and view binding shown here live.
     */
    public static DestaquesFragment_.FragmentBuilder_ builder() {
        return new DestaquesFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No afterViews call follows these bindings. A missing id leaves its field null.
        destaquesGridView = ((GridViewWithHeaderAndFooter) hasViews.findViewById(R.id.destaquesGridView));
        progressBarDestaques = ((ProgressBar) hasViews.findViewById(R.id.progressBarDestaques));
        nenhumaMidia = ((TextView) hasViews.findViewById(R.id.nenhumaMidia));
    }

    @Override
    public void preencherVideosUithread() {
        // Posted instead of run directly, so the superclass method always executes on the main
        // thread and never inside this call.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                DestaquesFragment_.super.preencherVideosUithread();
            }

        }
        );
    }

    @Override
    public void alocarviews(final Destaques destaques) {
        // destaques is captured as final so the posted runnable hands the same object to the
        // superclass on the main thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                DestaquesFragment_.super.alocarviews(destaques);
            }

        }
        );
    }

    @Override
    public void preencherVideosBackground() {
        // Runs the superclass's preencherVideosBackground on BackgroundExecutor's pool and returns
        // at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    DestaquesFragment_.super.preencherVideosBackground();
                } catch (final Throwable e) {
                    // Failures in the background load go to the default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for DestaquesFragment_. The FragmentBuilder base collects arguments into args, and
     * build() makes a new fragment on every call.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<DestaquesFragment_.FragmentBuilder_, DestaquesFragment>
    {

        @Override
        public DestaquesFragment build() {
            DestaquesFragment_ fragment_ = new DestaquesFragment_();
            // Arguments are set on the new instance before any transaction adds it, which is when
            // the platform accepts setArguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
