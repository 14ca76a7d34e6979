// Stand-in for the Baidu map SDK's initializer: there is no engine to start, no key to check with
// Baidu's servers; privacy consent and coordinate type are taken as given (BD09LL throughout).
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
