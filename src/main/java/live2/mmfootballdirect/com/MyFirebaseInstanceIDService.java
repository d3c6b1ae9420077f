/*
 * Overrides callback a() to call FirebaseInstanceId.a().d() and do nothing else.
 */
package live2.mmfootballdirect.com;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void a() {
        FirebaseInstanceId.a().d();
    }



}
