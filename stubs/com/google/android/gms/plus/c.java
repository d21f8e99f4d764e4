package com.google.android.gms.plus;

/**
 * Stand-in for the Plus service's tokens, not the real service.
 */
public final class c {
    public static final com.google.android.gms.common.api.a b = new com.google.android.gms.common.api.a();
    public static final com.google.android.gms.common.api.a c = new com.google.android.gms.common.api.a();
}
