package com.google.android.gms.common.api;

/**
 * Stand-in for a services API token handed to the client builder, not the real service.
 */
public final class Api {
}
