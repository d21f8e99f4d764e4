package com.google.android.gms.common;

/**
 * Stand-in for the result of a failed services connection, not the real service. The stand-in
 * client never fails, so none is made.
 */
public class ConnectionResult {
}
