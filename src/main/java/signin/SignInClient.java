/*
 * Client contract that adds disconnect and a signIn call taking a callback.
 */
package signin;

import com.google.android.gms.common.api.internal.K_2;

public interface SignInClient extends com.google.android.gms.common.api.a_2.f_2 {
    void disconnect();

    void signIn(K_2 callback);
}
