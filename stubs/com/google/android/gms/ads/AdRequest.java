package com.google.android.gms.ads;

/**
 * Stand-in for an ad request, not the real service.
 */
public class AdRequest {

    /** Builds an ad request. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
