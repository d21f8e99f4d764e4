package com.google.android.gms.ads;

/**
 * Stand-in for an ad request, not the real service.
 */
public class c_2 {

    /** Builds an ad request. */
    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
