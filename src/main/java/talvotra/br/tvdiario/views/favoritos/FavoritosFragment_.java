/*
 * Lists the user's favourited programs in a fragment. onCreate registers it and obtains the
 * service and adapter, onCreateView keeps the root view, and onViewCreated binds the feedback
 * text, progress bar and list from that root. getFavoritos runs its base body on a background
 * executor, while organizeFavoritos and removeuItemLista post theirs to the main thread. Base code
 * can therefore call them from any thread, and views are only touched on the UI thread. Lookups
 * work only between onCreateView and onDestroyView; outside that window findViewById returns null.
 */
package talvotra.br.tvdiario.views.favoritos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.ProgramaAgendado;
import talvotra.br.tvdiario.service.ProgramacaoService_;

public final class FavoritosFragment_
    extends FavoritosFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier in around init_ makes the registration attach this fragment
        // to its own notifier. The previous notifier is restored afterwards so an enclosing
        // component keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first, so the service and adapter fields are already set when the base
        // onCreate executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Serves as the HasViews lookup during binding and searches only the stored root view.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view returned by the base class wins; the layout is inflated only when the base
        // class returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_lista_videos, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so later lookups return null instead of reaching the destroyed hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        programacaoService = ProgramacaoService_.getInstance_(getActivity());
        adapterFavoritos = AdapterFavoritos_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated and passes this fragment as the view source, so the
        // fields are bound from the root stored by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FavoritosFragment_.FragmentBuilder_ builder() {
        return new FavoritosFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        feedback = ((TextView) hasViews.findViewById(R.id.feedbackProgramacao));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.loading));
        listviewFavoritos = ((ListView) hasViews.findViewById(R.id.playlist_layout));
    }

    @Override
    public void organizeFavoritos(final ArrayList<ProgramaAgendado> programasFavoritados) {
        // The list reference is captured by the runnable, and the base method receives that same
        // list object later on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                FavoritosFragment_.super.organizeFavoritos(programasFavoritados);
            }

        }
        );
    }

    @Override
    public void removeuItemLista() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                FavoritosFragment_.super.removeuItemLista();
            }

        }
        );
    }

    @Override
    public void getFavoritos() {
        // Zero delay, off the calling thread; the call returns before the base body starts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FavoritosFragment_.super.getFavoritos();
                } catch (final Throwable e) {
                    // Errors go to the default uncaught handler rather than ending silently in the
                    // executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FavoritosFragment_.FragmentBuilder_, FavoritosFragment>
    {


        @Override
        public FavoritosFragment build() {
            FavoritosFragment_ fragment_ = new FavoritosFragment_();
            // The arguments bundle accumulated by the builder is attached to the new instance
            // before it is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
