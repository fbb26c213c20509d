/*
 * Hosts a program detail screen. onCreate reads two Integer extras and injects the sharing helper
 * before the base onCreate, then sets the layout. Each setContentView call notifies onViewChanged,
 * which binds the title, radio group, share button and ad views, wires the live and back buttons
 * and calls afterViews. The nested IntentBuilder_ writes the same extra keys that injectExtras_
 * reads and chooses how to launch from a context, a platform fragment or a support fragment.
 */
package talvotra.br.tvdiario.views.videos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.utils.login.compartilhar.CompartilharUtils_;

public final class ConteinerProgramaActivity_
    extends ConteinerProgramaActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra keys shared by IntentBuilder_ and injectExtras_; changing one side alone makes the
     * value absent on arrival.
     */
    public final static String IDENFICADOR_EXTRA = "idenficador";
    public final static String TIPO_MIDIA_EXTRA = "tipoMidia";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only while this activity registers and the base onCreate runs;
        // setContentView comes after it is restored and still reaches onViewChanged because this
        // activity's own notifier is called directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means afterViews runs only once the base
        // onCreate has finished and the extras are injected.
        setContentView(R.layout.activity_conteiner_detalhe_programa);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        compartilharUtils = CompartilharUtils_.getInstance_(this);
    }

    /**
     * Every setContentView overload notifies after the view is set, so each call rebinds all
     * fields, adds fresh click listeners and runs afterViews again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Launch entry points: set extras through the returned builder, then start or startForResult
     * it.
     */
    public static ConteinerProgramaActivity_.IntentBuilder_ intent(Context context) {
        return new ConteinerProgramaActivity_.IntentBuilder_(context);
    }

    public static ConteinerProgramaActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ConteinerProgramaActivity_.IntentBuilder_(fragment);
    }

    public static ConteinerProgramaActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConteinerProgramaActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A missing id leaves its field null, and the two buttons below get a listener only if found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        videoRadioGroup = ((RadioGroup) hasViews.findViewById(R.id.videoRadioGroup));
        titulo_janela_textview = ((TextView) hasViews.findViewById(R.id.titulo_janela_textview));
        imageButtonCompartilhar = ((ImageButton) hasViews.findViewById(R.id.compartilhar_imagebutton));
        propagandaRelativeLayout = ((LinearLayout) hasViews.findViewById(R.id.propagandaRelativeLayout));
        adview = ((AdView) hasViews.findViewById(R.id.adView_banner));
        {
            // botaoAovivo and botomVoltar are wired for clicks only, not kept in fields.
            View view = hasViews.findViewById(R.id.botaoAovivo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConteinerProgramaActivity_.this.initFragmentAoVivo();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.botomVoltar);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ConteinerProgramaActivity_.this.voltar();
                    }

                }
                );
            }
        }
        afterViews();
    }

    /**
     * Runs from init_ and from setIntent; a missing key leaves the field's previous value. Values
     * are cast from getSerializable, so a non-Integer under either key throws ClassCastException
     * during onCreate.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(IDENFICADOR_EXTRA)) {
                idenficador = ((Integer) extras_.getSerializable(IDENFICADOR_EXTRA));
            }
            if (extras_.containsKey(TIPO_MIDIA_EXTRA)) {
                tipoMidia = ((Integer) extras_.getSerializable(TIPO_MIDIA_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-injecting after the new intent is stored lets the fields follow it; keys absent from
        // the new intent keep the old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConteinerProgramaActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used; startForResult checks
         * the support fragment first, then the platform one, then falls back to the context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConteinerProgramaActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ConteinerProgramaActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConteinerProgramaActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Example: built from an Activity with requestCode 3, the call goes through ActivityCompat
         * so that activity's onActivityResult later sees 3; built from a non-Activity context,
         * startActivity is used and the request code is dropped. Options are passed to a platform
         * fragment only on API 16 and up, never to a support fragment.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * Stores the Integer under the key injectExtras_ reads back and returns the builder for
         * chaining.
         */
        public ConteinerProgramaActivity_.IntentBuilder_ idenficador(Integer idenficador) {
            return super.extra(IDENFICADOR_EXTRA, idenficador);
        }

        public ConteinerProgramaActivity_.IntentBuilder_ tipoMidia(Integer tipoMidia) {
            return super.extra(TIPO_MIDIA_EXTRA, tipoMidia);
        }

    }

}
