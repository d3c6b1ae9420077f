package live2.mmfootballdirect.com;

import android.support.v7.app.e;

/**
 * The launcher screen and the target of a notification's tap; it shows the app's name in its
 * title bar.
 */
public class MainActivity extends e {
}
