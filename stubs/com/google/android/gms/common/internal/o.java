// Stand-in for Play services' Preconditions (com.google.android.gms.common.internal.o).
package com.google.android.gms.common.internal;

import java.util.Objects;

public final class o {
    public static <T> T a(T reference) {
        return Objects.requireNonNull(reference);
    }
}
