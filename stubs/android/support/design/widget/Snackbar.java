// Stand-in for the design library's Snackbar: shows its text as a Toast of the same length.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public final class Snackbar {
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar a(View view, CharSequence text, int duration) {
        // Unlike Snackbar, needs no parent layout.
        return new Snackbar(Toast.makeText(view.getContext(), text, duration));
    }

    /** A Toast holds no action, so the action is not shown. */
    public Snackbar a(CharSequence text, View.OnClickListener listener) {
        return this;
    }

    public void d() {
        toast.show();
    }
}
