/*
 * A live chat screen that polls for messages every 10 seconds, fills a list, and sends messages
 * for logged-in users. afterViews wires the input, shows any messages chatService already holds,
 * and starts the polling runnable. Each poll runs fetchComentarios off the UI thread, which
 * refreshes chatService and then calls preencherComentarios back on the UI thread. Sending goes
 * from enviarComentario to the background enviarMensagem; on success it refetches. A single shared
 * toast is replaced rather than stacked. isLongCLick links the long-click and focus listeners, and
 * the static SidebarActivity.FECHOUKEYBOARD flag is set on focus and cleared in onStop.
 */
package talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.chat;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.ItemChat;
import talvotra.br.tvdiario.objetos.Mensagem;
import talvotra.br.tvdiario.objetos.MensagemChat;
import talvotra.br.tvdiario.service.ChatService;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.utils.CustomEditText;
import talvotra.br.tvdiario.utils.StaticObjectAnalytic;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.views.aovivo.AovivoFragment;
import talvotra.br.tvdiario.views.aovivo.FragmentsAovivo.Adapter.AdapterListViewComentarios;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;

@EFragment(R.layout.fragment_ao_vivo_comentarios)
public class ChatFragment extends Fragment implements IListenerChat {

    @ViewById(R.id.listViewComentarios) ListView listViewComentarios;
    @ViewById(R.id.editTextEscreverComentario) CustomEditText editTextEscreverComentario;
    @ViewById(R.id.relativeEnviarComentario) RelativeLayout relativeEnviarComentario;
    @ViewById(R.id.edittextComentario) LinearLayout linearLayout;
    @ViewById(R.id.nenhum_dado) TextView feedback;
    @ViewById(R.id.progress_Bar_loading) ProgressBar loading;
    @Bean(AdapterListViewComentarios.class) AdapterListViewComentarios adapterComentarios;
    @Bean(LoginService.class) LoginService loginService;
    @Bean(ChatService.class) ChatService chatService;
    ProgressDialog progressDialog;

    private boolean isLongCLick = false;

    Toast toast = null;
    Handler handler = new Handler();
    /**
     * Reschedules itself every 10,000 ms only while the fragment is attached; once detached it
     * stops, and onDestroy removes any pending run. When offline with an empty list, the spinner
     * is swapped for the feedback text. When offline with a non-empty list, nothing changes.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if(fragmentEstaAtiva()) {
                if (UsuarioUtils.isConnected(getActivity())) {
                    fetchComentarios();
                } else if (adapterComentarios == null || adapterComentarios.isEmpty()) {
                    if (loading.getVisibility() == View.VISIBLE) {
                        loading.setVisibility(View.INVISIBLE);
                    }
                    if (feedback.getVisibility() != View.VISIBLE) {
                        feedback.setVisibility(View.VISIBLE);
                    }
                }
                handler.postDelayed(runnable, 10000);
            }
        }
    };

    @TextChange(R.id.editTextEscreverComentario)
    void onTextChangesEscreverComentario() {
        // Fires only when the length is exactly 250. Any earlier toast is cancelled first so
        // toasts do not queue up.
        if(editTextEscreverComentario.getText().length() == 250) {
            if(toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getActivity(), R.string.erro_limite_maximo_edit_text, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @UiThread
    public void preencherComentarios() {
        // Needed because this is reached from background work that may finish after the fragment
        // has been detached.
        if(isAdded()) {
            ItemChat itemChat = chatService.getItemChat();
            if (itemChat != null) {
                this.loading.setVisibility(View.INVISIBLE);
                if (feedback.getVisibility() == View.VISIBLE) {
                    feedback.setVisibility(View.GONE);
                }
                ItemChat item = chatService.getItemChat();

                ArrayList<Mensagem> listaComentarios = new ArrayList<>();
                if(item != null) {
                    listaComentarios.addAll(chatService.getItemChat().getMensagens());
                }
                // Reverses the service's order, so messages [a, b, c] are handed to the adapter as
                // [c, b, a].
                Collections.reverse(listaComentarios);
                if (!listaComentarios.isEmpty()) {
                    adapterComentarios.updateListaChat(listaComentarios);
                    adapterComentarios.notifyDataSetChanged();
                    if (feedback.getVisibility() == View.VISIBLE) {
                        feedback.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // On an empty list the adapter is not updated, so messages shown earlier stay
                    // in the list under the "no messages" text.
                    feedback.setText(getString(R.string.feedback_chat_nenhuma_mensagem));
                    feedback.setVisibility(View.VISIBLE);
                }
            } else {
                if (feedback.getVisibility() != View.VISIBLE) {
                    feedback.setVisibility(View.VISIBLE);
                }
                if (loading.getVisibility() == View.VISIBLE) {
                    loading.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @AfterViews
    public void afterViews(){
        configurarEditText();
        listViewComentarios.setAdapter(adapterComentarios);
        // Default text, shown while no chat data exists. preencherComentarios replaces it with the
        // "no messages" text when the chat is empty.
        feedback.setText(getString(R.string.feedback_chat_nada_encontrado));

        ItemChat itemChat = chatService.getItemChat();
        // Fills the list at once from cached data only when messages already exist, so the screen
        // does not wait for the first poll.
        if(itemChat != null) {
            ArrayList<Mensagem> listaComentarios = new ArrayList<>(chatService.getItemChat().getMensagens());
            if(!listaComentarios.isEmpty()){
                preencherComentarios();
            }
        }
        // The handler was created at field initialization, so the runnable runs on that handler's
        // looper, not on the background thread. A delay of 0 means the first poll happens on the
        // next pass of that loop.
        startThread();
    }

    private void configurarEditText() {
        editTextEscreverComentario.setiListenerAovivo(getActivity(), 0);
        editTextEscreverComentario.setOnLongClickListener(getLongClickListener());
        editTextEscreverComentario.setOnFocusChangeListener(getFocusChangeListener());
        Bundle args = getArguments();
        // The input bar starts visible only when the argument "isAberto" is true; otherwise it
        // waits for callBackAnimation.
        if(args != null && args.getBoolean("isAberto")){
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(false, getClass().getName()));
    }

    @NonNull
    private View.OnFocusChangeListener getFocusChangeListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A long press sets isLongCLick before focus arrives, so that focus is dropped
                // without a login check. Otherwise, the first focus while the static flag is false
                // checks login and notifies AovivoFragment. Setting the flag makes later focus
                // events skip this until onStop resets it.
                if(hasFocus && !SidebarActivity.FECHOUKEYBOARD){
                    if (isLongCLick) {
                        isLongCLick = false;
                        editTextEscreverComentario.clearFocus();
                    }else {
                        verificarUsuarioLogado();
                        AovivoFragment.callback(true);
                        SidebarActivity.FECHOUKEYBOARD = true;
                    }

                }
            }
        };
    }

    public void verificarUsuarioLogado() {
        if (loginService.getDadosUsuario() == null) {
            UsuarioUtils.createDialogLogin(getActivity());
            UsuarioUtils.hideKeyboard(getActivity());
        }
    }

    @NonNull
    private View.OnLongClickListener getLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isLongCLick = true;
                // Returning false lets the edit text's default long-press handling still run.
                return false;
            }
        };
    }

    @Background
    public void fetchComentarios() {
        chatService.fetchComentarios();
        preencherComentarios();
    }

    private boolean fragmentEstaAtiva() {
        return getActivity() != null && isAdded();
    }

    @Background
    public void startThread(){
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.editTextEscreverComentario.clearFocus();
        SidebarActivity.FECHOUKEYBOARD = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacks(runnable);
    }

    /**
     * If not logged in, a dialog is shown. If blocked, the text is cleared, the keyboard is closed
     * and a toast is shown. Otherwise the message is sent.
     */
    @Click(R.id.imageEnviarComentario)
    public void enviarComentario(){
        if(loginService.getDadosUsuario() == null){
            UsuarioUtils.createDialog(getActivity());
        }else{
            if(!chatService.isUsuarioBloqueado()){
                enviarMensagem(new MensagemChat(editTextEscreverComentario.getText().toString()));
                // This runs after enviarMensagem is queued, but the @UiThread dismiss is posted to
                // the main thread. That post cannot run before this click handler returns, so
                // progressDialog is always assigned before it is dismissed.
                createProgressDialog();
            } else {
                editTextEscreverComentario.setText("");
                atualizarEstadoTeclado();
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(getActivity(), R.string.chat_indisponivel, Toast.LENGTH_SHORT);
                toast.show();
            }

        }
    }

