// Stand-in for the support library's compat Activity base (android.support.v7.app.e): a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class e extends Activity {
}
