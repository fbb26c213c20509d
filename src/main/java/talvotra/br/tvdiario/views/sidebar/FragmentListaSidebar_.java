/*
 * Supplies what the drawer menu list's annotations declare: the search flag from the arguments,
 * the adapter and service beans, the bound views with an item-click listener, and the thread
 * routing. The arguments and beans are set in init_ before super.onCreate. The view is inflated in
 * onCreateView and bound in onViewCreated, and AfterViewsSidebar runs after that. Uithread and
 * setSelectorItemSidebar are posted to the main thread, and fetchSidebar runs on a background
 * executor.
 */
package talvotra.br.tvdiario.views.sidebar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.LoginService_;
import talvotra.br.tvdiario.service.MenuService_;
import talvotra.br.tvdiario.views.sidebar.Adapter.AdapterListViewSidebar_;

/**
 * Generated subclass of the drawer's menu list. The view fields stay set after onDestroyView.
 */
public final class FragmentListaSidebar_
    extends FragmentListaSidebar
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view from onCreateView. It is null before that and after onDestroyView, and
     * findViewById returns null in both cases.
     */
    private View contentView_;
    public static final String ISCALLOF_SEARCH_ARG = "iscallofSearch";
    /**
     * Tied to the main looper, so posted work runs on the UI thread whatever thread calls the
     * overridden method.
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
        // A view returned by the superclass is kept. Only a null result falls back to inflating
        // listview_sidebar_search_view, not attached to the container because the fragment manager
        // adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.listview_sidebar_search_view, container, false);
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
        injectFragmentArguments_();
        // getActivity() is usable here because a fragment is attached before onCreate; each bean
        // is obtained for the hosting activity.
        adapterListViewSidebar = AdapterListViewSidebar_.getInstance_(getActivity());
        menuService = MenuService_.getInstance_(getActivity());
        loginService = LoginService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once for each created view, so a recreated view gets its fields and click listener
        // set again, and AfterViewsSidebar runs again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentListaSidebar_.FragmentBuilder_ builder() {
        return new FragmentListaSidebar_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; the click listener is set only when
        // the list view exists.
        textViewFeedBack = ((TextView) hasViews.findViewById(R.id.textViewNadaEncontrado));
        loading = ((ProgressBar) hasViews.findViewById(R.id.progressbar_sidebar));
        listViewSidebar = ((ListView) hasViews.findViewById(R.id.listview_sidebar));
        if (listViewSidebar!= null) {
            listViewSidebar.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Forwards only the row position; the row view and the id are not passed on.
                    FragmentListaSidebar_.this.myListItemClicked(position);
                }

            }
            );
        }
        AfterViewsSidebar();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without the key, the flag keeps whatever value it already had.
            if (args_.containsKey(ISCALLOF_SEARCH_ARG)) {
                iscallofSearch = args_.getBoolean(ISCALLOF_SEARCH_ARG);
            }
        }
    }

    @Override
    public void Uithread() {
        // post queues the call even when already on the main thread, so the superclass body runs
        // later and never inline.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                FragmentListaSidebar_.super.Uithread();
            }

        }
        );
    }

    @Override
    public void setSelectorItemSidebar() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                FragmentListaSidebar_.super.setSelectorItemSidebar();
            }

        }
        );
    }

    @Override
    public void fetchSidebar() {
        // The superclass fetch runs off the UI thread. Any Throwable it throws goes to the default
        // uncaught-exception handler instead of ending inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    FragmentListaSidebar_.super.fetchSidebar();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentListaSidebar_.FragmentBuilder_, FragmentListaSidebar>
    {


        @Override
        public FragmentListaSidebar build() {
            // The arguments are set before the fragment is returned, so init_ can read them in
            // onCreate.
            FragmentListaSidebar_ fragment_ = new FragmentListaSidebar_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Writes the key that injectFragmentArguments_ reads and returns the builder for chaining.
         */
        public FragmentListaSidebar_.FragmentBuilder_ iscallofSearch(boolean iscallofSearch) {
            args.putBoolean(ISCALLOF_SEARCH_ARG, iscallofSearch);
            return this;
        }

    }

}
