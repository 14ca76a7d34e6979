/*
 * Immutable sign-in options whose only constructor fixes every field at its default: all four
 * flags are false, and all strings and version numbers are null. DEFAULT is a shared instance of
 * that state. hashCode hashes a fixed array of the same defaults, so every instance gets the same
 * hash.
 */
package signin;

import com.google.android.gms.common.internal.i_2;

import java.util.Arrays;

public final class SignInOptions implements com.google.android.gms.common.api.a_2.d_2 {
    public static final SignInOptions DEFAULT = new SignInOptions();

    private final boolean offlineAccess;

    private final boolean idToken;

    private final String serverClientId;

    private final boolean forceCodeRefresh;

    private final boolean waitForRefresh;

    private final String hostedDomain;
    private final String sessionId;
    private final Long moduleVersion;
    private final Long clientVersion;

    /**
     * Takes no arguments, so every instance holds the same state as DEFAULT.
     */
    public SignInOptions() {
        this.offlineAccess = false;
        this.idToken = false;
        this.serverClientId = null;
        this.forceCodeRefresh = false;
        this.waitForRefresh = false;
        this.hostedDomain = null;
        this.sessionId = null;
        this.moduleVersion = null;
        this.clientVersion = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SignInOptions)) {
            return false;
        }
        // Every option always holds its default, so any two instances compare equal.
        boolean offlineAccess = ((SignInOptions) obj).offlineAccess;
        return i_2.a(null, null) && i_2.a(null, null) && i_2.a(null, null) && i_2.a(null, null) && i_2.a(null, null);
    }

    @Override
    public final int hashCode() {
        // Values follow field declaration order, from offlineAccess first to clientVersion last.
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
