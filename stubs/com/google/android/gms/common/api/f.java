package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the games services client, not the real service: connect always succeeds at once
 * and calls the registered connection callbacks; disconnect clears the connection.
 */
public class f {

    /** Connection callbacks. */
    public interface b {
        void a(int i);

        void a(Bundle bundle);
    }

    /** Connection failure listener; this stand-in never fails. */
    public interface c {
        void a(com.google.android.gms.common.a_2 result);
    }

    /** Builder of the client. */
    public static class a {
        private final List<b> callbacks = new ArrayList<>();

        public a(Context context) {
        }

        public a a(b callback) {
            callbacks.add(callback);
            return this;
        }

        public a a(c listener) {
            return this;
        }

        public a a(com.google.android.gms.common.api.a api) {
            return this;
        }

        public f b() {
            return new f(callbacks);
        }
    }

    private final List<b> callbacks;
    private boolean connected;

    private f(List<b> callbacks) {
        this.callbacks = callbacks;
    }

    /** Connects, then tells each registered callback. */
    public void e() {
        connected = true;
        for (b callback : callbacks) {
            callback.a((Bundle) null);
        }
    }

    /** Disconnects. */
    public void g() {
        connected = false;
    }

    /** Whether the client is connected. */
    public boolean j() {
        return connected;
    }
}
