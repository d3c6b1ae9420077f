// Stand-in for Firebase Instance ID: the token is a random UUID, made once and kept.
package com.google.firebase.iid;

import android.util.Log;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * Regenerated on each process start; Firebase keeps its token across restarts.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId a() {
        return instance;
    }

    public String d() {
        Log.d("FirebaseInstanceId", "Token: " + token);
        return token;
    }
}
