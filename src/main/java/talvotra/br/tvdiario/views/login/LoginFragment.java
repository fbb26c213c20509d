/*
 * Lets the user sign in to or out of Facebook, Google and Twitter from a three-row list, and keeps
 * the result in a private preferences file. On activity creation it builds the preferences editor,
 * takes the host SidebarActivity's shared LoginUtils and registers itself as that helper's
 * callback. It then restores the saved name, picture and label mode, re-runs the saved Twitter and
 * Facebook logins, and fills the list. LoginUtils reports back through the interface methods,
 * which write flags and user names to preferences. The static isInicio flag picks which label set
 * the rows use and is saved whenever the fragment stops.
 */
package talvotra.br.tvdiario.views.login;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.controllervolley.AppController;
import talvotra.br.tvdiario.utils.UsuarioUtils;
import talvotra.br.tvdiario.utils.login.LoginUtils;
import talvotra.br.tvdiario.views.login.adapter.ItemListaResdesSociais;
import talvotra.br.tvdiario.views.login.adapter.ListaResdesSociaisAdapter;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;

@SuppressWarnings({"ResourceType", "ConstantConditions"})
@EFragment(R.layout.fragment_login)
public class LoginFragment extends Fragment implements IPrrencherFragmentLogin, AdapterView.OnItemClickListener {

    // Same key that preencherInfomacoesIniciais reads as a literal.
    private static final String INICIO = "inicio";

    @Bean(LoginUtils.class)
    LoginUtils loginUtils;

    @Bean
    ListaResdesSociaisAdapter adapter;

    @ViewById(R.id.listaRedesSociais)
    ListView listaRedeSocialLogin;

    // Created in onActivityCreated; every callback that writes preferences needs it, so none may
    // arrive before then.
    private SharedPreferences.Editor editor;

    private static final String MY_PREFS_NAME = "MyPrefsFile";

    @ViewById
    TextView nomeUsuario;

    @ViewById
    CircleImageView imageLoginUser;

    private static final String LOGADO_FACEBOOK = "logou_facebook";
    private static final String LOGADO_GOOGLE = "logou_google";
    private static final String LOGADO_TWITTER = "logou_twitter";

    private static final String NOME_USUARIO_TWITTER = "nomeUsuarioTwitter";
    private static final String NOME_USUARIO_GOOGLE = "nomeUsuarioGoogle";
    private static final String NOME_USUARIO_FACEBOOK = "nomeUsuarioFacebook";

    // Static, so every instance shares it: true selects the enter/leave labels and false the
    // connect/disconnect ones. setImageDefault sets it to true, each successful login sets it to
    // false, and onStop saves it.
    public static boolean isInicio;

    @Override
    public void notifyLoginBGM() {
    }

    @Override
    public void setNomeUser(String name) {
        // commit writes synchronously, while the login callbacks below use apply, which writes in
        // the background.
        editor.putString("nome", name).commit();
        nomeUsuario.setText(name);
    }

    @Override
    public void setImageUser(String url) {

        editor.putString("url", url).commit();

        imageLoginUser.setImageUrl(url, AppController.getInstance().getImageLoader());
    }

    @Override
    public void atualizarViews() {
        atualizarAdapter();
    }

    @Override
    public void logouFacebook(String facebook) {
        isInicio = false;

        atualizarAdapter();

        // Each apply writes every change pending in the shared editor, so the two calls together
        // store both the flag and the name.
        editor.putBoolean(LOGADO_FACEBOOK, true).apply();
        editor.putString(NOME_USUARIO_FACEBOOK, facebook).apply();
    }

    @Override
    public void logouTwitter(String twitter) {
        isInicio = false;
        atualizarAdapter();

        editor.putBoolean(LOGADO_TWITTER, true).apply();
        editor.putString(NOME_USUARIO_TWITTER, twitter).apply();
    }

    @Override
    public void logouGoogle(String google) {
        isInicio = false;
        atualizarAdapter();

        editor.putString(NOME_USUARIO_GOOGLE, google).apply();
        editor.putBoolean(LOGADO_GOOGLE, true).apply();
    }

    @Override
    public void deslogouFacebook() {

        // The name is cleared to an empty string and the flag set to false; the row list is not
        // rebuilt here.
        editor.putString(NOME_USUARIO_FACEBOOK, "").apply();
        editor.putBoolean(LOGADO_FACEBOOK, false).apply();
    }

    @Override
    public void deslogouGoogle() {

        editor.putString(NOME_USUARIO_GOOGLE, "").apply();
        editor.putBoolean(LOGADO_GOOGLE, false).apply();
    }

    @Override
    public void deslogouTwitter() {

        editor.putString(NOME_USUARIO_TWITTER, "").apply();
        editor.putBoolean(LOGADO_TWITTER, false).apply();

    }

    public void hideKeyboard() {
        // Does nothing when no view has focus, since there is then no window token to hide the
        // keyboard from.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((SidebarActivity) getActivity()).AnimationSearchViewSidebar(true);
        hideKeyboard();

        // The editor must exist before registering as the callback below, because the callbacks
        // write through it.
        editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();

        // Replaces the injected helper with the activity's static one, so every login screen
        // shares one helper and its single registered callback.
        loginUtils = SidebarActivity.loginUtils;
        loginUtils.initCallback(this);

        // Runs before the list is built because it sets isInicio, which getListaRedeSociais reads.
        preencherInfomacoesIniciais();

        atualizarContasAtivas();

        atualizarAdapter();

        listaRedeSocialLogin.setAdapter(adapter);
        listaRedeSocialLogin.setOnItemClickListener(this);

    }

