/*
 * Drives sign-in, logout and link sharing for Facebook, Google+ and Twitter, and registers the
 * first signed-in network with the app's server through loginService. Call initConexao before any
 * other method, because every method uses the fields it creates, and call initCallback before any
 * login, because results are reported to that callback. The host Activity must forward its
 * lifecycle to onStart and onStop, and its activity results to onLoginResult. The static
 * contaPrincipal records which network is the main account. Logging out of that network asks the
 * server to end the session, and on success every network is logged out.
 */
package talvotra.br.tvdiario.utils.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import java.io.IOException;
import java.util.Arrays;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.json.JSONObject;

import retrofit.http.GET;
import retrofit.http.Query;

import talvotra.br.tvdiario.R;
import talvotra.br.tvdiario.objetos.MobileSession;
import talvotra.br.tvdiario.objetos.ProfileUsuario;
import talvotra.br.tvdiario.objetos.UsuarioDTO;
import talvotra.br.tvdiario.service.LoginService;
import talvotra.br.tvdiario.utils.dialogs.DialogsUtils;
import talvotra.br.tvdiario.views.login.IPrrencherFragmentLogin;
import talvotra.br.tvdiario.views.sidebar.FragmentListaSidebar;
import talvotra.br.tvdiario.views.sidebar.SidebarActivity;

@EBean
public class LoginUtils implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, FacebookCallback<LoginResult>{

	/**
	 * Request code given to startResolutionForResult in loginGooglePlus, and compared in
	 * onLoginResult to decide whether to reconnect the Google client.
	 */
	public final static int GOOGLE_PLUS_LOGIN_RESULTCODE = 56465;
	/**
	 * These three keys serve as preference keys, as the social_network_name sent to the server and
	 * as values of contaPrincipal, so the switch statements must use the same strings.
	 */
	private static final String FACEBOOK = "FACEBOOK";
	private static final String GOOGLE = "GOOGLE";
	private static final String TWITTER = "TWITTER";
	private static final String SHARED_PREFERENCES_LOGIN = "Login";
	/**
	 * Static, so every instance shares it. Empty means no main account; the first network whose
	 * profile data arrives claims it.
	 */
	private static String contaPrincipal = "";
	private Context context;
	private ShareDialog shareDialog;
	/**
	 * Set by the Graph response in onSuccess, then read by setDadosFacebookProfile and
	 * logFacebook.
	 */
	private String emailFacebook = "";

	@Bean
	LoginService loginService;
	private IPrrencherFragmentLogin callback;
	private TwitterAuthClient twitterAuthClient;
	private SharedPreferences preferencesLogin;
	/**
	 * One manager serves both the login flow and the share dialog, and receives their results
	 * through onLoginResult.
	 */
	private CallbackManager callbackManager;
	private ProfileTracker mProfileTracker;
	private GoogleApiClient googleApiClient;
	/**
	 * Stored only for a failure that has a resolution; loginGooglePlus does nothing while this is
	 * null.
	 */
	private ConnectionResult connectionResult;
    private boolean canPresentShareDialog;

	public void initCallback(IPrrencherFragmentLogin callback) {
		this.callback = callback;
	}

