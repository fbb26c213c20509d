/*
 * Free-text answer form for an open poll. afterViews shows the poll title and wires listeners on
 * the edit text. The send button opens a progress dialog and posts the text in the background. The
 * result either reloads AovivoEnquete in frameLayoutRatioChat or shows an error toast. Focus on
 * the field drives the live screen's animation through static state in AovivoFragment and
 * SidebarActivity, and onStop resets that state.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Enquete;
import talvotra.br.tvdiario.service.AovivoService;
import talvotra.br.tvdiario.utils.CustomEditText;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.AovivoEnquete;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.AovivoEnquete_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.Adapter_ItemViewQuestionario.ObjectEnvioEnquete;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;

@EFragment(R.layout.fragment_ao_vivo_enquete_envio_opiniao)
public class FragmentComentarios extends Fragment implements IlistenerComentarioEnquete {
    @Bean(AovivoService.class)
    AovivoService aovivoService;

    @ViewById(R.id.editextEnquete)
    CustomEditText editText;

    @ViewById(R.id.textview_tituloEnquete)
    TextView textoEnquete;


    ProgressDialog progressDialog;

    @ViewById(R.id.scrollViewEnquete)
    ScrollView scrollView;

    Enquete enquete;

    @AfterViews
    public void afterViews() { enquete = aovivoService.getDadosEnquete();
        if (enquete != null) {
            textoEnquete.setText(enquete.getTitulo());
            configurarEdittext();
        }
    }

    private void configurarEdittext() {
        editText.setiListenerAovivo(getActivity(), 0);
        editText.setOnLongClickListener(eventoLongClickEditText);
        editText.setOnTouchListener(eventoTouchEditText);
        editText.setOnFocusChangeListener(eventoFocusEditText);
    }

    /**
     * Set by a long press so that the focus change which follows it does not start the keyboard
     * animation. The next focus change that does not start the animation clears it.
     */
    private boolean isLongCLick = false;
    View.OnLongClickListener eventoLongClickEditText = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            isLongCLick = true;
            // Returning false lets the edit text's own long-press handling still run.
            return false;
        }
    };

    View.OnTouchListener eventoTouchEditText = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            // While a finger is down, the scroll view is told not to intercept touches, so drags
            // reach the field. On release, the scroll view takes touches again.
            if (ev.getAction() == MotionEvent.ACTION_UP)
                scrollView.requestDisallowInterceptTouchEvent(false);
            else scrollView.requestDisallowInterceptTouchEvent(true);

            return false;
        }
    };

    View.OnFocusChangeListener eventoFocusEditText = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus starts the open animation only once per keyboard opening, as tracked
            // by FECHOUKEYBOARD, and never right after a long press. callBackAnimation(true) is
            // skipped while isbuttonAovivoClicked is set.
            if (hasFocus && !SidebarActivity.FECHOUKEYBOARD && !isLongCLick) {
                if(!SidebarActivity.isbuttonAovivoClicked){
                    AovivoFragment.listenerAovivo.callBackAnimation(true);
                }

                AovivoFragment.callback(true);
                SidebarActivity.FECHOUKEYBOARD = true;
            } else {
                // Any other focus change, including losing focus, resets the long-press flag and
                // clears focus from the field.
                isLongCLick = false;
                editText.clearFocus();
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Resetting FECHOUKEYBOARD lets the next focus, after the user returns, start the
        // animation again.
        editText.clearFocus();
        SidebarActivity.FECHOUKEYBOARD = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A send still running when the form goes can no longer close its dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @UiThread
    public void switchFragment(boolean resultado) {
        if (isAdded()) {
            // enviarEnquete creates progressDialog before starting the background send, so it
            // exists whenever this runs.
            progressDialog.dismiss();
            if (resultado) {
                // On success a fresh AovivoEnquete replaces this form, so the poll is fetched and
                // rendered again.
                AovivoEnquete aovivoEnquete = new AovivoEnquete_();

                FragmentManager manager = getActivity().getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.frameLayoutRatioChat, aovivoEnquete);
                // The answer may come back after the app went to the background.
                ft.commitAllowingStateLoss();
            } else {
                Toast.makeText(getActivity(), R.string.erro_responder_enquete, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Click(R.id.buttonEnviarEnquete)
    public void enviarEnquete() {
        // Without a poll there is nothing to answer.
        if (enquete == null)
            return;
        progressDialog = new ProgressDialog(getActivity());//inicializar a progress
        progressDialog.setMessage("Enviando...");
        progressDialog.show();//inicia a progress
        String conteudo = editText.getText().toString();
        Integer id = enquete.getIdentificador();

        ObjectEnvioEnquete objectEnvio = new ObjectEnvioEnquete(conteudo, id);
        sendRespostaEnqueteTextolivre(objectEnvio);
    }

    @Background
    public void sendRespostaEnqueteTextolivre(ObjectEnvioEnquete objectEnvioEnquete) {
        // Runs off the main thread. The service call's boolean result is handed to switchFragment,
        // which runs on the UI thread.
        boolean resultado = aovivoService.enviarDadosEnqueteTextoLivre(objectEnvioEnquete);
        switchFragment(resultado);
    }

    @Override
    public void callbackEnquete() {
        editText.clearFocus();
    }
}
