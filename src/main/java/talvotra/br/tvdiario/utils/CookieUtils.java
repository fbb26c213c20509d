/*
 * Saves and reads the one session cookie value in a private SharedPreferences file named by a
 * string resource. The services use it to carry the session between REST calls.
 */
package talvotra.br.tvdiario.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import talvotra.br.tvdiario.R;

@EBean
public class CookieUtils {
    @RootContext
    Context context;


    public void storedCookie(String cookie) {
        // apply commits in the background, but acquireCookie sees the new value at once through
        // the in-memory preferences.
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.cookie_shared_preferences), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("_BackgroundMobile_session", cookie);
        editor.apply();
    }

    public String acquireCookie() {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.cookie_shared_preferences), Context.MODE_PRIVATE);
        // An empty string comes back until storedCookie has been called once.
        return prefs.getString("_BackgroundMobile_session", "");
    }
}
