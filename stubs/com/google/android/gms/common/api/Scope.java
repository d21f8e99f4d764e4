package com.google.android.gms.common.api;

/**
 * Stand-in for an OAuth scope handed to the client builder, not the real service.
 */
public final class Scope {
}
