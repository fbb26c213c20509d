package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.ShareDialog;

import standin.StandIn;

/** Stand-in for the Facebook SDK's ShareApi: records the content like ShareDialog and reports it posted, later. */
public final class ShareApi {

    private ShareApi() {
    }

    public static void share(ShareContent content, final FacebookCallback<Sharer.Result> callback) {
        ShareDialog.SHOWN.add(content);
        final int post = ShareDialog.SHOWN.size();
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Sharer.Result("post-" + post));
            }
        });
    }
}
