/*
 * Wires a contact form screen onto its base fragment. onCreate injects four service and helper
 * beans, and onCreateView inflates the form layout. onViewCreated then fires the view notifier, so
 * onViewChanged binds the text fields, images and WhatsApp views, attaches four click handlers and
 * calls afterViews last. Overridden methods move work between threads: two run their base bodies
 * on a background executor and six post theirs to the main looper, so a background body can call
 * the UI methods directly.
 */
package talvotra.br.tvdiario.views.vc_na_tvdiario;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.FaleConoscoService_;
import talvotra.br.tvdiario.service.LoginService_;
import talvotra.br.tvdiario.utils.CustomEditText;
import talvotra.br.tvdiario.utils.login.compartilhar.CompartilharUtils_;

/**
 * Generated subclass: inflates fragment_vc_na_tvdiario, injects the beans in onCreate, binds the
 * views and clicks once the view exists, and runs the @Background and @UiThread methods on their
 * threads. The view fields stay set after onDestroyView.
 */
public final class FragmentVCnaTvDiario_
    extends FragmentVCnaTvDiario
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is the current notifier are told when
     * this fragment's view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bound to the main looper, so every post from any thread runs on the UI thread, in posting
     * order.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current means registrations in init_, and any made while
        // the beans are built or super.onCreate runs, attach here; putting the previous one back
        // keeps later registrations by other components off this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so the beans are already set when the base class's
        // onCreate code uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Satisfies HasViews for the binder; before onCreateView has stored a root it returns null,
     * and onViewChanged then leaves each field null and skips each listener.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own root view; only when it returns null is the fixed
        // layout inflated, with attachToRoot false because the fragment manager adds the returned
        // view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vc_na_tvdiario, container, false);
        }
        return contentView_;
    }

    /**
     * Each bean comes from getInstance_ with the host activity as context, so the fragment must be
     * attached to its activity when onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        faleConoscoService = FaleConoscoService_.getInstance_(getActivity());
        adapterItemViewDialog = AdapterItemViewDialog_.getInstance_(getActivity());
        compartilharUtils = CompartilharUtils_.getInstance_(getActivity());
        loginService = LoginService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notified after super.onViewCreated so the base class has finished with the view before
        // fields are bound and afterViews runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Binds fields by id, then click handlers, then afterViews, so afterViews can rely on both; an
     * id absent from the layout leaves its field null and its handler unset.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        editTextAssunto = ((CustomEditText) hasViews.findViewById(R.id.edittextASsunto));
        editTextEmail = ((CustomEditText) hasViews.findViewById(R.id.editTextEmail));
        editTextNome = ((CustomEditText) hasViews.findViewById(R.id.editTextNome));
        editTextTexto = ((CustomEditText) hasViews.findViewById(R.id.editTextNovoTexto));
        imageViewUpload = ((ImageView) hasViews.findViewById(R.id.imageViewUpload));
        feedbackMidia = ((TextView) hasViews.findViewById(R.id.textview_midia_selecionada));
        layoutWhatApp = ((RelativeLayout) hasViews.findViewById(R.id.layoutWhatApp));
        numeroAdminTextView = ((TextView) hasViews.findViewById(R.id.numeroAdminTextView));
        imageViewWhats = ((ImageView) hasViews.findViewById(R.id.Whats_imagem));
        {
            // For this id and the next two only the click is wired; no field keeps the view.
            View view = hasViews.findViewById(R.id.Whatsapp);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentVCnaTvDiario_.this.enviarMensagemWhatsApp();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.textViewNumeroWhatsapp);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentVCnaTvDiario_.this.clickNumeroContato();
                    }
                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.buttonEnviar);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FragmentVCnaTvDiario_.this.clickEnviarDados();
                    }
                }
                );
            }
        }
        // Reuses the field bound above instead of a second lookup; the null check covers a layout
        // without that id.
        if (imageViewUpload != null) {
            imageViewUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentVCnaTvDiario_.this.clickImageUpload();
                }
            }
            );
        }
        afterViews();
    }

    /**
     * Returns at once; the base body runs later on the main thread, even if the caller is already
     * there, so callers must not expect its effects on return.
     */
    @Override
    public void preencherNumeroAdmin() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FragmentVCnaTvDiario_.super.preencherNumeroAdmin();
            }
        }
        );
    }

    @Override
    public void imprimirErroValidarCampos() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FragmentVCnaTvDiario_.super.imprimirErroValidarCampos();
            }
        }
        );
    }

    @Override
    public void createProgressDialog() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FragmentVCnaTvDiario_.super.createProgressDialog();
            }
        }
        );
    }

    @Override
    public void dismissProgressDialog() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FragmentVCnaTvDiario_.super.dismissProgressDialog();
            }
        }
        );
    }

    /**
     * mensagem is final so the posted Runnable can capture it; the base method receives the same
     * reference when it runs.
     */
    @Override
    public void OnSucess(final String mensagem) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FragmentVCnaTvDiario_.super.OnSucess(mensagem);
            }
        }
        );
    }

    @Override
    public void OnFailed(final String mensagem) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                FragmentVCnaTvDiario_.super.OnFailed(mensagem);
            }
        }
        );
    }

    /**
     * Returns at once and runs the base body on a BackgroundExecutor worker; any Throwable from it
     * is handed to the default uncaught-exception handler with the worker thread, not thrown to
     * the caller.
     */
    @Override
    public void fetchDadosFaleConosco() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentVCnaTvDiario_.super.fetchDadosFaleConosco();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Same threading as fetchDadosFaleConosco; each call queues a separate task, so repeated calls
     * run the base body once per call.
     */
    @Override
    public void enviarDadosFaleConosco() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    FragmentVCnaTvDiario_.super.enviarDadosFaleConosco();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
