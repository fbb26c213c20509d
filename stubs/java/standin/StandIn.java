package standin;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Support for the stand-ins in stubs/java (no SDK's class): the stand-in settings, answers given
 * later on the main thread, and the sessions the stand-ins remember.
 * The accounts signed in are read from the settings file stubs/accounts.properties (path relative
 * to the working directory); a system property "standin.KEY" overrides one KEY.
 */
public final class StandIn {

    private static Properties accounts;

    private StandIn() {
    }

    public static synchronized String account(String key) {
        String override = System.getProperty("standin." + key);
        if (override != null) {
            return override;
        }
        if (accounts == null) {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream("stubs/accounts.properties")) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in settings file not found: stubs/accounts.properties", e);
            }
            accounts = p;
        }
        return accounts.getProperty(key, "");
    }

    /** Runs the answer after what the caller posts right after its call, as a real service answers later. */
    public static void later(final Runnable answer) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.post(answer);
            }
        });
    }

    /** The stand-ins remember sessions in the app's own preferences, as the real SDKs do. */
    public static SharedPreferences prefs(String name) {
        return ActivityThread.currentApplication().getSharedPreferences(name, 0);
    }

    /** Hands a result back to the activity that started a sign-in or share screen, later. */
    public static void answerActivity(final Activity activity, final int requestCode, final int resultCode) {
        later(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, resultCode, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
