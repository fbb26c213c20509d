/*
 * Shows a live video stream above a switchable side panel (chat, poll or real-time feed) and
 * animates the video area away so the panel can take the whole height. After the views are
 * injected, the stream data is fetched on a background thread and handed back to the UI thread,
 * which sets the video path; playback starts once the media player reports it is prepared. A tap
 * on the up button or the panel's own request runs a 300 ms animation whose direction is kept in
 * subir, with alturaPainel fixed at its start. The video view's alpha doubles as the position
 * flag: 0 means the panel is up. The static listener and radio group let static code reach the
 * current instance.
 */
package talvotra.br.tvdiario.views.aovivo;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.VideoAovivo;
import talvotra.br.tvdiario.service.AovivoService;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.utils.CacheUtils;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.videos.FullScreen_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.AovivoEnquete;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.AovivoEnquete_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.AovivoTempoReal_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.chat.ChatFragment;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.chat.ChatFragment_;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.chat.IListenerChat;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;

/**
 * AndroidAnnotations builds a subclass from these annotations that injects the views and beans and
 * wires the click, background and UI-thread methods. The class is its own radio, media-player and
 * animator listener, so every callback lands on this instance's state.
 */
@EFragment(R.layout.fragment_ao_vivo)
public class AovivoFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, IListenerChat,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    @ViewById(R.id.imageButtonUpScreen)
    ImageButton buttom_UpScream;
    /**
     * Set in afterViews and cleared in onDestroy only while it still points here, so a newer
     * instance's registration survives an older one being destroyed.
     */
    public static IListenerChat listenerAovivo;

    /**
     * Static so the static callback method can reach it; it holds the view of the instance
     * injected most recently.
     */
    @ViewById(R.id.RadioGroup)
    static RadioGroup radioGroup;

    @Bean(AovivoService.class)
    AovivoService aovivoService;

    /**
     * Replaced with a fresh ChatFragment_ each time the chat tab is chosen.
     */
    public ChatFragment fragmentComentario;

    @ViewById(R.id.VideoStream)
    VideoView videoStream;

    @ViewById(R.id.linearVideoView)
    LinearLayout linearVideo;

    @ViewById(R.id.relativeclicksubirela)
    RelativeLayout relativeClickSubir;

    @ViewById(R.id.imageButtonParar)
    ImageButton imageButtonPararVideo;

    @ViewById
    ProgressBar loadingVideo;

    @ViewById
    ImageView playImageButton;

    //Screen
    @ViewById(R.id.relativeLayoutVideoStream)
    RelativeLayout relativeVideo;
    /**
     * True while playing, so the next press of the stop button pauses; kept in step wherever the
     * video is paused or started.
     */
    private boolean isPararVideo = true;
    /**
     * Playback position in milliseconds, recorded only when the stop button pauses the video.
     */
    public int tempoVideo;

    @Bean(LoginService.class)
    LoginService loginService;

    /**
     * Direction of the running animation: true moves the panel up over the video, false brings it
     * back down; read by both animator callbacks.
     */
    boolean subir = true;
    // The panel's height when the upward animation starts; each frame adds to it, not to the last frame's.
    int alturaPainel;

    @ViewById(R.id.textView2)
    TextView nomePrograma;

    @AfterViews
    public void afterViews() {

        // Registered first, so the static hook points at this instance before any panel can call
        // it.
        listenerAovivo = this;

        fragmentComentario = new ChatFragment_();
        // The chat panel starts as the one told when a panel animation ends.
        listenerComentario = fragmentComentario; //Carrega o listener do Chat fragment
        switchFragment(fragmentComentario);
        // Chat is the first panel, so the button starts with the keyboard icon.
        setImageKeyboard();
        videoStream.setOnErrorListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        if (UsuarioUtils.isConnected(getActivity())) {
            getVideoAovivo();
        } else {
            // Offline, a fetch is still started if the service already holds a video; the spinner
            // is hidden and the no-connection message shown either way.
            if (aovivoService.getAovivoVideo() != null)
                getVideoAovivo();
            loadingVideo.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), R.string.sem_conexao_internet, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Runs off the main thread, so the blocking fetch does not freeze the UI; the result is then
     * posted to the UI thread.
     */
    @Background
    public void getVideoAovivo() {

        aovivoService.fetchVideoAovivo();
        UithreadVideoAovivo();
    }

    @UiThread
    public void UithreadVideoAovivo() {
        //Caso o fragmente tenha sido criado
        if (isAdded()) {

            // Guarded by isAdded because the fetch can finish after the fragment has left its
            // activity, when getActivity would be null.
            VideoAovivo videoAovivo = aovivoService.getAovivoVideo();

            if (videoAovivo != null) {
                nomePrograma.setText(videoAovivo.getPrograma_atual());
                String link = videoAovivo.getUrl();
                //Verifica se o link do video é nullo

                if (link != null) {
                    // Preparing is asynchronous; onPrepared later hides the spinner and starts
                    // playback.
                    videoStream.setVideoPath(link);
                    videoStream.setOnPreparedListener(this);
                    videoStream.setOnErrorListener(this);
                    return;
                }
            }
            // Nothing to play: the spinner goes and the message shows.
            loadingVideo.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), R.string.nao_carregou_video, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loadingVideo.setVisibility(View.INVISIBLE);
        videoStream.start();
    }


    /**
     * Shows or hides the sidebar banner and the radio group together: true hides both (GONE),
     * false shows them. The change runs 80 ms later through a Handler on the calling thread's
     * looper.
     */
    public static void callback(boolean isOpen) {
        final int visibilidade = (isOpen) ? View.GONE : View.VISIBLE;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SidebarActivity.relativeLayoutBanner.setVisibility(visibilidade);
                radioGroup.setVisibility(visibilidade);
            }
        }, 80);
    }

    private IListenerChat listenerComentario;

    @Click(R.id.fullScreen)
    public void setFullscreen() {
        VideoAovivo aovivoVideo = aovivoService.getAovivoVideo();
        if (aovivoVideo != null && aovivoVideo.getUrl() != null) {
            Intent videointent = new Intent(getActivity(), FullScreen_.class);
            videointent.putExtra("Url", aovivoVideo.getUrl());
            videointent.putExtra("stream", true);
            // Sends the stream URL and a stream flag to the full-screen screen, with request code
            // 69.
            startActivityForResult(videointent, 69);
        } else
            Toast.makeText(getActivity(), R.string.nao_carregou_video, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache and shows the sidebar's live button again when this screen goes away.
        CacheUtils.deleteCache(getActivity());
        SidebarActivity.buttonAovivo.setVisibility(View.VISIBLE);
        if (listenerAovivo == this)
            listenerAovivo = null;
    }

    @Click(R.id.imageButtonParar)
    public void playPauseVideo() {
        // While playing, pauses and records the position; otherwise restarts and sets the stop
        // icon back.
        if (isPararVideo) {
            pararVideo();
            tempoVideo = videoStream.getCurrentPosition();
            imageButtonPararVideo.setBackgroundResource(R.mipmap.play);
        } else {
            videoStream.start();
            isPararVideo = true;
            imageButtonPararVideo.setBackgroundResource(R.mipmap.stop);
        }
    }


    /**
     * Pauses, clears the playing flag and shows the pause overlay and play button icons; onPause
     * and onStop call it too.
     */
    public void pararVideo() {
        videoStream.pause();
        isPararVideo = false;
        playImageButton.setBackgroundResource(R.mipmap.pause);

        imageButtonPararVideo.setBackgroundResource(R.mipmap.play);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the banner and radio group, which may have been hidden while the keyboard was
        // open.
        callback(false);
        pararVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pararVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback on every return to the screen, even if the user had paused before
        // leaving.
        videoStream.start();
        isPararVideo = true;
        imageButtonPararVideo.setBackgroundResource(R.mipmap.stop);
    }

    @Override
    public void onStart() {
        super.onStart();


        //Google
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, getClass().getName()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback and releases the player together with the view.
        videoStream.stopPlayback();

    }

    public void switchFragment(Fragment fragment) {

        // Uses the activity's fragment manager; replace removes whichever panel is in the frame,
        // and the commit runs later, not at once.
        FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayoutRatioChat, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Same listeners and 300 ms duration for both directions; subir, set before this call, tells
     * the callbacks which way they are going.
     */
    private void configurarValueAnimator(ValueAnimator anim) {
        anim.addUpdateListener(this);
        anim.addListener(this);
        anim.setDuration(300);
        anim.start();
    }

    public void setAnimationSubirScreen() {
        SidebarActivity.isbuttonAovivoClicked = true;
        setImageSeta(false);
        subir = true;
        // Taken before any frame changes the panel's layout params.
        alturaPainel = linearVideo.getHeight();

        // Runs from the video area's height down to 0, which moves the panel's top from below the
        // video up to the top.
        ValueAnimator anim = ValueAnimator.ofFloat(relativeVideo.getMeasuredHeight(), 0);
        configurarValueAnimator(anim);
    }

    /**
     * Picks the button icon from the panel actually in the frame: the keyboard for chat, the
     * maximize arrow for anything else.
     */
    public void setImagemBotaoSubirTela() {
        //Retorna o primeiro fragmente de fragmentos por frames
        Fragment fragment = getFragmentManager().findFragmentById(R.id.frameLayoutRatioChat);
        //verifica se o primeiro fragments é uma instancia do ChatFragment
        if (fragment instanceof ChatFragment) {
            setImageKeyboard();//Tipo do botão do teclado
        } else
            setImageSeta(true);//troca o botão do teclado para seta
    }

    public void setAnimationDescerScreen() {
        SidebarActivity.isbuttonAovivoClicked = false;
        setImagemBotaoSubirTela();
        // A hidden radio group means the keyboard state is active, so the keyboard is closed and
        // the banner and tabs are restored.
        if (radioGroup.getVisibility() == View.GONE) {
            UsuarioUtils.hideKeyboard(getActivity());
            SidebarActivity.FECHOUKEYBOARD = false;
            callback(false);
        }
        // The video is made visible again before the panel slides down to uncover it.
        videoStream.setAlpha(1);
        subir = false;

        ValueAnimator anim = ValueAnimator.ofFloat(0, relativeVideo.getMeasuredHeight());
        configurarValueAnimator(anim);
    }

    @Click({R.id.imageButtonUpScreen, R.id.relativeclicksubirela})
    public void subirTela() {
        // Blocks repeated taps during the 300 ms animation; both branches of onAnimationEnd enable
        // them again.
        relativeClickSubir.setEnabled(false);
        buttom_UpScream.setEnabled(false);
        // Alpha 0 is set only at the end of the upward animation, so it means the panel is up and
        // the next tap brings it down.
        if (videoStream.getAlpha() == 0)
            setAnimationDescerScreen();
        else
            setAnimationSubirScreen();

    }

    public void verificarPosicaoTela(boolean isChat) {
        // With the panel up, the minimize arrow shows whatever the tab; otherwise the icon follows
        // the tab.
        if (videoStream.getAlpha() == 0) {
            setImageSeta(false);
        } else
            verificarFragmentIdentificador(isChat);

    }

    public void setImageSeta(boolean isSubir) {
        if (isSubir)
            buttom_UpScream.setBackgroundResource(R.mipmap.maximizar);
        else
            buttom_UpScream.setBackgroundResource(R.mipmap.minimizar);
        // Layout sizes are changed in place to the arrow's dimensions; setImageKeyboard uses
        // different ones, so each icon switch resizes the button.
        buttom_UpScream.getLayoutParams().width = (int) getResources().getDimension(R.dimen.imageview_width_seta);
        buttom_UpScream.getLayoutParams().height = (int) getResources().getDimension(R.dimen.imageview_height_seta);
    }

    public void setImageKeyboard() {
        buttom_UpScream.setBackgroundResource(R.mipmap.teclado);
        buttom_UpScream.getLayoutParams().width = (int) getResources().getDimension(R.dimen.imageview_width);
        buttom_UpScream.getLayoutParams().height = (int) getResources().getDimension(R.dimen.imageview_height);
    }

    public void verificarFragmentIdentificador(boolean isChat) {

        if (isChat)
            setImageKeyboard();
        else
            setImageSeta(true);
    }

    //Troca o estado dos botôes de subir e desceras telas
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each tab replaces the panel with a new instance. Chat also gets an isAberto argument:
        // true when the video is hidden (alpha 0), false otherwise.
        switch (checkedId) {

            case R.id.temporeal_radiobutton_aovivo:

                verificarPosicaoTela(false);
                // The real-time panel does not become listenerComentario, so animation ends keep
                // going to the previous panel.
                switchFragment(new AovivoTempoReal_());
                break;

            case R.id.enquetes_radiobutton_aovivo:

                verificarPosicaoTela(false);
                switchFragment(getAovivoEnquete());
                break;

            case R.id.chat_radiobutton_aovivo:
                verificarPosicaoTela(true);

                fragmentComentario = new ChatFragment_();
                listenerComentario = fragmentComentario;
                Boolean isAberto = false;
                if (videoStream.getAlpha() == 0) {
                    isAberto = true;
                }

                Bundle args = new Bundle();
                args.putBoolean("isAberto", isAberto);
                fragmentComentario.setArguments(args);
                switchFragment(fragmentComentario);
                break;
        }
    }

    /**
     * The poll panel becomes the one told when animations end.
     */
    private AovivoEnquete getAovivoEnquete() {
        AovivoEnquete aovivoEnquete = new AovivoEnquete_();
        listenerComentario = aovivoEnquete;
        return aovivoEnquete;
    }

    @Override
    public void callBackAnimation(boolean isAnimationFinish) {
        // Lets the current panel ask for the same up or down toggle as the button; the flag it
        // passes is not used.
        subirTela();
    }

    //Click do video
    @Click(R.id.linearVideoView)
    public void clique() {

        // Toggles playback and shows the overlay icon for one second: pause when pausing, play
        // when starting.
        if (videoStream != null) {
            if (videoStream.isPlaying())
                pararVideo();
            else {
                videoStream.start();
                isPararVideo = true;
                playImageButton.setBackgroundResource(R.mipmap.play_video);
                imageButtonPararVideo.setBackgroundResource(R.mipmap.stop);
            }
            playImageButton.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playImageButton.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }


    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        loadingVideo.setVisibility(View.INVISIBLE);
        // Returning false leaves the error unhandled, so the platform's default handling still
        // runs after the spinner is hidden.
        return false;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (subir) {

            // Hiding by alpha rather than visibility keeps the layout and sets the flag that
            // subirTela and the tab logic read.
            videoStream.setAlpha(0);


            int largura = linearVideo.getWidth();

            // The panel's final height is its starting height plus the video area. For example, a
            // 600 px panel over a 400 px video ends at 1000 px.
            int altura = alturaPainel + relativeVideo.getHeight();

            linearVideo.setLayoutParams(new RelativeLayout.LayoutParams(largura, altura));

            // The current panel is told the panel is now up, and taps are allowed again.
            listenerComentario.callBackAnimation(true);
            relativeClickSubir.setEnabled(true);
            buttom_UpScream.setEnabled(true);

        } else {

            int largura = linearVideo.getWidth();

            int altura = ViewGroup.LayoutParams.WRAP_CONTENT;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(largura, altura);


            //Ajusta a tela
            linearVideo.setY(0);
            // The panel's top is at 0 because the upward animation's params had no rules, so
            // setY(0) clears the translation from the last frame and the BELOW rule alone places
            // it.
            videoStream.setMinimumHeight(0);

            // WRAP_CONTENT and the BELOW rule put the panel back under the video area at its
            // natural height.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.relativeLayoutVideoStream);

            listenerComentario.callBackAnimation(false);
            linearVideo.setLayoutParams(layoutParams);

            relativeClickSubir.setEnabled(true);
            buttom_UpScream.setEnabled(true);
        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {


        // Going up, each frame sets the offset and a height of alturaPainel plus the offset; new
        // params without rules leave the translation as the only positioning. With a 600 px panel
        // and a 400 px video, the first frame is offset 400 at height 1000 and the last is offset
        // 0 at height 600. Going down, only the offset moves, from 0 to the video height.
        if (subir) {
            float val = (Float) animation.getAnimatedValue();
            linearVideo.setTranslationY(val);
            int largura = linearVideo.getWidth();

            int altura = alturaPainel + (int) val;

            linearVideo.setLayoutParams(new RelativeLayout.LayoutParams(largura, altura));

        } else {
            float val = (Float) animation.getAnimatedValue();
            linearVideo.setTranslationY(val);
        }

    }
}
