package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK's ShareLinkContent: a link with a title and an image. */
public final class ShareLinkContent extends ShareContent {

    private final Uri contentUrl;
    private final String contentTitle;
    private final Uri imageUrl;

    private ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.contentTitle = builder.contentTitle;
        this.imageUrl = builder.imageUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public static final class Builder {
        private Uri contentUrl;
        private String contentTitle;
        private Uri imageUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