	/**
	 * context must be an Activity, because it is cast to Activity here and in the login methods.
	 * The Facebook SDK is initialized before the ShareDialog and CallbackManager are created.
	 */
	public void initConexao(Context context) {
		this.context = context;
		FacebookSdk.sdkInitialize(context);
		this.shareDialog = new ShareDialog((Activity) context);
		this.callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(this.callbackManager, this);
		this.canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);
		// The client is only built here; it connects in onStart or after a resolution, and
		// onConnected then reads the account.
		this.googleApiClient = new GoogleApiClient.Builder(context).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
		this.twitterAuthClient = new TwitterAuthClient();
		this.preferencesLogin = context.getSharedPreferences(SHARED_PREFERENCES_LOGIN, Context.MODE_PRIVATE);
	}

	public void saveSharedPreferencesTokenFacebook(String tokenFacebook) {
		// The Facebook token has its own preferences file, whose name equals its key, separate
		// from the Login file.
		SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.FACEBOOK_TOKEN), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(context.getString(R.string.FACEBOOK_TOKEN), tokenFacebook);
		editor.apply();
	}

	/**
	 * Returns true only for a non-empty stored token, so saving "" counts as logged out.
	 */
	public boolean getSharedPreferencesTokenFacebook() {
		SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.FACEBOOK_TOKEN), Context.MODE_PRIVATE);
		String token = sharedPref.getString(context.getString(R.string.FACEBOOK_TOKEN), "");
		boolean isExist = false;
		if (!token.isEmpty()) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * Either source counts as logged in, so a logout must clear both the SDK token and the stored
	 * token, as sairFacebook does.
	 */
	public boolean isLogadoFacebook() {
		boolean isExistTokenSharedPreference = getSharedPreferencesTokenFacebook();
		AccessToken token = AccessToken.getCurrentAccessToken();
		return token != null || isExistTokenSharedPreference;
	}

	public boolean isLogadoGooglePlus() {
		return preferencesLogin.getBoolean(GOOGLE, false);
	}

	public boolean isLogadoTwitter() {
		return preferencesLogin.getBoolean(TWITTER, false);
	}

	/**
	 * Monta a sessao do usuario logado e busca os dados dele no servidor
	 */
	public void setDadosBGM(String email, String token, String redeSocial, String nome, String foto) {
		// Device ID is read from a separate preferences file and is "" if it was never stored.
		SharedPreferences sharedPreferences = context.getSharedPreferences("Devide_ID_shared", Context.MODE_PRIVATE);
		String deviceID = sharedPreferences.getString("DEVICE_ID", "");
		// The progress view is shown before the request; removerProgressLoginFragment hides it
		// after a successful server fetch.
		callback.adicionarProgressLoginFragment();
		MobileSession mobileSession = new MobileSession();
		mobileSession.setDevice_id(deviceID);
		mobileSession.setEmail(email);
		mobileSession.setSocial_network_name(redeSocial);
		mobileSession.setToken(token);
		ProfileUsuario profileUsuario = new ProfileUsuario();
		profileUsuario.setNome(nome);
		profileUsuario.setFoto(foto);
		// Returns at once: the generated bean runs fetchDadosUsuario on a worker thread.
		fetchDadosUsuario(new UsuarioDTO(mobileSession, profileUsuario));
	}

	@Background
	void fetchDadosUsuario(UsuarioDTO usuarioDTO) {
		boolean deuCerto = loginService.fetchDadosUsuario(usuarioDTO);
		// On success the sidebar is refreshed and its selection is kept (isSair false).
		if (deuCerto) {
			atualizarSidebar(false);
			removerProgressLoginFragment();
		} else {
			//deslogar a rede social
			String redeSocial = usuarioDTO.getMobileSession().getSocial_network_name();
			// A failed registration logs out only the network being registered; a name matching
			// none of the three cases does nothing.
			switch (redeSocial) {
				case FACEBOOK:
					sairFacebook();
					break;
				case GOOGLE:
					sairGooglePlus();
					break;
				case TWITTER:
					sairTwitter();
					break;
			}
		}
	}

	@UiThread
	public void removerProgressLoginFragment() {
		callback.notifyLoginBGM();
	}

	@Background
	void deslogarUsuario(String redeSocial) {
		// Called only from a logout of the main network. If the server logout succeeds, the
		// selection is reset and every network is logged out; otherwise progress is shown again
		// and that network's login is restarted.
		boolean deuCerto = loginService.sairRedeSocial();
		// verifica se foi deslogado alguma rede social
		if (deuCerto) {
			atualizarSidebar(true);
			deslogarTodasRedesSociais();
		} else {
			adicionarProgressLoginFragment();
			switch (redeSocial) {
				case FACEBOOK:
					loginFacebook();
					break;
				case GOOGLE:
					loginGooglePlus();
					break;
				case TWITTER:
					loginTwitter();
					break;
			}
		}
	}

	@UiThread
	public void adicionarProgressLoginFragment() {
		callback.adicionarProgressLoginFragment();
	}

	/**
	 * Metodo usado para atualizar dados da SIDE BAR
	 */
	@UiThread
	public void atualizarSidebar(boolean isSair) {
		if (isSair) {
			// -1 clears the remembered sidebar position after a logout.
			SidebarActivity.lastPositionSelected = -1;
		}
		// context must be a SidebarActivity that holds R.id.fragmentLista, or these casts throw.
		SidebarActivity sidebarActivity = (SidebarActivity) this.context;
		FragmentListaSidebar fragment = (FragmentListaSidebar) sidebarActivity.getFragmentManager().findFragmentById(R.id.fragmentLista);
		fragment.callback(null, false, false);
	}

	public void onStart() {
		if (this.googleApiClient != null) {
			this.googleApiClient.connect();
		}
	}

	public void onStop() {
		// Disconnects only a connected client.
		if (this.googleApiClient != null && this.googleApiClient.isConnected()) {
			this.googleApiClient.disconnect();
		}
	}

	public void onLoginResult(int requestCode, int resultCode, Intent data) {
		// Repassa o resultado das telas de login
		this.twitterAuthClient.onActivityResult(requestCode, resultCode, data);
		this.callbackManager.onActivityResult(requestCode, resultCode, data);
		// After a Google resolution screen returns, reconnect unless already connecting; success
		// then arrives in onConnected.
		if (requestCode == GOOGLE_PLUS_LOGIN_RESULTCODE) {
			if (!this.googleApiClient.isConnecting()) {
				this.googleApiClient.connect();
			}
		}
	}

	@UiThread
	public void deslogarTodasRedesSociais() {
		// Cleared before the three sair calls, so their contaPrincipal checks fail and
		// deslogarUsuario is not entered again.
		contaPrincipal = "";
		callback.setNomeUser(context
				.getResources()
				.getString(R.string.usuario_visitante_login));
		callback.setImageDefault();
		saveSharedPreferencesTokenFacebook("");
		sairFacebook();
		sairTwitter();
		sairGooglePlus();
	}

	@UiThread
	public void sairFacebook() {
		callback.notifyLoginBGM();
		// Both the SDK session and the stored token are cleared, because isLogadoFacebook checks
		// both.
		LoginManager.getInstance().logOut();
		saveSharedPreferencesTokenFacebook("");
		Log.i("Logout->>>>>>", "Saiu do facebook: " + isLogadoFacebook());
		callback.deslogouFacebook();
		callback.atualizarViews();
		// Only a logout of the main account ends the server session.
		if (contaPrincipal.equalsIgnoreCase(FACEBOOK)) {
			deslogarUsuario(FACEBOOK);
		}
	}

	@UiThread
	public void sairTwitter() {
		callback.notifyLoginBGM();
		Twitter.logOut();
		// The TWITTER flag is what isLogadoTwitter and compartilharTwitter check.
		preferencesLogin.edit().putBoolean(TWITTER, false).apply();
		Log.i("Logout->>>>>>", "Saiu do twitter: " + isLogadoTwitter());
		callback.deslogouTwitter();
		callback.atualizarViews();
		if (contaPrincipal.equalsIgnoreCase(TWITTER)) {
			deslogarUsuario(TWITTER);
		}
	}

	@UiThread
	public void sairGooglePlus() {
		callback.notifyLoginBGM();
		// When the client is not connected, only the error is logged, the GOOGLE flag keeps its
		// value and the views are not updated.
		if (googleApiClient.isConnected()) {
			// The default account is cleared before disconnect, since it needs a connected client;
			// without it the next connect would reuse the same account silently.
			Plus.AccountApi.clearDefaultAccount(googleApiClient);
			googleApiClient.disconnect();
			preferencesLogin.edit().putBoolean(GOOGLE, false).apply();
			Log.i("Logout->>>>>>", "Saiu do google+: " + isLogadoGooglePlus());
			callback.deslogouGoogle();
			callback.atualizarViews();
			if (contaPrincipal.equalsIgnoreCase(GOOGLE)) {
				deslogarUsuario(GOOGLE);
			}
		} else {
			Log.i("Logout do google", " Erro!!!");
		}
	}


	private boolean possuiPermissaoParaPostar() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// Checks whether the current Facebook token includes the publish_actions permission.
		return accessToken.getPermissions().contains("publish_actions");
	}

	/**
	 * Compartilha um link no Facebook
	 *
	 * @param link   link a compartilhar
	 * @param titulo titulo do link
	 * @param imagem imagem do link
	 */
	public void compartilharFacebook(String link, String titulo, Uri imagem) {
		try {
			// The share callback is registered on every call, on the same manager used for login.
			this.shareDialog.registerCallback(callbackManager, facebookCompartilharCallback);
			Profile profile = Profile.getCurrentProfile();
			ShareLinkContent shareLinkContent = new ShareLinkContent.Builder().setImageUrl(imagem).setContentUrl(Uri.parse(link)).setContentTitle(titulo).build();
			// The share dialog is used when it can show link content. Otherwise a direct post goes
			// through ShareApi only with a current profile and publish permission; in any other
			// case nothing is shared.
			if (canPresentShareDialog) {
				this.shareDialog.show(shareLinkContent);
			} else if (profile != null && possuiPermissaoParaPostar()) {
				ShareApi.share(shareLinkContent, facebookCompartilharCallback);
			}
		} catch (Exception e) {
			Log.i("Erro no Facebook", e.getMessage());
		}
	}

	/**
	 * callback do compartilhamento no Facebook
	 */
	private FacebookCallback<Sharer.Result> facebookCompartilharCallback = new FacebookCallback<Sharer.Result>() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onError(FacebookException error) {
			showResult(context.getString(R.string.erro_compartilhar_facebook), error.getLocalizedMessage() + " " + error.getMessage());
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			// The success alert appears only when a post ID comes back.
			if (result.getPostId() != null) {
				showResult("successo", "successfully_posted_post");
			}
		}

		private void showResult(String title, String alertMessage) {
			new AlertDialog.Builder(context).setTitle(title).setMessage(alertMessage).setPositiveButton("ok", null).show();
		}
	};

	/**
	 * Compartilha um link no Twitter
	 *
	 * @param link link a compartilhar
	 */
	public void compartilharTwitter(String link) {
		// Does nothing unless the TWITTER flag is set. The link is encoded so its own characters
		// stay inside the text parameter; for example "a&b" becomes "a%26b".
		if (isLogadoTwitter()) {
			try {
				Uri uri = Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(link));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			} catch (Exception e) {
				Log.i("Erro no Twitter", e.getMessage());
			}
		}
	}

	/**
	 * Compartilha um link no Google+
	 *
	 * @param link   link a compartilhar
	 * @param titulo titulo do link
	 */
	public void compartilharGooglePlus(String link, String titulo) {
		try {
			// Builds the Google+ share Intent with the title as text and the link as content URL,
			// then starts it from the stored context.
			Intent intent = new PlusShare.Builder(this.context).setType("text/plain").setText(titulo).setContentUrl(Uri.parse(link)).getIntent();
			context.startActivity(intent);
		} catch (Exception e) {
			Log.i("Erro no Google+", e.getMessage());
		}
	}

	/**
	 * Login do Twitter
	 */
	public void loginTwitter() {
		// With an active session only the views are refreshed. Otherwise the login screen opens;
		// on success the flag is set and the profile is fetched; a failure is ignored.
		TwitterSession session = Twitter.getSessionManager().getActiveSession();
		if (session == null) {
			Twitter.logIn((Activity) context, new Callback<TwitterSession>() {
				@Override
				public void success(Result<TwitterSession> twitterSessionResult) {
					preferencesLogin.edit().putBoolean(TWITTER, true).apply();
					getTwitterData(twitterSessionResult.data);
					callback.atualizarViews();
				}

				@Override
				public void failure(TwitterException e) {

				}
			});
		} else {
			callback.atualizarViews();
		}
		// Runs right after the login is started, not in its callback: if loginService holds no
		// user data at this point, Twitter is logged out.
		if (loginService.getDadosUsuario() == null) {
			sairTwitter();
		}
	}

	/**
	 * Login do Facebook
	 */
	public void loginFacebook() {
		// Asks only for read permissions; the result reaches onSuccess, onCancel or onError
		// through callbackManager.
		LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
		LoginManager.getInstance().registerCallback(callbackManager, this);
	}

	/**
	 * Login do Google+
	 */
	public void loginGooglePlus() {
		// Acts only when the client is not connecting and onConnectionFailed stored a resolvable
		// result. The resolution's result comes back to onLoginResult with
		// GOOGLE_PLUS_LOGIN_RESULTCODE.
		if (!this.googleApiClient.isConnecting()) {
			if (connectionResult != null && connectionResult.hasResolution()) {
				try {
					connectionResult.startResolutionForResult((Activity) context, GOOGLE_PLUS_LOGIN_RESULTCODE);
					if (loginService.getDadosUsuario() == null) {
						sairGooglePlus();
					}
				} catch (IntentSender.SendIntentException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * API customizada para pegar os dados do Twitter
	 */
	class MyTwitterApiClient extends TwitterApiClient {
		public MyTwitterApiClient(TwitterSession session) {
			// Binds API calls to the given user session.
			super(session);
		}

		public CustomService getCustomService() {
			// getService returns the Retrofit implementation of CustomService, which calls the
			// users/show endpoint.
			return getService(CustomService.class);
		}
	}

	/**
	 * Interface mapeando a chamada da API do twitter
	 */
	interface CustomService {
		/**
		 * Retrofit's asynchronous form: a void method whose last parameter is a Callback.
		 */
		@GET("/1.1/users/show.json")
		void show(@Query("user_id") long id, Callback<User> cb);
	}

	/**
	 * Pega os dados do Twitter do usuario
	 *
	 * @param session sessao do Twitter
	 */
	public void getTwitterData(final TwitterSession session) {
		MyTwitterApiClient tapiclient = new MyTwitterApiClient(session);
		// The profile is looked up by the session's numeric user ID; on failure only the stack
		// trace is printed.
		tapiclient.getCustomService().show(session.getUserId(), new Callback<User>() {
			@Override
			public void success(Result<User> result) {
				TwitterAuthToken authToken = session.getAuthToken();
				String token = authToken.token;
				String name = result.data.name;
				String email = "" + result.data.getId() + "@usuariotvdiario.com";
				String imageUrl = result.data.profileImageUrl;

				logTwitter(email, token, imageUrl, name);

				callback.logouTwitter(name);
				callback.atualizarViews();
				// Twitter becomes the main account only if no network has claimed it yet; only
				// then is the server registration started.
				if (contaPrincipal.length() == 0) {
					contaPrincipal = TWITTER;
					callback.setImageUser(imageUrl);
					callback.setNomeUser(name);
					setDadosBGM(email, token, TWITTER, name, imageUrl);
				}
			}

			@Override
			public void failure(TwitterException exception) {
				exception.printStackTrace();
			}

			public void logTwitter(String email, String token, String imageUrl, String name) {
				Log.i(">>>>>>>>>>>>>>>>>>>", "TWITTER>>>>>>>>>>>>>>>>>>>");
				Log.i("[email]", email);
				// The token is masked in the log.
				Log.i("[token]", "***");
				Log.i("[device_id]", "--");
				Log.i("[social_network_name]", TWITTER);
				Log.i("[photo_url]", imageUrl);
				Log.i("[name]", name);
				Log.i(">>>>>>>>>>>>>>>>>>>", "TWITTER>>>>>>>>>>>>>>>>>>>");
			}
		});
	}

	@Override
	public void onSuccess(final LoginResult loginResult) {

		// Declared final so the Graph and ProfileTracker callbacks can use it.
		final String token = loginResult.getAccessToken().getToken();
		// The profile loads asynchronously and may still be null when the Graph response arrives,
		// so a ProfileTracker is used as a fallback.
		Profile.fetchProfileForCurrentAccessToken();

		GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object, GraphResponse response) {
				try {
					// getString throws when the response has no email field, and a null object
					// throws as well. Both cases go to the catch, which shows the no-email dialog
					// and clears emailFacebook.
					emailFacebook = object.getString("email");
					if (emailFacebook != null && !emailFacebook.isEmpty()) {
						Profile usuarioFacebook = Profile.getCurrentProfile();
						if (usuarioFacebook != null) {
							setDadosFacebookProfile(token, usuarioFacebook);
						} else {
							// The tracker waits for the first non-null profile, uses it once and
							// then stops tracking.
							mProfileTracker = new ProfileTracker() {
								@Override
								protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
									if (currentProfile != null) {
										setDadosFacebookProfile(token, currentProfile);
										mProfileTracker.stopTracking();
									}
								}
							};
							mProfileTracker.startTracking();
						}
					}
				} catch (Exception e) {
					DialogsUtils.createDialogFacebookSemEmail(context);
					emailFacebook = "";
					e.printStackTrace();
				}
			}
		});
		gerenciaPermicoesFacebook(request);
	}

	private void setDadosFacebookProfile(String token, Profile usuarioFacebook) {
		// Asks for a 200 by 200 profile picture.
		Uri urlImage = usuarioFacebook.getProfilePictureUri(200, 200);
		String nome = usuarioFacebook.getFirstName() + " " + usuarioFacebook.getLastName();

		callback.logouFacebook(nome);
		callback.atualizarViews();
		saveSharedPreferencesTokenFacebook(token);

		// Facebook becomes the main account only if no network holds it yet.
		if (contaPrincipal.length() == 0) {
			contaPrincipal = FACEBOOK;
			callback.setImageUser(urlImage.toString());
			callback.setNomeUser(nome);
			setDadosBGM(emailFacebook, token, FACEBOOK, nome, urlImage.toString());
		}
		logFacebook(token, urlImage.toString(), nome);
	}

	private void gerenciaPermicoesFacebook(GraphRequest request) {
		Bundle parameters = new Bundle();
		// The request asks only for the email field.
		parameters.putString("fields", "email");
		request.setParameters(parameters);
		request.executeAsync();
	}

	public void logFacebook(String token, String urlImage, String nome) {
		Log.i(">>>>>>>>>>>>>>>>>>>", "FACEBOOK>>>>>>>>>>>>>>>>>>>");
		Log.i("[email]", emailFacebook);
		Log.i("[token]", "***");
		Log.i("[device_id]", "-");
		Log.i("[social_network_name]", FACEBOOK);
		Log.i("[photo_url]", urlImage);
		Log.i("[name]", nome);
		Log.i(">>>>>>>>>>>>>>>>>>>", "FACEBOOK>>>>>>>>>>>>>>>>>>>");
	}

	@Override
	public void onCancel() {
		/**
		 * Cancelou o login do facebook
		 */
		removerProgressLoginFragment();
		Log.i("Erro:", "facebbok cancelado");
		saveSharedPreferencesTokenFacebook("");
	}

	@Override
	public void onError(FacebookException e) {
		/**
		 * Erro ao logar no facebook
		 */
		removerProgressLoginFragment();
		Log.i("Erro:", e.getMessage());
		saveSharedPreferencesTokenFacebook("");
	}

	/**
	 * Written on the worker thread in getInfoGoogleBackground and read by
	 * imprimirInfoGoogleUiThread, which is called only after the write.
	 */
	public String tokenGoogle = "";

	/**
	 * Busca o token do Google do usuario em background e depois exibe os
	 * dados dele
	 * 
	 * @param email
	 * @param usuarioGooglePlus
	 */
	@Background
	public void getInfoGoogleBackground(String email, Person usuarioGooglePlus) {
		try {
			// getToken blocks on the network, so it must run off the main thread, which
			// @Background provides. The scope string asks for Google+ login access.
			tokenGoogle = GoogleAuthUtil.getToken(context, email, "oauth2:https://www.googleapis.com/auth/plus.login");
			imprimirInfoGoogleUiThread(email, usuarioGooglePlus);
		} catch (IOException | GoogleAuthException e) {
			e.printStackTrace();
		}
	}

	@UiThread
	public void imprimirInfoGoogleUiThread(String email, Person usuarioGooglePlus) {
		if (usuarioGooglePlus != null) {
			try {
				String nome = usuarioGooglePlus.getDisplayName();
				// A person without an image throws here; the catch then skips the callbacks, the
				// registration and the log.
				String urlImage = usuarioGooglePlus.getImage().getUrl();

				callback.logouGoogle(nome);
				callback.atualizarViews();

				// Google becomes the main account only if none is set, and registers with the
				// token fetched in the background.
				if (contaPrincipal.length() == 0) {
					contaPrincipal = GOOGLE;
					callback.setImageUser(urlImage);
					callback.setNomeUser(nome);

					setDadosBGM(email, tokenGoogle, GOOGLE, nome, urlImage);
				}

				logGoogle(email, urlImage, nome);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void logGoogle(String email, String urlImage, String nome) {
		Log.i(">>>>>>>>>>>>>>>>>>>", "GOOGLE>>>>>>>>>>>>>>>>>>>");
		Log.i("[email]", email);
		Log.i("[token]", "***");
		Log.i("[device_id]", "-");
		Log.i("[social_network_name]", GOOGLE);
		Log.i("[photo_url]", urlImage);
		Log.i("[name]", nome);
		Log.i(">>>>>>>>>>>>>>>>>>>", "GOOGLE>>>>>>>>>>>>>>>>>>>");
	}

	/**
	 * Pegar os detalhes do usuario logado
	 */
	@Override
	public void onConnected(Bundle bundle) {
		try {
			// Runs on each successful connection. The flag is set and the background token fetch
			// starts only when a person is returned.
			Person usuarioGooglePlus = Plus.PeopleApi.getCurrentPerson(googleApiClient);
			String emailGoogle = Plus.AccountApi.getAccountName(googleApiClient);
			if (usuarioGooglePlus != null) {
				getInfoGoogleBackground(emailGoogle, usuarioGooglePlus);
				// CASO o usuário esteja conectado indica que logou
				preferencesLogin.edit().putBoolean(GOOGLE, true).apply();
				callback.atualizarViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
		// Reconnects at once after a suspension.
		googleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		String erro = GooglePlayServicesUtil.getErrorString(result.getErrorCode());
		Log.d("Erro Login Google+ ->", erro);
		// Any pending progress view is removed first.
		removerProgressLoginFragment();

		// Without a resolution, Play Services shows its own error dialog with request code 0. With
		// a resolution, the result is kept until loginGooglePlus starts it.
		if (!result.hasResolution()) {
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), (Activity) this.context, 0).show();
		} else {
			this.connectionResult = result;
		}
	}

}
