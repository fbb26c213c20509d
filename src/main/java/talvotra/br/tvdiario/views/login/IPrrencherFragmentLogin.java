/*
 * Callbacks the login screen implements so login code can set the user's name and picture, refresh
 * the network list, and report sign-in or sign-out for each network.
 */
package talvotra.br.tvdiario.views.login;

public interface IPrrencherFragmentLogin {

    void setNomeUser(String name);

    void setImageDefault();

    void setImageUser(String url);

    void atualizarViews();

    void adicionarProgressLoginFragment();

    void logouFacebook(String user);

    void logouTwitter(String user);

    void logouGoogle(String user);

    void deslogouFacebook();

    void deslogouGoogle();

    void deslogouTwitter();

    void notifyLoginBGM();
}
