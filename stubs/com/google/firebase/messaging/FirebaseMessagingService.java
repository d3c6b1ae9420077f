// Stand-in for Firebase's FirebaseMessagingService: a Service whose a(d) Firebase Messaging calls
// with each message received.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void a(d message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
