package com.google.android.gms.a;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app index service, not the real service: it keeps the actions it is sent.
 */
public final class b {
    public static final com.google.android.gms.common.api.Api a = new com.google.android.gms.common.api.Api();
    public static final Index c = new Index();

    public static final class Index {
        public final List<com.google.android.gms.a.a> actions = new ArrayList<>();

        public void a(GoogleApiClient client, com.google.android.gms.a.a action) {
            actions.add(action);
        }
    }
}
