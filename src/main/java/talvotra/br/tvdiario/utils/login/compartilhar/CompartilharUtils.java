/*
 * Shows the share dialog and sends content to the networks the user ticks.
 * compartilharRedesSociais stores the LoginUtils and the live flag, clears the selection and opens
 * an AlertDialog whose window holds a list of networks and confirm and cancel buttons. A row click
 * toggles a check image and a matching flag. The Facebook, Google+ and Twitter rows first ask
 * loginUtils whether that account is signed in; if it is not, they close the dialog and open the
 * login dialog instead. Confirm builds the message text, starts the share for each ticked network
 * and closes the dialog.
 */
package talvotra.br.tvdiario.utils.login.compartilhar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.dialogs.DialogsUtils;
import talvotra.br.tvdiario.utils.login.LoginUtils;
import talvotra.br.tvdiario.utils.login.WhatsAppUtils;

@EBean
public class CompartilharUtils {

    @Bean
    CompartilharAdapter adapter;
    @Bean
    LoginService loginService;
    /**
     * Selection flags are set by row clicks, cleared when a dialog opens and after each share runs
     * on confirm.
     */
    private boolean facebook, google, twitter, whatsapp;
    @RootContext
    Context context;
    /**
     * This is set on each compartilharRedesSociais call, and the click and confirm handlers use
     * it, so they depend on that call having run first.
     */
    private LoginUtils loginUtils;
    private AlertDialog alertDialog;
    /**
     * These constants must match the names in ListarRedes exactly, because row clicks are routed
     * by the text shown in the row's title.
     */
    private final String FACEBOOK = "Facebook";
    private final String TWITTER = "Twitter";
    private final String GOOGLE = "Google+";
    private final String WHATSAPP = "Whatsapp";
    private WhatsAppUtils whatAppUtil = new WhatsAppUtils();
    /**
     * When true, confirm sends the title alone; otherwise the URL is appended to it.
     */
    private boolean isAovivo;

    public CompartilharUtils() {
    }

    public void compartilharRedesSociais(LoginUtils loginUtils, String urlConteudo, String tituloConteudo, Uri imagemConteudo,
                                         boolean isAoVivo) {
        this.loginUtils = loginUtils;
        this.isAovivo = isAoVivo;
        // A new dialog starts with no network ticked, as its fresh rows show.
        facebook = google = twitter = whatsapp = false;

        configurarAlertDialog();
        setupWindowsDialog(urlConteudo, tituloConteudo, imagemConteudo);

    }


    private void configurarAlertDialog() {
        // The dialog is shown before its content is set, so the layout that setupWindowsDialog
        // puts into its window replaces the dialog's own layout instead of being overwritten when
        // the dialog is shown.
        alertDialog = new AlertDialog.Builder(context, R.style.ThemeAlertDialog).create();
        alertDialog.setTitle(context.getString(R.string.compartilhar));
        alertDialog.show();
    }

    private void setupWindowsDialog(String urlShare, String tittleShare, Uri uriShare) {
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_compartilhar_redesocial);
        ListView listRedesSociais = (ListView) window.findViewById(R.id.listaRedesSociaisCompartilhar);
        // The same injected adapter serves every dialog this object opens.
        listRedesSociais.setAdapter(adapter);

        listRedesSociais.setOnItemClickListener(getClickLista());

