package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' AdView (Play Services ads): a banner that, once loadAd is
 * called, shows a plain placeholder saying "Publicidade".
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        showPlaceholder(this);
    }

    /** Fills the ad view with the placeholder (used by the banner stand-ins). */
    public static void showPlaceholder(FrameLayout adView) {
        adView.removeAllViews();
        TextView placeholder = new TextView(adView.getContext());
        placeholder.setText("Publicidade");
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setGravity(Gravity.CENTER);
        adView.addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