    @Background
    public void enviarMensagem(MensagemChat msg) {
        UsuarioUtils.setGoogleAnalytics(getActivity(), new StaticObjectAnalytic(true, getClass().getName(), "Tela Banner", "Click botão para Enviar no chat”", "Enviar comentario no chat", null));
        Boolean resposta = chatService.enviarMensagem(msg);
        // A null reply clears the input and closes the keyboard; false only shows the toast and
        // keeps the typed text. Both show the same chat_indisponivel message.
        if(resposta == null){
            imprimirChatIndisponivel(R.string.chat_indisponivel);
        }else if (resposta){
            atualizarListaPosEnvio();
        } else{
            imprimirToast(R.string.chat_indisponivel);
        }
        // Reached on every outcome, so the non-cancelable dialog is always closed.
        dismissProgressDialog();
    }

    @UiThread
    public void imprimirChatIndisponivel(int msg) {
        atualizarEstadoTeclado();
        editTextEscreverComentario.setText("");
        imprimirToast(msg);
    }

    @UiThread
    public void imprimirToast(int msg) {
        if(toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.show();

    }

    public void createProgressDialog(){
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.enviando_mensagem));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @UiThread
    public void dismissProgressDialog(){
        progressDialog.dismiss();
    }

    @UiThread
    public void atualizarListaPosEnvio() {
        atualizarEstadoTeclado();
        fetchComentarios();
    }

    private void atualizarEstadoTeclado() {
        // Clears the text and passes a back key to the custom edit text's onKeyPreIme, so it runs
        // its back-key handling as if Back were pressed while typing.
        KeyEvent keyEvent = new KeyEvent(0, 0);
        editTextEscreverComentario.setText("");
        editTextEscreverComentario.onKeyPreIme(KeyEvent.KEYCODE_BACK, keyEvent);

    }

    @Override
    public void callBackAnimation(boolean isAnimationFinish) {
        // Shows the input bar once the animation has finished, and removes it from the layout
        // otherwise.
        this.linearLayout.setVisibility(isAnimationFinish ? View.VISIBLE : View.GONE);
    }
}
