// Stand-in for Firebase's FirebaseInstanceIdService: a Service whose a() Firebase calls when the
// token is refreshed.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void a() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