        configurarBotaoConfimacao(urlShare, window, tittleShare, uriShare);
        setupBotaoCancelarDialog(window);
    }

    private void setupBotaoCancelarDialog(Window window) {
        // Botão Cancelar
        ImageButton btnCancelar = (ImageButton) window.findViewById(R.id.cancelar);
        btnCancelar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }

        });
    }

    private void configurarBotaoConfimacao(final String urlShare, Window window, final String tittleShare,final Uri uriShare) {
        // Botão Confirmar
        ImageButton btnConfirmar = (ImageButton) window.findViewById(R.id.confirmar);
        btnConfirmar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String tittle;
                if(isAovivo){
                    tittle =tittleShare;
                }else{
                    // For a title T and URL U, the text becomes T, a full stop, a line break, then
                    // Acesse: U.
                    tittle = tittleShare+".\nAcesse: "+urlShare;
                }

                // Each flag is cleared once its share has started, so a second confirm with no new
                // clicks sends nothing. Only Facebook also gets the image Uri, and Twitter and
                // WhatsApp get only the text.
                if (facebook) {
                    loginUtils.compartilharFacebook(urlShare, tittle, uriShare);
                    facebook = false;
                }
                if (google) {

                    loginUtils.compartilharGooglePlus(urlShare, tittle);
                    google = false;
                }
                if (twitter) {

                    loginUtils.compartilharTwitter(tittle);
                    twitter = false;
                }
                if (whatsapp) {

                    compartilharWhatsapp(tittle);
                    whatsapp = false;
                }
                // The dialog closes even when nothing was ticked.
                alertDialog.dismiss();
            }
        });
    }

    @NonNull
    private AdapterView.OnItemClickListener getClickLista() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are told apart by their shown title, not by position, so a title changed in
                // ListarRedes without changing the matching constant makes that row's click do
                // nothing.
                String nomeRede = ((TextView) view.findViewById(R.id.tituloRede)).getText().toString();
                ImageView checkBox = (ImageView) view.findViewById(R.id.checkBox);
                // A title that matches none of the four constants has no effect.
                switch (nomeRede) {
                    case FACEBOOK:
                        validarContaFacebook(checkBox);
                        break;
                    case GOOGLE:
                        validarContaGoogle(checkBox);
                        break;
                    case TWITTER:
                        validarContaTwitter(checkBox);
                        break;
                    case WHATSAPP:
                        validarWhatsapp(checkBox);

                        break;
                }
            }
        };
    }

    /**
     * Looks the number up in the contacts first. A known contact gets a WhatsApp chat intent, and
     * an unknown number gets an insert-contact intent named with the administrator string. The
     * intent and the new-contact flag both go to DialogsUtils.
     */
    public void enviarMensagemWhatsapp(String numeroTelefone) {

        Intent intent = null;
        boolean isNovoContato;

        if (whatAppUtil.existeContato(context, numeroTelefone)) {
            // Se o contato existir, somente acessa sua conversa.
            intent = whatAppUtil.conversarComContato(numeroTelefone);
            isNovoContato = false;
        } else {
            // Se o contato não existir, adiciona e redireciona para o seu whatsapp
            intent = whatAppUtil.addContato(context.getString(R.string.administrador_tv_diario), numeroTelefone);
            isNovoContato = true;
        }
        DialogsUtils.createDialogwhatsapp(context,intent,isNovoContato);
    }

    /**
     * isNovoContato is always false here, because this only sends text through WhatsApp and adds
     * no contact.
     */
    public void compartilharWhatsapp(String tittle) {
        boolean isNovoContato = false;
        Intent intent = whatAppUtil.enviarMensagem(tittle);
        DialogsUtils.createDialogwhatsapp(context,intent,isNovoContato);
    }

    /**
     * Toggles only between VISIBLE and INVISIBLE; an image that is GONE stays GONE, so its flag
     * stays false after a click.
     */
    private void alterarVisibilidadeImageView(ImageView checkBox) {
        switch (checkBox.getVisibility()) {
            case View.VISIBLE:
                checkBox.setVisibility(View.INVISIBLE);
                break;
            case View.INVISIBLE:
                checkBox.setVisibility(View.VISIBLE);

                break;
        }
    }

    private void validarContaTwitter(ImageView checkBox) {
        if (loginUtils.isLogadoTwitter()) {
            alterarVisibilidadeImageView(checkBox);
            // The flag is read back from the image after the toggle, so the two always agree:
            // visible means selected.
            twitter = checkBox.getVisibility() == View.VISIBLE;
        } else {
            // Without a Twitter login the share dialog closes, and the ticks already made go with
            // it.
            verificarLogin();
        }
    }

    private void validarContaGoogle(ImageView checkBox) {
        if (loginUtils.isLogadoGooglePlus()) {
            alterarVisibilidadeImageView(checkBox);
            google = checkBox.getVisibility() == View.VISIBLE;
        } else {
            verificarLogin();
        }
    }

    private void validarContaFacebook(ImageView checkBox) {
        if (loginUtils.isLogadoFacebook()) {
            alterarVisibilidadeImageView(checkBox);
            facebook = checkBox.getVisibility() == View.VISIBLE;
        } else {
            verificarLogin();
        }
    }

    /**
     * WhatsApp needs no login check, since the share is sent through an intent to the WhatsApp
     * app.
     */
    private void validarWhatsapp(ImageView checkBox) {
        alterarVisibilidadeImageView(checkBox);
        whatsapp = checkBox.getVisibility() == View.VISIBLE;
    }


    /**
     * The share dialog is closed before the login dialog opens, so the user must start the share
     * again after signing in.
     */
    private void verificarLogin() {
        alertDialog.dismiss();
        UsuarioUtils.createDialogLogin(context);
    }

}
