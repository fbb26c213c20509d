/*
 * Shows one media item's details and plays it in an embedded VideoView with a custom seek bar, a
 * playlist toggle and a fullscreen hand-off. onActivityCreated loads the media from the service
 * chosen by the fragment arguments, fills the text views, wires the seek bar, then sets the stream
 * URL and resumes from a saved position. The playback position lives in SharedPreferences under
 * the static key chaveDuracaoVideo. It is written on pause and before fullscreen, and read when
 * playback starts and when fullscreen returns. Playlist changes call the server on a background
 * thread, then update the button, the media flag and the local store on the UI thread.
 */
package talvotra.br.tvdiario.views.videos;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.Midias;
import talvotra.br.tvdiario.objetos.Programas;
import talvotra.br.tvdiario.objetos.Videos;
import talvotra.br.tvdiario.service.BuscarService;
import talvotra.br.tvdiario.service.DestaquesService;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.service.ProgramacaoService;
import talvotra.br.tvdiario.service.VideosOnDemandService;
import talvotra.br.tvdiario.utils.CacheUtils;
import talvotra.br.tvdiario.utils.CarouselTextView;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.strings.StringsUtils;
import talvotra.br.tvdiario.utils.videos.ConverterMidia;
import talvotra.br.tvdiario.utils.videos.FullScreen_;
import talvotra.br.tvdiario.utils.videos.VideoControlerUtils;
import talvotra.br.tvdiario.views.minha_playlist.MinhaPlayListFragment;

@EFragment(R.layout.fragment_detalhe_video)
public class DetalheVideoFragment extends Fragment implements MediaPlayer.OnPreparedListener {

    /**
     * Name of the preferences file opened in onActivityCreated, where saved playback positions are
     * kept.
     */
    public static final String PREFS_NAME_CHARED_PREF = "PREFS_NAME_CHARED_PREF";
    /**
     * onActivityResult resumes playback only when this code comes back together with RESULT_OK.
     */
    public static final int REQUEST_CODE_FULLSCREEN = 5000;

    /**
     * Key under which the playback position is saved. It is static, so all instances share it, and
     * onActivityCreated sets it to the id of the media shown (the id argument if none was found).
     */
    public static String chaveDuracaoVideo;

    @Bean(DestaquesService.class)
    DestaquesService destaquesService;

    @Bean(VideosOnDemandService.class)
    VideosOnDemandService videosOnDemandService;

    @Bean(LoginService.class)
    LoginService loginService;

    @Bean(BuscarService.class)
    BuscarService buscarVideoService;

    @Bean(ProgramacaoService.class)
    ProgramacaoService programacaoService;

    /**
     * May be null. Then chaveDuracaoVideo is not set from it, and the playlist callbacks skip
     * atualizarbanco.
     */
    @FragmentArg("id")
    Integer idenficador;

    /**
     * Selects the source in preencherMidia: 1 rotating highlight, 2 secondary highlight, 3 search
     * video converted to Midias, 4 app video, 5 the passed midiasBuscar, anything else on-demand.
     * If it stays -1, requestVideoVisualizado reports the view.
     */
    @FragmentArg("tipo_midia")
    Integer tipoMidia = -1;

    /**
     * When true, midiasBuscar is shown as is, atualizarbanco does nothing, and playlist changes
     * refresh the MinhaPlayListFragment screen.
     */
    @FragmentArg
    boolean isPlaylist;

    /**
     * Ready-made media object, used in playlist mode and for tipo_midia 5.
     */
    @FragmentArg("midiasBuscar")
    Midias midiasBuscar;

    private VideoControlerUtils utils;
    private SharedPreferences sharedPreferences;

    @ViewById
    ImageView iconePlayList;

    @ViewById
    TextView detalheVideo;

    @ViewById
    CarouselTextView tituloDetalheVideo;

    @ViewById
    TextView dataDetalheVideo;

    @ViewById
    TextView programaDetalheVideo;

    @ViewById(R.id.VideoStream)
    VideoView videoStream;

    @ViewById(R.id.playImageButton)
    ImageButton playVideo;

    @ViewById(R.id.tempoTotalTextView)
    TextView tempoTotal;

    @ViewById(R.id.tempoAtualImageView)
    TextView tempoAtual;

    @ViewById(R.id.progressVideo)
    SeekBar songProgressBar;

    @ViewById(R.id.mediaControler)
    LinearLayout controlerLayout;

    @ViewById(R.id.relativeAddPlaylist)
    RelativeLayout relativeLayoutPlaylist;

    @ViewById(R.id.progressbar)
    ProgressBar loading;

    @ViewById(R.id.addImagemView)
    ImageView imageView;

