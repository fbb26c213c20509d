/*
 * Shows the live poll panel. afterViews uses connectivity and login state to choose between
 * fetching the poll in the background and rendering the poll already held by AovivoService.
 * setDadosEnquete then reads the poll from the service and places a child fragment in
 * frameLayoutRatioChat, or it shows a feedback view instead. When the poll is open and of the
 * free-text type, the child FragmentComentarios is kept in a field, so callBackAnimation can reach
 * it later.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Enquete;
import talvotra.br.tvdiario.objetos.RespostaEnquete;
import talvotra.br.tvdiario.service.AovivoService;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.FragmentComentarioFinalizada_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.FragmentComentarios;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.FragmentComentarios_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.FragmentQuestionario_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.FragmentsEnquete.IlistenerComentarioEnquete;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.chat.IListenerChat;

@EFragment(R.layout.fragment_ao_vivo_enquete_principal)
public class AovivoEnquete extends Fragment implements IListenerChat {

    @Bean(LoginService.class)
    LoginService acesso;

    @Bean(AovivoService.class)
    AovivoService aovivoService;

    @ViewById(R.id.loading)
    ProgressBar loading;

    @ViewById(R.id.feedback)
    TextView feedback;

    @ViewById(R.id.linearSemEnquete)
    LinearLayout linearSemEnquete;

    FragmentComentarios fragmentComentarios;

    IlistenerComentarioEnquete ilistenerComentarioEnquete;
    /**
     * Poll types are matched exactly against these strings. A value from getTipoEnquete that
     * matches neither places no child fragment in any branch.
     */
    String LIVRE = "livre", DIRETA = "direta";

    /**
     * Replaces whatever is in frameLayoutRatioChat. It uses the activity's fragment manager, so it
     * must only run while the fragment is attached; the fetch may end after the app went to the
     * background, so the state may already be saved.
     */
    public void switchFragment(Fragment fragment) {
        FragmentManager manager = getActivity().getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.frameLayoutRatioChat, fragment);
        ft.commitAllowingStateLoss();
    }


    @Background
    public void fetchDadosEnquete() {
        aovivoService.fetchDadosEnquete();
        setDadosEnquete();
    }

    @Override
    public void onStart() {
        super.onStart();
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, getClass().getName()));
    }

    @UiThread
    public void setDadosEnquete() {
        loading.setVisibility(View.GONE);
        // The background fetch may end after the fragment has left its activity. In that state
        // getActivity returns null and getString fails, so all rendering waits on this check.
        if (isAdded()) {
            Enquete enquete = aovivoService.getDadosEnquete();
            // A poll missing its identifier or its start date is treated like no poll at all, and
            // only the generic feedback text appears.
            if (enquete != null && enquete.getIdentificador() != null && enquete.getDataInicio() != null) {
                if (enquete.isFinalizada()) {
                    //responder de acordo com o tipo da enquete livre ou direta
                    if (enquete.getTipoEnquete().equals(LIVRE)) {
                        // A finished free-text poll needs at least one answer for the winner
                        // screen. With an empty answer set, the empty-poll layout is shown and the
                        // method stops there.
                        if (enquete.getRespostas().size() > 0) {
                            switchFragment(new FragmentComentarioFinalizada_());
                        } else {
                            linearSemEnquete.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    if (enquete.getTipoEnquete().equals(DIRETA)) {
                        // verificarSeNaoExisteVencedores returns true when every answer is at 0
                        // percent. The questionnaire is shown only when some answer has votes;
                        // otherwise the "no votes" text is shown.
                        if (!verificarSeNaoExisteVencedores(new ArrayList<>(enquete.getRespostas())))
                            switchFragment(new FragmentQuestionario_());
                        else {
                            feedback.setText(getString(R.string.feedback_sem_votos));
                            feedback.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An open poll that the user has already answered shows the empty-poll layout
                    // rather than a form.
                    if (enquete.isRespondida()) {
                        linearSemEnquete.setVisibility(View.VISIBLE);
                    } else {
                        if (enquete.getTipoEnquete().equals(LIVRE)) {
                            // Held in both fields so callBackAnimation can forward to it later.
                            // The questionnaire branch keeps no reference, so callbacks made after
                            // that branch do nothing.
                            fragmentComentarios = new FragmentComentarios_();
                            ilistenerComentarioEnquete = fragmentComentarios;
                            switchFragment(fragmentComentarios);
                        } else if (enquete.getTipoEnquete().equals(DIRETA)) {
                            switchFragment(new FragmentQuestionario_());
                        }
                    }
                }
            } else {
                feedback.setVisibility(View.VISIBLE);
            }
        }
    }

    @AfterViews
    public void afterViews() {
        // Online with a logged-in user, the poll is fetched. Online without a user, the spinner
        // stops, the feedback text appears and the login dialog opens.
        if(UsuarioUtils.isConnected(getActivity())) {
            if (acesso.getDadosUsuario() != null) {
                fetchDadosEnquete();
            } else {
                loading.setVisibility(View.GONE);
                feedback.setVisibility(View.VISIBLE);
                UsuarioUtils.createDialogLogin(getActivity());
            }
        }else{
            // Offline, only a poll the service already holds can be rendered. The no-connection
            // toast is shown either way.
            if(aovivoService.getDadosEnquete() != null){
                setDadosEnquete();
            }else{
                loading.setVisibility(View.INVISIBLE);
                feedback.setVisibility(View.VISIBLE);
            }
            Toast.makeText(getActivity(), R.string.sem_conexao_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true only for a non-null list in which every percentage has intValue 0. For example,
     * percentages 0 and 0 give true, while 0 and 12 give false. A null list gives false, and an
     * empty list gives true.
     */
    public boolean verificarSeNaoExisteVencedores(ArrayList<RespostaEnquete> respostaEnquetes) {
        boolean isAll0percent = true;

        if (respostaEnquetes != null) {
            for (RespostaEnquete re : respostaEnquetes) {
                if (re.getPercentual().intValue() != 0) isAll0percent = false;
            }
        } else {
            isAll0percent = false;
        }
        return isAll0percent;
    }

    /**
     * Verifica se a tela de chat ja foi criada e se for chama a function callback para esconder o editxt e outros elementos da tela de chat
     *
     * @param isAnimationFinish
     */
    @Override
    public void callBackAnimation(boolean isAnimationFinish) {
        // A true value is ignored. False is forwarded to the free-text child, if one was created,
        // which then clears focus from its text field.
        if(!isAnimationFinish){
            if (fragmentComentarios != null) {
                fragmentComentarios.callbackEnquete();
            }
        }
    }
}
