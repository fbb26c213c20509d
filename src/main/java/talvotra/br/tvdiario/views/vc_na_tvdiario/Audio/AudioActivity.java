/*
 * Drives one recording through a single toggle button. The first press starts MediaRecorder on the
 * chosen file; the next press, the time limit or leaving the screen stops it and enables sending.
 * Sending stops any recording, reads the whole file into memory and finishes with it as the
 * result. The recorder field is the shared state: non-null while recording and null otherwise.
 */
package talvotra.br.tvdiario.views.vc_na_tvdiario.Audio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.io.IOUtils;

import talvotra.br.tvdiario.R;

/**
 * Records an audio message with the microphone and returns it to FragmentVCnaTvDiario: RESULT_OK
 * with the recording's bytes under "result". The recording is written to the file the fragment
 * reads back (setValuePathFile): Music/audiorecordtest.3gp, or Download/audiorecordteste.3gp
 * when the Music file cannot be created.
 */
@EActivity(R.layout.activity_audio)
public class AudioActivity extends AppCompatActivity {

    /**
     * Extra key under which clickEnviarAudio puts the recorded bytes.
     */
    static final String EXTRA_RESULT = "result";
    /** 5 minutes of AMR_NB stay far below the size an Intent extra can carry. */
    static final int DURACAO_MAXIMA = 5 * 60 * 1000;
    /**
     * Request code for the permission dialog; clickGravar checks the microphone permission again
     * on each press.
     */
    static final int PERMISSAO_AUDIO = 10;

    @ViewById
    Button buttonGravar;
    @ViewById
    Button buttonEnviarAudio;
    @ViewById
    TextView textViewStatusAudio;

    /**
     * Non-null only between a successful start and pararGravacao; clickGravar uses this to choose
     * between stopping and starting.
     */
    MediaRecorder recorder;
    /**
     * Path of the last recording, kept after stopping so clickEnviarAudio can read it.
     */
    String arquivoGravado;

    @AfterViews
    public void afterViews() {
        // Sending stays off until a recording has been stopped.
        buttonEnviarAudio.setEnabled(false);
        pedirPermissoes();
    }

    private void pedirPermissoes() {
        // Asks for both permissions at once when either is missing, since the recording goes to
        // shared storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSAO_AUDIO);
        }
    }

    @Click(R.id.buttonGravar)
    public void clickGravar() {
        if (recorder != null) {
            pararGravacao();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            iniciarGravacao();
        } else {
            pedirPermissoes();
        }
    }

    /**
     * The Music file is tried first, as the fragment reads it first. When it cannot be created
     * (no permission, or a platform that refuses this type in Music) the Download name is used.
     */
    String criarArquivo() {
        File music = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath() + "/audiorecordtest.3gp");
        try {
            // A failed mkdirs shows up as an IOException from createNewFile, which sends the code
            // on to the Download fallback.
            music.getParentFile().mkdirs();
            // An existing file from an earlier recording is returned as is.
            if (music.exists() || music.createNewFile()) {
                return music.getPath();
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        // Returned without a creation check; if this path cannot be written either, the failure
        // shows up in the recorder setup in iniciarGravacao and is reported there.
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/audiorecordteste.3gp");
        download.getParentFile().mkdirs();
        return download.getPath();
    }

    void iniciarGravacao() {
        // The file is chosen before the recorder is created, so each recording may land in Music
        // or Download depending on what succeeds at that moment.
        arquivoGravado = criarArquivo();
        recorder = new MediaRecorder();
        try {
            // The setters follow the order MediaRecorder requires: source, output format, file and
            // encoder, then prepare and start; another order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(arquivoGravado);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Caps recording at 300000 ms; when the cap is reached, the info listener below stops
            // the recording as a press would.
            recorder.setMaxDuration(DURACAO_MAXIMA);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        pararGravacao();
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releases the half-configured recorder and clears the field, so the next press tries
            // a fresh start.
            recorder.release();
            recorder = null;
            textViewStatusAudio.setText(R.string.audio_erro_gravar);
            return;
        }
        buttonGravar.setText(R.string.audio_parar);
        // Disabled again because the file is being rewritten.
        buttonEnviarAudio.setEnabled(false);
        textViewStatusAudio.setText(R.string.audio_gravando);
    }

    void pararGravacao() {
        if (recorder == null) {
            return;
        }
        try {
            // Whether stop succeeds or throws, release and the UI reset below still run, so the
            // microphone is let go either way.
            recorder.stop();
        } catch (RuntimeException e) {
            // stop right after start leaves no valid recording
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        buttonGravar.setText(R.string.audio_gravar);
        buttonEnviarAudio.setEnabled(true);
        textViewStatusAudio.setText(R.string.audio_gravado);
    }

    /**
     * Hands the recording back with its bytes under "result"; the fragment reads the same file.
     */
    @Click(R.id.buttonEnviarAudio)
    public void clickEnviarAudio() {
        // Stops a recording still in progress first, so the file is complete before it is read;
        // with nothing recording, this returns at once.
        pararGravacao();
        InputStream stream = null;
        try {
            // Reads the file from start to end into one byte array, so its size is bounded by
            // DURACAO_MAXIMA of AMR_NB audio.
            stream = new FileInputStream(arquivoGravado);
            byte[] audio = IOUtils.toByteArray(stream);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, audio));
            finish();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.audio_erro_gravar, Toast.LENGTH_SHORT).show();
        } finally {
            // Closes the stream on every path, and does nothing when it was never opened.
            IOUtils.closeQuietly(stream);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends a recording when the activity is paused, so the microphone is not kept; the file
        // stays ready to send.
        pararGravacao();
    }
}
