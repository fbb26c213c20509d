/*
 * Supplies what the drawer's search list declares. init_ sets the search service and adapter
 * beans. onCreateView inflates the layout unless the superclass returns a view. onViewCreated
 * binds the list, the progress bar and the feedback text, then calls AfterViews. UithreadBuscar is
 * posted to the main thread and buscarBackground runs on a background executor; both pass the
 * search string on unchanged.
 */
package talvotra.br.tvdiario.views.sidebar.Searchbar;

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

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.BuscarService_;
import talvotra.br.tvdiario.views.sidebar.Searchbar.Adapter.SearchViewAdapter_;

/**
 * Generated subclass of the drawer's search list. Beans are set before super.onCreate; the views
 * are bound in onViewCreated, then AfterViews runs.
 */
public final class FragmentListaSearchView_
    extends FragmentListaSearchView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view from onCreateView. It is null before that and after onDestroyView, and
     * findViewById returns null in both cases.
     */
    private View contentView_;
    /**
     * Tied to the main looper, so UithreadBuscar's body runs on the UI thread even when the
     * background task calls it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to this fragment's notifier while it is current; the
        // previous notifier is restored afterwards.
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to listview_sidebar_tela_buscar only when the superclass returns no view; it
        // is not attached here because the fragment manager adds it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.listview_sidebar_tela_buscar, container, false);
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
        // getActivity() is usable because a fragment is attached before onCreate; both beans are
        // obtained for the hosting activity.
        buscarService = BuscarService_.getInstance_(getActivity());
        searchViewAdapter = SearchViewAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once for each created view, so a recreated view is bound again and AfterViews runs
        // again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentListaSearchView_.FragmentBuilder_ builder() {
        return new FragmentListaSearchView_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; unlike the menu list, no click
        // listener is attached here.
        listViewPesquisa = ((ListView) hasViews.findViewById(R.id.listview_sidebar));
        loading = ((ProgressBar) hasViews.findViewById(R.id.progressbar_sidebar));
        feedback = ((TextView) hasViews.findViewById(R.id.textViewNadaEncontrado));
        AfterViews();
    }

    @Override
    public void UithreadBuscar(final String search) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                // post queues the call even when already on the main thread, so the superclass
                // body runs later and never inline.
                FragmentListaSearchView_.super.UithreadBuscar(search);
            }

        }
        );
    }

    @Override
    public void buscarBackground(final String search) {
        // The superclass search runs off the UI thread. Any Throwable it throws goes to the
        // default uncaught-exception handler instead of ending inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    FragmentListaSearchView_.super.buscarBackground(search);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentListaSearchView_.FragmentBuilder_, FragmentListaSearchView>
    {

        @Override
        public FragmentListaSearchView build() {
            // This builder has no argument setters of its own, so the fragment gets only what the
            // base builder's methods put into args.
            FragmentListaSearchView_ fragment_ = new FragmentListaSearchView_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
