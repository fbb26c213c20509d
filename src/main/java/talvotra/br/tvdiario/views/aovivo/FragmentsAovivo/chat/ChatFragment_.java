/*
 * Wires the live chat fragment laid out from fragment_ao_vivo_comentarios. onCreate sets
 * adapterComentarios, loginService and chatService before the superclass's onCreate runs.
 * onViewCreated binds six views, hooks the send image to enviarComentario and a text watcher to
 * onTextChangesEscreverComentario, then calls afterViews. Five display methods are re-posted onto
 * the main thread. fetchComentarios, startThread and enviarMensagem run on BackgroundExecutor's
 * pool, and their failures go to the default uncaught-exception handler. Every wrapper returns
 * before the superclass body runs.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.MensagemChat;
import talvotra.br.tvdiario.service.ChatService_;
import talvotra.br.tvdiario.service.LoginService_;
import talvotra.br.tvdiario.utils.CustomEditText;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.Adapter.AdapterListViewComentarios_;

/**
 * Generated subclass: inflates fragment_ao_vivo_comentarios, injects the beans in onCreate and
 * binds the views, the send click and the text watcher once the view exists. View fields are kept
 * after onDestroyView.
 */
public final class ChatFragment_
    extends ChatFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Main-looper handler shared by the five UI-thread wrappers below. Runnables posted from one
     * thread run on the UI thread in posting order.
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
        // Returns null whenever no root is held, that is before onCreateView and after
        // onDestroyView.
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_ao_vivo_comentarios, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    /**
     * The fragment registers before the beans are set, and all of this happens while onCreate has
     * made this fragment's notifier the current one.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapterComentarios = AdapterListViewComentarios_.getInstance_(getActivity());
        loginService = LoginService_.getInstance_(getActivity());
        chatService = ChatService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listViewComentarios = ((ListView) hasViews.findViewById(R.id.listViewComentarios));
        editTextEscreverComentario = ((CustomEditText) hasViews.findViewById(R.id.editTextEscreverComentario));
        relativeEnviarComentario = ((RelativeLayout) hasViews.findViewById(R.id.relativeEnviarComentario));
        linearLayout = ((LinearLayout) hasViews.findViewById(R.id.edittextComentario));
        feedback = ((TextView) hasViews.findViewById(R.id.nenhum_dado));
        loading = ((ProgressBar) hasViews.findViewById(R.id.progress_Bar_loading));
        {
            View view = hasViews.findViewById(R.id.imageEnviarComentario);
            if (view != null) {
                // The click is attached only if imageEnviarComentario exists in the layout. It
                // calls enviarComentario directly on the UI thread.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChatFragment_.this.enviarComentario();
                    }
                }
                );
            }
        }
        {
            // The view already bound to editTextEscreverComentario is looked up again as a
            // TextView to carry the watcher. Only onTextChanged forwards, so the hook fires once
            // per text change, including changes made with setText. The before and after callbacks
            // do nothing.
            final TextView view = ((TextView) hasViews.findViewById(R.id.editTextEscreverComentario));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ChatFragment_.this.onTextChangesEscreverComentario();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                }
                );
            }
        }
        // afterViews runs after both listeners are attached, so any text it sets already triggers
        // onTextChangesEscreverComentario.
        afterViews();
    }

    @Override
    public void preencherComentarios() {
        // Posted to the main thread, so the superclass's preencherComentarios can be requested
        // from a background task and still touch views on the UI thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ChatFragment_.super.preencherComentarios();
            }
        }
        );
    }

    @Override
    public void imprimirChatIndisponivel(final int msg) {
        // msg is captured as final so the posted runnable passes the same int to the superclass.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ChatFragment_.super.imprimirChatIndisponivel(msg);
            }
        }
        );
    }

    @Override
    public void imprimirToast(final int msg) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // Like the other wrappers, this call only queues the work. The superclass's
                // imprimirToast runs on a later main-loop turn.
                ChatFragment_.super.imprimirToast(msg);
            }
        }
        );
    }

    @Override
    public void dismissProgressDialog() {
        // Callable from any thread. The superclass's dismissProgressDialog always runs on the main
        // thread.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ChatFragment_.super.dismissProgressDialog();
            }
        }
        );
    }

    @Override
    public void atualizarListaPosEnvio() {
        // Runs after any runnables already posted from the same thread, such as a
        // preencherComentarios requested just before.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ChatFragment_.super.atualizarListaPosEnvio();
            }
        }
        );
    }

    @Override
    public void fetchComentarios() {
        // Queues the superclass's fetchComentarios on BackgroundExecutor's pool and returns at
        // once, so the caller gets no data back from this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ChatFragment_.super.fetchComentarios();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void startThread() {
        // Each call queues one more task that runs the superclass's startThread off the main
        // thread. The caller does not wait for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ChatFragment_.super.startThread();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void enviarMensagem(final MensagemChat msg) {
        // msg is captured as final and sent from the pool, so the caller's thread is never blocked
        // by the send.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ChatFragment_.super.enviarMensagem(msg);
                } catch (final Throwable e) {
                    // Errors from the background send are passed to the default uncaught-exception
                    // handler, not returned to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
