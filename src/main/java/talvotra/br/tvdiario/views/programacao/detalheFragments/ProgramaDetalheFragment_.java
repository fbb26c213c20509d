/*
 * Shows the detail page of one program and handles favouriting, scheduling and playlist actions on
 * it. The builder stores a program id, time, schedule id and scheduled-entry id in the arguments
 * bundle under the keys declared here. onCreate copies them into fields and obtains the schedule
 * and login services before the base onCreate runs. onViewCreated binds the text, image, star,
 * add-area and clock views, wires three click handlers and calls afterViews. The four action
 * methods run on a background executor, while the five result methods post to the main thread, so
 * a base-class call to any of them crosses to the matching thread.
 */
package talvotra.br.tvdiario.views.programacao.detalheFragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.LoginService_;
import talvotra.br.tvdiario.service.ProgramacaoService_;

public final class ProgramaDetalheFragment_
    extends ProgramaDetalheFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Bundle keys shared by the builder setters and injectFragmentArguments_; renaming only one
     * side would leave the field unset.
     */
    public final static String ID_PROGRAMA_ARG = "idPrograma";
    public final static String HORA_ARG = "hora";
    public final static String ID_PROGRAMACAO_ARG = "idProgramacao";
    public final static String ID_PROGRAMA_AGENDADO_ARG = "idAgendado";
    /**
     * Main-looper handler behind the five posting overrides.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers init_ and the base onCreate, so the registration goes to this
        // fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ copies the arguments as well as obtaining the services, so both are in place
        // before the base onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookup used for binding; it returns null when the root view is absent.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the detail layout only if the base class supplies no view, without attaching it
        // to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_programacao_detalhe_programa, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so later lookups cannot reach the destroyed views.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs inside onCreate, after build() has called setArguments, so getArguments returns the
        // builder's bundle.
        injectFragmentArguments_();
        programacaoService = ProgramacaoService_.getInstance_(getActivity());
        loginService = LoginService_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the base onViewCreated and reads the root stored by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProgramaDetalheFragment_.FragmentBuilder_ builder() {
        return new ProgramaDetalheFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tituloPrograma = ((TextView) hasViews.findViewById(R.id.tituloDetalhePrograma));
        descricaoPrograma = ((TextView) hasViews.findViewById(R.id.textView_descricao));
        dias = ((TextView) hasViews.findViewById(R.id.textView_dias));
        imageNoticia = ((NetworkImageView) hasViews.findViewById(R.id.imagem_Noticia_Programacao));
        estrelaFavoritos = ((ImageView) hasViews.findViewById(R.id.estrela_favoritos_programa));
        // This field and the next are bound to the same id, so both refer to the same
        // RelativeLayout; the click handler is set through addImageView.
        addImageView = ((RelativeLayout) hasViews.findViewById(R.id.addImagemView));
        relativeLayoutPlaylist = ((RelativeLayout) hasViews.findViewById(R.id.addImagemView));
        imageViewRelogio = ((ImageView) hasViews.findViewById(R.id.imageViewRelogio));
        // Each listener is installed only when its view exists in the layout, so a missing id
        // leaves that control without a handler from here.
        if (estrelaFavoritos!= null) {
            estrelaFavoritos.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProgramaDetalheFragment_.this.favoritarPrograma();
                }

            }
            );
        }
        if (addImageView!= null) {
            addImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProgramaDetalheFragment_.this.clickAddPlayslist();
                }

            }
            );
        }
        {
            // Looked up only for its click and not kept in a field; it triggers the same
            // clickAddPlayslist as the add-image area.
            View view = hasViews.findViewById(R.id.textViewAdicioneAgenda);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProgramaDetalheFragment_.this.clickAddPlayslist();
                    }

                }
                );
            }
        }
        // Runs after all fields are bound and listeners set, so afterViews can use the arguments,
        // services and views together.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no bundle, all four fields keep their current values; with a bundle, each field is
        // set only when its key is present.
        if (args_!= null) {
            if (args_.containsKey(ID_PROGRAMA_ARG)) {
                // A key stored with a null Integer gives a null field, and a value of another type
                // would throw ClassCastException on this cast.
                idPrograma = ((Integer) args_.getSerializable(ID_PROGRAMA_ARG));
            }
            if (args_.containsKey(HORA_ARG)) {
                // Written by the hora setter with putString, so it is read back as a string.
                hora = args_.getString(HORA_ARG);
            }
            if (args_.containsKey(ID_PROGRAMACAO_ARG)) {
                idProgramacao = ((Integer) args_.getSerializable(ID_PROGRAMACAO_ARG));
            }
            if (args_.containsKey(ID_PROGRAMA_AGENDADO_ARG)) {
                idProgramaAgendado = ((Integer) args_.getSerializable(ID_PROGRAMA_AGENDADO_ARG));
            }
        }
    }

    @Override
    public void trocarCorEstrela(final boolean resultado) {
        // The boolean is captured, and the base star update runs later on the main thread with
        // that value.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProgramaDetalheFragment_.super.trocarCorEstrela(resultado);
            }

        }
        );
    }

    @Override
    public void desfavoritarProgramUiThread(final boolean resposta) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProgramaDetalheFragment_.super.desfavoritarProgramUiThread(resposta);
            }

        }
        );
    }

    @Override
    public void uithreadPrograma() {
        // It takes no arguments, so the base body reads fields at the moment it runs, which is
        // after this call returns.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProgramaDetalheFragment_.super.uithreadPrograma();
            }

        }
        );
    }

    @Override
    public void uiThreadDesagendarPrograma(final boolean resposta) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProgramaDetalheFragment_.super.uiThreadDesagendarPrograma(resposta);
            }

        }
        );
    }

    @Override
    public void uithreadPlaylist(final boolean resposta) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ProgramaDetalheFragment_.super.uithreadPlaylist(resposta);
            }

        }
        );
    }

    @Override
    public void sendFavorito() {
        // Zero delay, off the calling thread; any failure is forwarded to the default uncaught
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProgramaDetalheFragment_.super.sendFavorito();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void desfavoritarPrograma() {
        // Dispatched like sendFavorito. The base body runs on an executor thread, so it must not
        // change views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProgramaDetalheFragment_.super.desfavoritarPrograma();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void desagendarPrograma() {
        // Also runs on the executor, so the call returns immediately and the outcome arrives
        // later.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProgramaDetalheFragment_.super.desagendarPrograma();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void agendarPrograma() {
        // Same background dispatch and error forwarding as the other three actions.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ProgramaDetalheFragment_.super.agendarPrograma();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProgramaDetalheFragment_.FragmentBuilder_, ProgramaDetalheFragment>
    {

        @Override
        public ProgramaDetalheFragment build() {
            ProgramaDetalheFragment_ fragment_ = new ProgramaDetalheFragment_();
            // The bundle holds only the values whose setters were called. Keys never set are
            // absent, so injection leaves those fields unchanged.
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProgramaDetalheFragment_.FragmentBuilder_ idPrograma(Integer idPrograma) {
            // Stored with putSerializable so injection can read it back as an Integer; null is
            // accepted and reads back as null.
            args.putSerializable(ID_PROGRAMA_ARG, idPrograma);
            return this;
        }

        public ProgramaDetalheFragment_.FragmentBuilder_ hora(String hora) {
            // Each setter returns the builder, so calls can be chained before build().
            args.putString(HORA_ARG, hora);
            return this;
        }

        public ProgramaDetalheFragment_.FragmentBuilder_ idProgramacao(Integer idProgramacao) {
            args.putSerializable(ID_PROGRAMACAO_ARG, idProgramacao);
            return this;
        }

        public ProgramaDetalheFragment_.FragmentBuilder_ idProgramaAgendado(Integer idProgramaAgendado) {
            args.putSerializable(ID_PROGRAMA_AGENDADO_ARG, idProgramaAgendado);
            return this;
        }

    }

}
