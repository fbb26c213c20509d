/*
 * Wires what the detail activity's annotations declare: it reads the four extras from the
 * launching intent, binds the radio group, the title and the back button, and offers an intent
 * builder that writes the same extra keys. onCreate reads the extras first. Then setContentView
 * notifies this class's listener, which binds the views and calls afterViews, so afterViews sees
 * both views and extras. Launching through intent(...) is what runs this wiring.
 */
package talvotra.br.tvdiario.views.programacao.detalheFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;

public final class ProgramacaoDetalheActivity_
    extends ProgramacaoDetalheActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier is the current one (see init_) are told when
     * the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These keys are shared by injectExtras_ and the IntentBuilder_ setters; renaming one side
     * alone leaves the matching field null.
     */
    public final static String IDENTIFICADOR_EXTRA = "identificador";
    public final static String IDENTIFICADOR_PROGRAMACAO_EXTRA = "identificadorProgramacao";
    public final static String HORA_EXTRA = "hora";
    public final static String ID_PROGRAMA_AGENDADO_EXTRA = "idProgramaAgendado";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration in init_ lands on it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate and after the extras are read; the override below then fires
        // onViewChanged, which ends by calling afterViews.
        setContentView(R.layout.activity_programacao_detalhe);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the views are bound again, and afterViews runs
        // again, whenever the content view is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProgramacaoDetalheActivity_.IntentBuilder_ intent(Context context) {
        return new ProgramacaoDetalheActivity_.IntentBuilder_(context);
    }

    /**
     * For platform fragments; the builder takes its context from fragment.getActivity() at the
     * moment it is created.
     */
    public static ProgramacaoDetalheActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProgramacaoDetalheActivity_.IntentBuilder_(fragment);
    }

    public static ProgramacaoDetalheActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProgramacaoDetalheActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks that id, and the back-button listener is
        // attached only when the view exists.
        videoRadioGroup = ((RadioGroup) hasViews.findViewById(R.id.videoRadioGroup));
        titulo_janela_textview = ((TextView) hasViews.findViewById(R.id.titulo_janela_textview));
        {
            View view = hasViews.findViewById(R.id.botomVoltar);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ProgramacaoDetalheActivity_.this.voltar();
                    }

                }
                );
            }
        }
        // Runs last, once every view field is assigned.
        afterViews();
    }

    private void injectExtras_() {
        // A missing key leaves its field unchanged, which is null on first creation; the ids are
        // read back as Serializable and cast to Integer.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(IDENTIFICADOR_EXTRA)) {
                identificador = ((Integer) extras_.getSerializable(IDENTIFICADOR_EXTRA));
            }
            if (extras_.containsKey(IDENTIFICADOR_PROGRAMACAO_EXTRA)) {
                identificadorProgramacao = ((Integer) extras_.getSerializable(IDENTIFICADOR_PROGRAMACAO_EXTRA));
            }
            if (extras_.containsKey(HORA_EXTRA)) {
                hora = extras_.getString(HORA_EXTRA);
            }
            if (extras_.containsKey(ID_PROGRAMA_AGENDADO_EXTRA)) {
                idProgramaAgendado = ((Integer) extras_.getSerializable(ID_PROGRAMA_AGENDADO_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras into the fields again, but afterViews is not rerun, so fragments
        // already built keep the values they were given.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProgramacaoDetalheActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProgramacaoDetalheActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ProgramacaoDetalheActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProgramacaoDetalheActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses who launches: a support fragment first, then a platform fragment, then the
         * context. The options bundle is passed only on API 16 and up, where the overloads that
         * take a Bundle exist. A context that is not an Activity cannot receive a result, so in
         * that case the request code is dropped and startActivity is used.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * Stores the value under the key injectExtras_ reads and returns the builder for chaining.
         */
        public ProgramacaoDetalheActivity_.IntentBuilder_ identificador(Integer identificador) {
            return super.extra(IDENTIFICADOR_EXTRA, identificador);
        }

        public ProgramacaoDetalheActivity_.IntentBuilder_ identificadorProgramacao(Integer identificadorProgramacao) {
            return super.extra(IDENTIFICADOR_PROGRAMACAO_EXTRA, identificadorProgramacao);
        }

        public ProgramacaoDetalheActivity_.IntentBuilder_ hora(String hora) {
            return super.extra(HORA_EXTRA, hora);
        }

        public ProgramacaoDetalheActivity_.IntentBuilder_ idProgramaAgendado(Integer idProgramaAgendado) {
            return super.extra(ID_PROGRAMA_AGENDADO_EXTRA, idProgramaAgendado);
        }

    }

}
