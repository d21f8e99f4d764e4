package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app index calls, not the real service: it keeps the actions it is sent.
 */
public final class AppIndexApi {
    public final List<Action> actions = new ArrayList<>();

    /**
     * This returns nothing and only records the action, whereas the Google Play services call
     * returns a PendingResult.
     */
    public void end(GoogleApiClient client, Action action) {
        actions.add(action);
    }
}
