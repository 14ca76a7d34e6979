/*
 * Type that the sign-in client factory casts its options object to when building a client.
 */
package signin;

public final class SignInKey implements com.google.android.gms.common.api.a_2.d_2 {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
