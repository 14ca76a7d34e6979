/*
 * Client factory that SignInConstants instantiates during its static initialization.
 */
package signin;

import android.content.Context;
import android.os.Looper;

public final class SignInClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, com.google.android.gms.common.internal.c_2 clientSettings, Object obj, com.google.android.gms.common.api.e_2.a_2 callbacks, com.google.android.gms.common.api.e_2.b_2 failureListener) {
        // The options argument must be a SignInKey, and any other non-null object fails here with
        // ClassCastException.
        SignInKey signInKey = (SignInKey) obj;
        throw null;
    }
}
