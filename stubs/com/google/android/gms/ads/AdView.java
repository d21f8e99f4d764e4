package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for an ad view, not the real service: it keeps the request it is given and loads
 * nothing.
 */
public class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only keeps the request; the Google Mobile Ads view would fetch and show an ad.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
