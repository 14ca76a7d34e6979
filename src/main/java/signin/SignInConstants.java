/*
 * The static initializer runs once at class load, creating the OPTIONS key, a SignInClientFactory,
 * and the "profile" and "email" scopes.
 */
package signin;

import com.google.android.gms.common.api.Scope;

public final class SignInConstants {
    public static final SignInApiKey OPTIONS;

    static {
        new com.google.android.gms.common.api.a_2.g_2<>();
        new com.google.android.gms.common.api.a_2.g_2<>();
        OPTIONS = new SignInApiKey();
        new SignInClientFactory();
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
