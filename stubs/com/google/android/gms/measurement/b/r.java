// Stand-in for the measurement SDK's logger (com.google.android.gms.measurement.b.r): writes to
// the Android log at verbose (x()) and warning (x_()) level.
package com.google.android.gms.measurement.b;

import android.util.Log;

class r {
    private final Printer verbose = new Printer(Log.VERBOSE);
    private final Printer warning = new Printer(Log.WARN);

    /** The app id as it is logged. */
    static String a(String appId) {
        return appId;
    }

    Printer x() {
        return verbose;
    }

    Printer x_() {
        return warning;
    }

    static final class Printer {
        private final int priority;

        Printer(int priority) {
            this.priority = priority;
        }

        void a(String message, Object arg) {
            Log.println(priority, "FA", message + ": " + arg);
        }

        void a(String message, Object arg1, Object arg2) {
            Log.println(priority, "FA", message + ": " + arg1 + ", " + arg2);
        }
    }
}