    /**
     * Tapping the video area toggles play and pause. It shows the overlay button with the icon set
     * for that branch, then hides it one second later with a Runnable posted on a new main-thread
     * Handler.
     */
    @Click(R.id.cell_mostrar_all_complete)
    public void clique()
    {
        if (videoStream != null){
            if (videoStream.isPlaying()) {
                videoStream.pause();
                playVideo.setBackgroundResource(R.mipmap.pause);
            } else {
                videoStream.start();
                playVideo.setBackgroundResource(R.mipmap.play_video);
            }
            playVideo.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        }
    }

    /**
     * Created with the fragment on the main thread, so mUpdateTimeTask runs there and may touch
     * views.
     */
    private Handler handlerSeekBar = new Handler();

    /**
     * The media shown. preencherViewsVideo, getUrlVideo and imagemAddPlaylist do nothing with it
     * while it is null.
     */
    private Midias midia;

    public Midias getMidia() {
        return midia;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Private preferences file of the app, shared by every instance of this fragment.
        sharedPreferences = getActivity().getSharedPreferences(PREFS_NAME_CHARED_PREF, Activity.MODE_PRIVATE);

        if (idenficador != null)
            chaveDuracaoVideo = idenficador.toString();

        // Must exist before the seek bar listener and mUpdateTimeTask run, since both convert
        // times through it.
        utils = new VideoControlerUtils();

        // preencherMidia must run before the views and the video URL are set, because both read
        // midia.
        preencherMidia();
        if (midia != null)
            chaveDuracaoVideo = midia.getId().toString();

        preencherViewsVideo();

        configurarProgressBar();

        configurarVideoView();
    }

    /**
     * Registers this fragment as the prepared listener, so onPrepared hides the spinner and starts
     * the progress loop. With a null or empty URL no URI is set, but the seek and start calls
     * still run.
     */
    private void configurarVideoView() {
        videoStream.setOnPreparedListener(this);
        String urlSetada = getUrlVideo();
        if (urlSetada != null && !urlSetada.isEmpty())
        {
            videoStream.setVideoURI(Uri.parse(urlSetada));
            videoStream.requestFocus();
        }
        // Resumes from the position last saved for this key, or from 0 when none is saved.
        videoStream.seekTo(sharedPreferences.getInt(chaveDuracaoVideo,0));
        videoStream.start();
    }

