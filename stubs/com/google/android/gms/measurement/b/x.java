// Stand-in for the measurement SDK's upload listener (com.google.android.gms.measurement.b.x),
// handed in by the caller of z.
package com.google.android.gms.measurement.b;

import java.util.List;
import java.util.Map;

interface x {
    void a(String appId, int status, Throwable error, byte[] body, Map<String, List<String>> headers);
}
