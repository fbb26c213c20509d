package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the Facebook SDK's ShareDialog. show() records the content in SHOWN (what the
 * dialog "showed" and posted); the stand-in dialog then hands RESULT_OK back later to the
 * activity's onActivityResult (request code SHARE_REQUEST_CODE), and once the app passes that to
 * its CallbackManager the registered callback gets onSuccess with a post id.
 */
public class ShareDialog {

    private static final int SHARE_REQUEST_CODE = 64207;
    /** Every content shown, oldest first. */
    public static final List<ShareContent> SHOWN = new ArrayList<ShareContent>();

    private final Activity activity;
    private CallbackManager callbackManager;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public void show(ShareContent content) {
        SHOWN.add(content);
        final int post = SHOWN.size();
        if (callbackManager != null) {
            callbackManager.register(SHARE_REQUEST_CODE, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(new Sharer.Result("post-" + post));
                    }
                }
            });
        }
        StandIn.answerActivity(activity, SHARE_REQUEST_CODE, Activity.RESULT_OK);
    }
}