    private void preencherInfomacoesIniciais() {
        final SharedPreferences prefs = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        isInicio = prefs.getBoolean("inicio", false);
        // Falls back to the visitor label when no name was saved.
        String nome = prefs.getString("nome", getResources().getString(R.string.usuario_visitante_login));
        nomeUsuario.setText(nome);

        // A saved picture is used only when some network is logged in and the saved url is not
        // empty. Otherwise the placeholder is shown, and setImageDefault also sets isInicio to
        // true, overriding the stored value.
        if (loginUtils.isLogadoGooglePlus() || loginUtils.isLogadoFacebook() || loginUtils.isLogadoTwitter()) {
            String url = prefs.getString("url", "");

            if (url.length() > 0) {
                imageLoginUser.setImageUrl(url, AppController.getInstance().getImageLoader());
            } else {
                setImageDefault();
            }

        } else {
            setImageDefault();
        }
    }

    @Override
    public void setImageDefault() {
        isInicio = true;
        imageLoginUser.setImageResource(R.mipmap.placeholder);
    }

    @Override
    public void adicionarProgressLoginFragment() {

    }

    public void atualizarContasAtivas() {
        final SharedPreferences prefs = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Only Twitter and Facebook are logged in again here from their saved flags; the Google
        // flag is not read.
        if (prefs.getBoolean(LOGADO_TWITTER, false)) {
            loginUtils.loginTwitter();
        }
        if (prefs.getBoolean(LOGADO_FACEBOOK, false)) {
            loginUtils.loginFacebook();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        loginUtils.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        loginUtils.onStop();
        // Stores the current label mode so the next start of the screen restores it.
        editor.putBoolean(INICIO, isInicio).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that sign-in flows started by the helper can finish.
        loginUtils.onLoginResult(requestCode, resultCode, data);
    }

    private void atualizarAdapter() {
        adapter.setListaResdesSociais(getListaRedeSociais());
        adapter.notifyDataSetChanged();
    }

    private ArrayList<ItemListaResdesSociais> getListaRedeSociais() {
        ArrayList<ItemListaResdesSociais> listaRedeSocial = new ArrayList<ItemListaResdesSociais>();

        String face, google, twitter;

        // Example: isInicio false with Facebook logged in gives the disconnect label, while
        // isInicio true with Facebook logged out gives the enter-Facebook label.
        if (isInicio) {
            if (loginUtils.isLogadoFacebook()) {
                face = getResources().getString(R.string.sair_facebook);
            } else {
                face = getResources().getString(R.string.entrar_facebook);
            }

        } else if (loginUtils.isLogadoFacebook()) {
                face = getResources().getString(R.string.desconectar);
            } else {
                face = getResources().getString(R.string.conectar);
        }

        if(isInicio){
            if (loginUtils.isLogadoGooglePlus()) {
                google = getResources().getString(R.string.sair_facebook);
            } else {
                google = getResources().getString(R.string.entrar_google);
            }
        }else if (loginUtils.isLogadoGooglePlus()) {
                google = getResources().getString(R.string.desconectar);
            } else {
                google = getResources().getString(R.string.conectar);
        }

        if(isInicio){
            if (loginUtils.isLogadoTwitter()) {
                twitter = getResources().getString(R.string.sair_facebook);
            } else {
                twitter = getResources().getString(R.string.entrar_twitter);
            }

        } else if (loginUtils.isLogadoTwitter()) {
                twitter = getResources().getString(R.string.desconectar);
            } else {
                twitter = getResources().getString(R.string.conectar);
        }

        final SharedPreferences prefs = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        // A single space is the default when no name was stored.
        String usuarioFacebbok = prefs.getString(NOME_USUARIO_FACEBOOK, " ");
        String usuarioGoogle = prefs.getString(NOME_USUARIO_GOOGLE, " ");
        String ususarioTwitter = prefs.getString(NOME_USUARIO_TWITTER, " ");

        // Row order is fixed at Facebook, Google, Twitter and must match the positions handled in
        // onItemClick.
        listaRedeSocial.add(new ItemListaResdesSociais(face, R.mipmap.iconefacebook, usuarioFacebbok));
        listaRedeSocial.add(new ItemListaResdesSociais(google, R.mipmap.iconegoogle, usuarioGoogle));
        listaRedeSocial.add(new ItemListaResdesSociais(twitter, R.mipmap.iconetwitter, ususarioTwitter));

        return listaRedeSocial;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without an internet connection the tap is ignored.
        if(UsuarioUtils.verificarConecxaoInternet(getActivity())) {
            switch (position) {
                case 0:
                    logarFacebook();
                    break;
                case 1:
                    logarGooglePlus();
                    break;
                case 2:
                    logarTwitter();
                    break;
            }
        }
    }

    private void logarTwitter() {
        // Each row toggles: a network that is logged in is signed out, and otherwise sign-in
        // starts.
        if(loginUtils.isLogadoTwitter()){
            loginUtils.sairTwitter();
        }else{
            loginUtils.loginTwitter();
        }
    }

    private void logarGooglePlus() {
        if(loginUtils.isLogadoGooglePlus()){
            loginUtils.sairGooglePlus();
        }else{
            loginUtils.loginGooglePlus();
        }
    }

    private void logarFacebook() {
        if(loginUtils.isLogadoFacebook()){
            loginUtils.sairFacebook();
        }else{
            loginUtils.loginFacebook();
        }
    }
}
