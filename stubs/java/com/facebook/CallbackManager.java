package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's CallbackManager: the stand-in login and share screens answer
 * through the activity's onActivityResult, and the app hands the result here, which runs the
 * answer registered for that request code.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Used by the stand-ins: what to run when the result for requestCode comes back. */
    void register(int requestCode, Runnable onResult);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, Runnable> answers = new HashMap<Integer, Runnable>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Runnable answer = answers.remove(requestCode);
                    if (answer == null) {
                        return false;
                    }
                    answer.run();
                    return true;
                }

                @Override
                public void register(int requestCode, Runnable onResult) {
                    answers.put(requestCode, onResult);
                }
            };
        }
    }
}
