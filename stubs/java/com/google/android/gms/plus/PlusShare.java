package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Google+'s PlusShare (Play Services plus): the builder makes a plain SEND intent
 * for the Google+ app carrying the text and the link.
 */
public final class PlusShare {

    private static final String PACKAGE = "com.google.android.apps.plus";

    private PlusShare() {
    }

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND).setPackage(PACKAGE);
        private CharSequence text = "";
        private Uri contentUrl;

        public Builder(Context context) {
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Intent getIntent() {
            intent.putExtra(Intent.EXTRA_TEXT, contentUrl == null ? text.toString() : text + "\n" + contentUrl);
            return intent;
        }
    }
}
