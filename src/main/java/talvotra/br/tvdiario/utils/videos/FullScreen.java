package talvotra.br.tvdiario.utils.videos;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.views.videos.DetalheVideoFragment;

/**
 * Plays the "Url" it is handed over the whole screen. A video that is not a live stream resumes
 * from the position the detail screen saved, and on back its position is saved under the same key
 * and RESULT_OK tells the detail screen to seek back to it.
 */
@EActivity(R.layout.activity_full_screen)
public class FullScreen extends Activity implements MediaPlayer.OnPreparedListener {

    @Extra("Url")
    String url;

    @Extra("stream")
    boolean stream;

    @ViewById
    VideoView videoFullScreen;

    @ViewById
    ProgressBar loadingFullScreen;

    @AfterViews
    public void afterViews() {
        videoFullScreen.setOnPreparedListener(this);
        videoFullScreen.setVideoPath(url);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loadingFullScreen.setVisibility(View.INVISIBLE);
        if (!stream) {
            videoFullScreen.seekTo(getPreferencias().getInt(DetalheVideoFragment.chaveDuracaoVideo, 0));
        }
        videoFullScreen.start();
    }

    @Override
    public void onBackPressed() {
        if (!stream) {
            getPreferencias().edit().putInt(DetalheVideoFragment.chaveDuracaoVideo, videoFullScreen.getCurrentPosition()).apply();
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private SharedPreferences getPreferencias() {
        return getSharedPreferences(DetalheVideoFragment.PREFS_NAME_CHARED_PREF, MODE_PRIVATE);
    }
}
