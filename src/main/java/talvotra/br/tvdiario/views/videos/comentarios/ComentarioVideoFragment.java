/*
 * Shows the comment tab of a video screen and posts new comments. afterViews sets up the input
 * field, attaches the adapter and starts fetchComentarios, which fetches on a background thread
 * and then hands off to preencherComentarios on the UI thread. Sending runs enviarComentario (UI
 * checks), then enviarMensagem (background post), then resultadoEnvio (UI feedback), and a
 * successful post runs fetchComentarios again so the list and the loading bar are refreshed. The
 * static flag ConteinerVideoActivity.FECHOUKEYBOARD is shared with the activity; this class sets
 * it when the keyboard takes the screen and resets it in onStop.
 */
package talvotra.br.tvdiario.views.videos.comentarios;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.ComentariosMidias;
import talvotra.br.tvdiario.objetos.MensagemComentario;
import talvotra.br.tvdiario.objetos.MidiasComentario;
import talvotra.br.tvdiario.objetos.Usuario;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.service.MidiasService;
import talvotra.br.tvdiario.utils.CustomEditText;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.videos.ConteinerVideoActivity;

/**
 * Aba de comentarios da tela do video: lista os comentarios do video idVideo e envia um novo pelo
 * MidiasService. O campo usa o codigo de tela 2 do CustomEditText.
 */
@EFragment(R.layout.fragment_comentario_video)
public class ComentarioVideoFragment extends Fragment {

    /**
     * Video whose comments are fetched and to which new comments are sent; read from the fragment
     * arguments in onCreate, before the views are bound.
     */
    @FragmentArg
    Integer idVideo;

    @ViewById(R.id.listViewComentarios)
    ListView listViewComentarios;

    @ViewById(R.id.editTextEscreverComentario)
    CustomEditText editTextEscreverComentario;

    @ViewById(R.id.nenhum_dado)
    TextView feedback;

    @ViewById(R.id.progress_Bar_loading)
    ProgressBar loading;

    @Bean(MidiasService.class)
    MidiasService midiasService;

    @Bean(LoginService.class)
    LoginService loginService;

    /**
     * One adapter per fragment; each fill replaces its list with a new one.
     */
    @Bean
    AdapterComentarioVideo adapter;

    @AfterViews
    public void afterViews() {
        editTextEscreverComentario.setiListenerAovivo(getActivity(), 2);
        editTextEscreverComentario.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Sem usuario abre o dialogo de login; com usuario o teclado esconde a propaganda
                // e as abas, que o voltar do CustomEditText mostra de novo.
                if (hasFocus && !ConteinerVideoActivity.FECHOUKEYBOARD) {
                    // Without a logged-in user, focus and keyboard are dropped before the login
                    // dialog opens, so the field does not stay active behind it.
                    if (loginService.getDadosUsuario() == null) {
                        editTextEscreverComentario.clearFocus();
                        UsuarioUtils.hideKeyboard(getActivity());
                        UsuarioUtils.createDialogLogin(getActivity());
                    } else {
                        ConteinerVideoActivity.callback(true);
                        // While the flag is true, later focus gains skip this whole block, so
                        // callback(true) is not repeated for the same keyboard opening.
                        ConteinerVideoActivity.FECHOUKEYBOARD = true;
                    }
                }
            }
        });
        // The list shows nothing (count 0) until preencherComentarios binds the fetched comments.
        listViewComentarios.setAdapter(adapter);
        fetchComentarios();
    }

    @Override
    public void onStart() {
        super.onStart();
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, getClass().getName()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping focus and resetting the shared flag on stop lets the next focus after returning
        // take the keyboard path again instead of being skipped.
        editTextEscreverComentario.clearFocus();
        ConteinerVideoActivity.FECHOUKEYBOARD = false;
    }

    @Background
    public void fetchComentarios() {
        // Runs off the UI thread; the result is read afterwards through getVideoComentarios, so
        // preencherComentarios must follow this call.
        midiasService.fetchComentarios(idVideo);
        preencherComentarios();
    }

    /**
     * O banco guarda os comentarios de um video so; os de outro video (busca que falhou) nao sao
     * mostrados.
     */
    @UiThread
    public void preencherComentarios() {
        // The post can arrive after the fragment was removed; isAdded guards every view access
        // below.
        if (isAdded()) {
            loading.setVisibility(View.GONE);
            ArrayList<ComentariosMidias> comentarios = new ArrayList<>();
            MidiasComentario midia = midiasService.getVideoComentarios().getMidia();
            // Example: with idVideo 42, a stored midia with id 42 shows its comments, while id 17,
            // a null midia or a null id leaves the list empty and shows the feedback text. A null
            // idVideo never matches, because equals(null) is false.
            if (midia != null && midia.getId() != null && midia.getId().equals(idVideo)) {
                comentarios.addAll(midia.getComentarios());
            }
            // A new list is bound each time, so the adapter never holds the list object owned by
            // the service.
            adapter.bind(comentarios);
            adapter.notifyDataSetChanged();
            feedback.setVisibility(comentarios.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Click(R.id.imageEnviarComentario)
    public void enviarComentario() {
        // Trimmed, so text made only of spaces counts as empty and is not sent.
        String texto = editTextEscreverComentario.getText().toString().trim();
        Usuario usuario = loginService.getDadosUsuario();
        // Checks run in order: no user opens the login dialog, a blocked user gets a toast, and
        // empty text is ignored silently; in all three cases loading stays hidden.
        if (usuario == null) {
            UsuarioUtils.createDialogLogin(getActivity());
        } else if (usuario.isBlocked()) {
            Toast.makeText(getActivity(), R.string.usuario_bloqueado, Toast.LENGTH_SHORT).show();
        } else if (!texto.isEmpty()) {
            // Hidden again by resultadoEnvio on failure, or by preencherComentarios after the
            // refetch on success.
            loading.setVisibility(View.VISIBLE);
            enviarMensagem(new MensagemComentario(new ComentarioVideo(idVideo, texto)));
        }
    }

    @Background
    public void enviarMensagem(MensagemComentario mensagem) {
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(true, getClass().getName(), "Tela Detalhe do Video", "Click botão Enviar comentario", "Enviar comentario do video", null));
        // Blocks this background thread; the boolean outcome drives both the UI feedback and the
        // refetch.
        boolean resultado = midiasService.enviarMensagem(mensagem);
        resultadoEnvio(resultado);
        // On success the list is reloaded so the new comment appears; on failure the current list
        // is kept.
        if (resultado) {
            fetchComentarios();
        }
    }

    @UiThread
    public void resultadoEnvio(boolean resultado) {
        if (resultado) {
            // O mesmo caminho do voltar com o teclado aberto: esconde o teclado e mostra as barras.
            editTextEscreverComentario.setText("");
            editTextEscreverComentario.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            loading.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.erro_enviar_comentario, Toast.LENGTH_SHORT).show();
        }
    }
}
