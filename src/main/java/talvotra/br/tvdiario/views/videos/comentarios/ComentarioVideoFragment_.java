/*
 * Wires ComentarioVideoFragment. onCreate registers the fragment with its own view-change
 * notifier, reads idVideo from the arguments and creates the services and the adapter.
 * onViewCreated then fires that notifier, so onViewChanged looks up the views, hooks the send
 * button and calls afterViews. fetchComentarios and enviarMensagem are sent to a background
 * executor, and preencherComentarios and resultadoEnvio are posted to the main-thread handler;
 * each then runs the parent's body. FragmentBuilder_ stores idVideo in the arguments bundle that
 * injectFragmentArguments_ later reads.
 */
package talvotra.br.tvdiario.views.videos.comentarios;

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
import talvotra.br.tvdiario.objetos.MensagemComentario;
import talvotra.br.tvdiario.service.LoginService_;
import talvotra.br.tvdiario.service.MidiasService_;
import talvotra.br.tvdiario.utils.CustomEditText;

public final class ComentarioVideoFragment_
    extends ComentarioVideoFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bundle key used by both the builder and injectFragmentArguments_; the two must match.
     */
    public final static String ID_VIDEO_ARG = "idVideo";
    /**
     * Bound to the main looper, so runnables posted from background tasks run on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current while init_ runs, so
        // registerOnViewChangedListener adds the fragment to it; the previous notifier is then
        // restored so objects built later are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Serves onViewChanged through HasViews; returns null before onCreateView and after
     * onDestroyView, so lookups at those times give null fields.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to build the view; when it returns null, the fragment
        // layout is inflated here without attaching.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_comentario_video, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root after the view is destroyed keeps findViewById from reaching a
        // detached hierarchy.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before super.onCreate and before any view exists, so idVideo is set
        // by the time afterViews starts the fetch.
        injectFragmentArguments_();
        // Each bean is built with the hosting activity as context, which is available because
        // onCreate follows attach.
        midiasService = MidiasService_.getInstance_(getActivity());
        loginService = LoginService_.getInstance_(getActivity());
        adapter = AdapterComentarioVideo_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires once the view exists, running onViewChanged with this fragment as the source of
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ComentarioVideoFragment_.FragmentBuilder_ builder() {
        return new ComentarioVideoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listViewComentarios = ((ListView) hasViews.findViewById(R.id.listViewComentarios));
        editTextEscreverComentario = ((CustomEditText) hasViews.findViewById(R.id.editTextEscreverComentario));
        feedback = ((TextView) hasViews.findViewById(R.id.nenhum_dado));
        loading = ((ProgressBar) hasViews.findViewById(R.id.progress_Bar_loading));
        {
            // The click hook is set only if the send button is found in the layout.
            View view = hasViews.findViewById(R.id.imageEnviarComentario);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ComentarioVideoFragment_.this.enviarComentario();
                    }

                }
                );
            }
        }
        // afterViews runs last because it uses the edit text and the list, which must already be
        // assigned.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ID_VIDEO_ARG)) {
                // The builder stores the value as Serializable; a missing key or a missing bundle
                // leaves idVideo null.
                idVideo = ((Integer) args_.getSerializable(ID_VIDEO_ARG));
            }
        }
    }

    @Override
    public void preencherComentarios() {
        // The parent's body runs later on the main thread; a background caller returns at once
        // without waiting.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ComentarioVideoFragment_.super.preencherComentarios();
            }

        }
        );
    }

    @Override
    public void resultadoEnvio(final boolean resultado) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ComentarioVideoFragment_.super.resultadoEnvio(resultado);
            }

        }
        );
    }

    @Override
    public void fetchComentarios() {
        // Empty id and serial, zero delay: the task is not tied to other tasks and starts without
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ComentarioVideoFragment_.super.fetchComentarios();
                } catch (final Throwable e) {
                    // A throwable from the body goes to the default uncaught-exception handler
                    // instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void enviarMensagem(final MensagemComentario mensagem) {
        // Same dispatch as fetchComentarios; mensagem is final so the task can capture it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ComentarioVideoFragment_.super.enviarMensagem(mensagem);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ComentarioVideoFragment_.FragmentBuilder_, ComentarioVideoFragment>
    {


        @Override
        public ComentarioVideoFragment build() {
            ComentarioVideoFragment_ fragment_ = new ComentarioVideoFragment_();
            // The bundle filled by idVideo(...) is handed to the new fragment and read back in
            // onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ComentarioVideoFragment_.FragmentBuilder_ idVideo(Integer idVideo) {
            // Returns the builder so calls can be chained before build.
            args.putSerializable(ID_VIDEO_ARG, idVideo);
            return this;
        }

    }

}
