/*
 * Screen for one program with two tabs: the program detail and its comments. afterViews builds the
 * detail fragment from the extras, puts it in the container, registers the tab listener and
 * requests a banner ad. Switching tabs replaces the container's fragment. The detail fragment is
 * kept and reused, while the comments fragment is built anew each time. Activity results are
 * handed to SidebarActivity's shared login helper.
 */
package talvotra.br.tvdiario.views.videos;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.login.compartilhar.CompartilharUtils;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;
import talvotra.br.tvdiario.views.videos.comentarios.ComentarioVideoFragment_;

@EActivity(R.layout.activity_conteiner_detalhe_programa)
public class ConteinerProgramaActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewById
    RadioGroup videoRadioGroup;

    @ViewById
    TextView titulo_janela_textview;

    /**
     * Media id passed to the detail fragment; also the comments id when the fragment has no media
     * loaded.
     */
    @Extra
    Integer idenficador;

    /**
     * Keeps -1 unless the intent carries a tipoMidia extra.
     */
    @Extra
    Integer tipoMidia = -1;

    @ViewById(R.id.compartilhar_imagebutton)
    ImageButton imageButtonCompartilhar;
    /**
     * Playback position read from the detail fragment when the comments tab is chosen.
     */
    public int duracaoVideo = 0;

    @Click(R.id.botaoAovivo)
    public void initFragmentAoVivo() {
        UsuarioUtils.setFragmentAoVivo(this);
    }


    /**
     * Kept across tab switches, so returning to the detail tab shows the same instance rather than
     * a new one.
     */
    DetalheVideoFragment detalheVideoFragment;

    @Bean(CompartilharUtils.class)
    CompartilharUtils compartilharUtils;

    @ViewById
    LinearLayout propagandaRelativeLayout;

    @ViewById(R.id.adView_banner)
    AdView adview;

    @AfterViews
    public void afterViews() {
        detalheVideoFragment = DetalheVideoFragment_.builder().tipoMidia(tipoMidia).idenficador(idenficador).build();
        // The fragment is placed before the listener is registered, so the first tab shows content
        // without any check event.
        swithFragment(detalheVideoFragment);
        videoRadioGroup.setOnCheckedChangeListener(this);
        // An ad failure is only printed, so the screen still opens without the banner.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever is in the container. commitAllowingStateLoss lets the change go through
     * even after state was saved, but that change may be lost if the activity is later restored.
     */
    private void swithFragment(Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.conteiner_detalhe_video, fragment);
        ft.commitAllowingStateLoss();
    }

    @Click(R.id.botomVoltar)
    public void voltar() {
        UsuarioUtils.hideKeyboard(this);
        onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two tab ids are handled; any other id leaves title and content unchanged.
        switch (checkedId) {
            case R.id.detalheProgramaRadioButton:
                titulo_janela_textview.setText(R.string.programa);
                swithFragment(detalheVideoFragment);
                break;
            case R.id.videosProgramaRadioButton:
                titulo_janela_textview.setText(R.string.comentarios);
                // The position is read before the replace, while the detail fragment is still the
                // one in the container.
                duracaoVideo = detalheVideoFragment.getVideoPosition();
                swithFragment(ComentarioVideoFragment_.builder().idVideo(detalheVideoFragment.getMidia() != null ? detalheVideoFragment.getMidia().getId() : idenficador).build());
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so a login started from this screen can finish; this uses
        // SidebarActivity's static loginUtils.
        SidebarActivity.loginUtils.onLoginResult(requestCode, resultCode, data);
    }
}