    private void configurarProgressBar() {
        // While the thumb is dragged, the update loop is stopped so it cannot move the thumb. On
        // release, the 0–100 progress is turned into milliseconds by utils.progressToTimer using
        // the total duration, the video seeks there, and the loop is restarted.
        songProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                handlerSeekBar.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Removing again before updateProgressBar re-posts leaves only one pending copy of
                // the task.
                handlerSeekBar.removeCallbacks(mUpdateTimeTask);
                int totalDuration = videoStream.getDuration();
                int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
                videoStream.seekTo(currentPosition);

                updateProgressBar();
            }
        });
    }

    /**
     * Leaves the layout's default texts when midia is null.
     */
    private void preencherViewsVideo() {

        if (midia != null) {
            StringsUtils stringsUtils = new StringsUtils();
            String data = stringsUtils.formatarData(midia.getAdicionado_em());

            dataDetalheVideo.setText(data);
            tituloDetalheVideo.setSelected(true);
            tituloDetalheVideo.setFocusable(true);
            tituloDetalheVideo.setText(midia.getNome());
            detalheVideo.setText(midia.getDescricao());
            programaDetalheVideo.setText(preencherNomePrograma());
            // An added item gets the check icon and the fale_conosco selector. Otherwise it gets
            // the add icon and the agendar selector. The playlist callbacks below switch between
            // the same pairs.
            if (midia.isAdicionado()) {
                relativeLayoutPlaylist.setBackgroundResource(R.drawable.selector_fale_conosco_button);
                iconePlayList.setBackgroundResource(R.mipmap.check);
            } else {
                relativeLayoutPlaylist.setBackgroundResource(R.drawable.selector_programacao_agendar);
                iconePlayList.setBackgroundResource(R.mipmap.adicionar_playlist);
            }
        }
    }

    /**
     * Returns an empty string when the media has no program, so the program label is blanked
     * rather than set to null.
     */
    private String preencherNomePrograma() {
        String nomePrograma = "";
        Programas programas = midia.getProgramas();
        if (programas != null) {
            nomePrograma = programas.getNome();
        }
        return nomePrograma;
    }

    /**
     * tipoMidia is unboxed by the switch, so it must not be null when isPlaylist is false.
     */
    private void preencherMidia() {
        if (isPlaylist) {
            midia = midiasBuscar;
        } else {
            switch (tipoMidia) {
                case 1:  // rotativo
                    midia = destaquesService.getVideoRotativoPorId(idenficador);
                    break;
                case 2:  // secundario
                    midia = destaquesService.getVideosSecundariosPorId(idenficador);
                    break;
                case 3:
                    Videos videos = buscarVideoService.getVideoPorId(idenficador);
                    ConverterMidia converterMidia = new ConverterMidia();
                    midia = converterMidia.convertVideoToMidia(videos);
                    break;
                case 4: // tipo app
                    midia = videosOnDemandService.getVideosAppPorId(idenficador);
                    break;
                case 5:
                    midia = midiasBuscar;
                    break;
                default: //ondemand
                    midia = videosOnDemandService.getVideosOnDemandPorId(idenficador);
                    break;
            }
        }
    }

    /**
     * Mirrors the playlist flag into the local store of the service that supplied the media. The
     * parameter tipoMidia shadows the field. Types 3 and 5 fall through to the on-demand store,
     * and in playlist mode nothing is written.
     */
    public void atualizarbanco(Integer identificador, int tipoMidia, boolean isAdicionado) {
        if (!isPlaylist) {
            switch (tipoMidia) {
                case 1: // rotativo
                    destaquesService.atualizarBancoRotativo(identificador, isAdicionado);
                    break;
                case 2: // secundario
                    destaquesService.atualizarBancoSecundario(identificador, isAdicionado);
                    break;
                case 4: // tipo app
                    videosOnDemandService.atualizarBancoApp(identificador, isAdicionado);
                    break;
                default:
                    videosOnDemandService.atualizarBancoOnDemand(identificador, isAdicionado);
                    break;
            }
        }
    }

    /**
     * Picks the stream: SD on a connected mobile network; otherwise HD when present, else SD. For
     * example, on Wi-Fi with url_hd null, url_sd is returned. Returns null when midia is null.
     */
    private String getUrlVideo() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        String url = null;
        if (midia != null) {
            // Mobile data uses the SD version
            NetworkInfo redeMovel = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (redeMovel != null && redeMovel.isConnected()) {
                url = midia.getUrl_sd();
            } else {
                if (midia.getUrl_hd() != null) {
                    url = midia.getUrl_hd();

                } else {
                    url = midia.getUrl_sd();
                }
            }
        }
        return url;
    }

    /**
     * The first refresh runs 100 ms after this call; the task then keeps re-posting itself.
     */
    private void updateProgressBar() {
        handlerSeekBar.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Reads duration and position from the VideoView, formats both labels through utils, and sets
     * the seek bar to a percentage, which matches the max of 100 set in onPrepared.
     */
    private Runnable mUpdateTimeTask = new Runnable() {

        @Override
        public void run() {
            long totalDuration = videoStream.getDuration();
            long currentDuration = videoStream.getCurrentPosition();

            tempoTotal.setText("" + utils.milliSecondsToTimer(totalDuration));
            tempoAtual.setText("" + utils.milliSecondsToTimer(currentDuration));
            int progress = (utils.getProgressPercentage(currentDuration, totalDuration));

            songProgressBar.setProgress(progress);

            // The task reschedules itself every 100 ms, about ten refreshes per second. It stops
            // when removeCallbacks is called from the seek bar listener or in onDestroy.
            handlerSeekBar.postDelayed(this, 100);
        }
    };

    /**
     * Returns the current playback position in milliseconds, not the total length.
     */
    public int getVideoPosition() {
        return videoStream.getCurrentPosition();
    }

    /**
     * Calls start first and then checks isPlaying. If the player is not playing yet, the spinner
     * is shown; onPrepared hides it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoStream != null) {
            videoStream.start();
            if (!videoStream.isPlaying()) {
                loading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Saves the position so configurarVideoView or onActivityResult can resume from it. apply
     * writes the preference asynchronously.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoStream.pause();
        int duracaoVideo = videoStream.getCurrentPosition();
        sharedPreferences.edit().putInt(chaveDuracaoVideo, duracaoVideo).apply();
    }

    /**
     * Runs off the UI thread, so the network call does not block views. The result is handed to
     * uiThreadEnviarDados. midia must be non-null, which imagemAddPlaylist checks before calling.
     */
    @Background
    public void addPlaylist() {

        boolean resultado = videosOnDemandService.enviarVideoPlaylist(midia.getId());
        uiThreadEnviarDados(resultado);

    }

    /**
     * On success it updates the button, the flag on midia, the playlist screen in playlist mode,
     * and the local store. On failure only a toast is shown, and no state changes.
     */
    @UiThread
    public void uiThreadEnviarDados(boolean resultado) {
        if (resultado) {
            relativeLayoutPlaylist.setBackgroundResource(R.drawable.selector_fale_conosco_button);
            iconePlayList.setBackgroundResource(R.mipmap.check);
            Toast.makeText(getActivity(), R.string.adicionou_playlist, Toast.LENGTH_SHORT).show();
            midia.setIsAdicionado(true);

            if (isPlaylist) {
                // Goes through a static reference held by MinhaPlayListFragment, which has to be
                // set while this fragment is in playlist mode.
                MinhaPlayListFragment.minhaPlayList.atualizarTela();
            }

            if (idenficador != null) {

                atualizarbanco(idenficador, tipoMidia, true);
            }

        } else {
            Toast.makeText(getActivity(), getString(R.string.erro_adicionar_playlist), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Logs the analytics event first. It then stops at the first failing check in this order:
     * connection, logged-in user, blocked user. Only then does it add or remove, depending on the
     * current flag of midia.
     */
    @Click({R.id.relativeAddPlaylist, R.id.iconePlayList})
    public void imagemAddPlaylist() {

        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(true, this.getClass().getName(), "ela Detalhe do Video" , "Click botão Playlist ‘ Nome video ' ","Pode ser salvado na PlayList",null));
        boolean isConnected = UsuarioUtils.verificarConecxaoInternet(getActivity());
        if (!isConnected) {
            Toast.makeText(getActivity(), getString(R.string.erro_conexao), Toast.LENGTH_SHORT).show();
        } else if (loginService.getDadosUsuario() == null) {
            UsuarioUtils.createDialogLogin(getActivity());
        } else if (loginService.getDadosUsuario().isBlocked()) {

            Toast.makeText(getActivity(), R.string.usuario_bloqueado, Toast.LENGTH_SHORT).show();
        } else if (midia != null) {
            if (!midia.isAdicionado()) {
                addPlaylist();
            } else {

                removerPlaylist();
            }
        }
    }


    /**
     * Background counterpart of addPlaylist. Its result goes to uiThreadRemoverPlaylist.
     */
    @Background
    public void removerPlaylist() {

        boolean resposta = videosOnDemandService.deleteVideosPlaylist(midia.getId());
        uiThreadRemoverPlaylist(resposta);
    }

    /**
     * Mirrors uiThreadEnviarDados with the add-state icons and the flag set to false. A failed
     * call leaves the button as it was.
     */
    @UiThread
    public void uiThreadRemoverPlaylist(boolean resposta) {

        if (resposta) {
            relativeLayoutPlaylist.setBackgroundResource(R.drawable.selector_programacao_agendar);
            iconePlayList.setBackgroundResource(R.mipmap.adicionar_playlist);
            Toast.makeText(getActivity(), R.string.removeu_playlist, Toast.LENGTH_SHORT).show();
            midia.setIsAdicionado(false);

            if (isPlaylist) {
                MinhaPlayListFragment.minhaPlayList.atualizarTela();
            }
            if (idenficador != null) {
                atualizarbanco(idenficador, tipoMidia, false);
            }

        } else {
            Toast.makeText(getActivity(), getString(R.string.erro_remover_playlist), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only when an HD URL exists, and midia must be non-null here. The position is saved
     * before launching, so the return path resumes from it. FullScreen_ receives the HD URL and
     * stream=false.
     */
    @Click(R.id.fullVideoImageView)
    public void setFullscreen() {
        if (midia.getUrl_hd() != null) {
            videoStream.pause();
            int duracaoVideo = videoStream.getCurrentPosition();
            sharedPreferences.edit().putInt(chaveDuracaoVideo, duracaoVideo).apply();
            Intent videointent = new Intent(getActivity(), FullScreen_.class);
            videointent.putExtra("Url", midia.getUrl_hd());
            videointent.putExtra("stream", false);
            startActivityForResult(videointent, REQUEST_CODE_FULLSCREEN);
        }
    }

    /**
     * Stops the progress loop so it does not keep posting after the fragment is gone, then deletes
     * the app cache.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handlerSeekBar.removeCallbacks(mUpdateTimeTask);
        CacheUtils.deleteCache(getActivity());
    }

    /**
     * Hides the controls and shows the spinner while playback restarts from the saved position.
     * onPrepared is the only place in this class that shows the controls and hides the spinner
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FULLSCREEN) {
            controlerLayout.setVisibility(View.GONE);
            if (videoStream != null) {
                videoStream.seekTo(sharedPreferences.getInt(chaveDuracaoVideo,0));
                videoStream.start();

                loading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs in the background and reports a view only for media opened without a tipo_midia
     * argument, that is, with the default -1.
     */
    @Background
    public void requestVideoVisualizado(){
        if (midia != null && tipoMidia != null && tipoMidia == -1){
            videosOnDemandService.requestVisualizarVideo(midia.getId());
        }
    }

    /**
     * Sets the seek bar max to 100 to match the percentage from getProgressPercentage, reports the
     * view, and starts the 100 ms update loop.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        loading.setVisibility(View.GONE);
        controlerLayout.setVisibility(View.VISIBLE);
        songProgressBar.setProgress(0);
        requestVideoVisualizado();
        songProgressBar.setMax(100);
        updateProgressBar();
    }
}
