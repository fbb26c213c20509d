/*
 * Video screen with two tabs, detail and comments, plus share and live buttons. afterViews picks
 * one of two builders for the detail fragment based on veioPlaylist, shows it, registers the tab
 * listener and requests a banner ad. The static callback hides or shows the ad area and tab bar 80
 * ms after a keyboard change. It works through static view fields that onDestroy clears when they
 * still belong to this screen. Activity results go to SidebarActivity's shared login helper.
 */
package talvotra.br.tvdiario.views.videos;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.login.compartilhar.CompartilharUtils;
import talvotra.br.tvdiario.utils.strings.StringsUtils;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;
import talvotra.br.tvdiario.views.videos.comentarios.ComentarioVideoFragment_;

@EActivity(R.layout.activity_conteiner_detalhe_video)
public class ConteinerVideoActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static, so the views from the most recently injected instance are shared by every instance
     * and by callback; onDestroy drops them while they are still this screen's.
     */
    @ViewById
    public static RadioGroup videoRadioGroup;

    @ViewById
    TextView tituloPagina;

    @ViewById
    ImageView logoFragment;

    @Extra
    Integer idenficador;

    @Extra
    Integer tipoMidia = -1;

    /**
     * Used only on the playlist path, where it is handed to the detail fragment.
     */
    @Extra
    Midias midiasBuscar;

    /**
     * Chooses the builder: true adds midiasBuscar, false builds from tipoMidia and idenficador
     * only.
     */
    @Extra
    boolean veioPlaylist;

    @ViewById(R.id.compartilhar_imagebutton)
    ImageButton imageButtonCompartilhar;


    @ViewById(R.id.botaoAovivo)
    ImageButton imageButtonAovivo;

    public int duracaoVideo = 0;

    /**
     * Shares the media currently in the detail fragment; if none has loaded, only the button
     * animation runs. The link is the shared URL when it is non-null and non-empty, otherwise the
     * SD URL, and either one is shortened by StringsUtils.urlShort.
     */
    @Click(R.id.compartilhar_imagebutton)
    public void compartilhar() {
        UsuarioUtils.setAnimationScale(imageButtonCompartilhar);
        Midias midias = detalheVideoFragment.getMidia();
        if (midias != null) {
            String link;
            if (midias.getUrlMidiaShared() != null && !midias.getUrlMidiaShared().isEmpty()) {
                link = StringsUtils.urlShort(midias.getUrlMidiaShared());
            } else {
                link = StringsUtils.urlShort(midias.getUrl_sd());
            }
            String titulo = midias.getNome();
            // The image address is turned into a Uri for the share call; the title is the media
            // name.
            Uri imagem = Uri.parse(midias.getImagem());
            compartilharUtils.compartilharRedesSociais(SidebarActivity.loginUtils, link, titulo, imagem, false);
        }
    }

    @Click(R.id.botaoAovivo)
    public void initFragmentAoVivo() {
        // The scale animation starts before switching to the live screen.
        UsuarioUtils.setAnimationScale(imageButtonAovivo);
        UsuarioUtils.setFragmentAoVivo(this);
    }


    DetalheVideoFragment detalheVideoFragment;

    @Bean(CompartilharUtils.class)
    CompartilharUtils compartilharUtils;

    /**
     * Static like videoRadioGroup, so callback can reach the ad area without an instance.
     */
    @ViewById
    static LinearLayout propagandaRelativeLayout;

    @ViewById(R.id.adView_banner)
    AdView adview;

    @AfterViews
    public void afterViews() {
        if (!veioPlaylist) {
            // Non-playlist path: the fragment loads its media from the id and type.
            detalheVideoFragment = DetalheVideoFragment_.builder().tipoMidia(tipoMidia).idenficador(idenficador).isPlaylist(veioPlaylist).build();
        } else {
            detalheVideoFragment = DetalheVideoFragment_.builder().tipoMidia(tipoMidia).idenficador(idenficador).midiasBuscar(midiasBuscar).isPlaylist(veioPlaylist).build();
        }
        swithFragment(detalheVideoFragment);
        // The listener is set after the first fragment is placed, so the initial tab needs no
        // check event.
        videoRadioGroup.setOnCheckedChangeListener(this);
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the container's fragment; commitAllowingStateLoss permits the commit after state is
     * saved, at the risk of the change being lost on restore.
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
        // Each case sets the content, title and top-bar icon together; other ids are ignored.
        switch (checkedId) {
            case R.id.detalheProgramaRadioButton:
                swithFragment(detalheVideoFragment);
                tituloPagina.setText(this.getResources().getText(R.string.header_video));
                logoFragment.setImageResource(R.mipmap.videos_tab);
                break;
            case R.id.videosProgramaRadioButton:
                // The playback position is captured before the detail fragment leaves the
                // container.
                duracaoVideo = detalheVideoFragment.getVideoPosition();
                tituloPagina.setText(this.getResources().getText(R.string.comentarios));
                logoFragment.setImageResource(R.mipmap.comentariostopbar);
                // The comments fragment is built anew on each switch and receives the id of the
                // media shown, which the playlist path passes without an idenficador extra.
                swithFragment(ComentarioVideoFragment_.builder().idVideo(detalheVideoFragment.getMidia() != null ? detalheVideoFragment.getMidia().getId() : idenficador).build());
                break;

        }
    }

    public static boolean FECHOUKEYBOARD = false;

    /**
     * isOpen true hides the ad area and tab bar, false shows them, each after 80 ms. new Handler()
     * binds to the calling thread's Looper, so this must be called from a thread that has one,
     * usually the main thread. It acts on whichever views were injected last.
     */
    public static void callback(boolean isOpen) {
        if (isOpen) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    propagandaRelativeLayout.setVisibility(View.GONE);
                    videoRadioGroup.setVisibility(View.GONE);
                }
            }, 80);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been destroyed since onStop called this.
                    if (videoRadioGroup != null) {
                        propagandaRelativeLayout.setVisibility(View.VISIBLE);
                        videoRadioGroup.setVisibility(View.VISIBLE);
                    }
                }
            }, 80);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing false makes the tab bar and ad area visible again when the screen comes back,
        // even if the keyboard had hidden them.
        callback(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares by reference with this activity's own radio group. A newer instance may already
        // have overwritten the statics, and those must not be cleared.
        if (videoRadioGroup == findViewById(R.id.videoRadioGroup)) {
            videoRadioGroup = null;
            propagandaRelativeLayout = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so a share or login flow started here can complete through the static
        // loginUtils.
        SidebarActivity.loginUtils.onLoginResult(requestCode, resultCode, data);
    }
}
