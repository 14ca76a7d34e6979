/*
 * Receives the security SDK's init result, copies its apdid token into slot 0 of a shared array,
 * and then opens a condition variable so a thread waiting on it can read the token.
 */
package app.identity;

import android.os.ConditionVariable;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

public final class TokenResultListener implements
        APSecuritySdk.InitResultListener {
    public final ConditionVariable ready;
    public final String[] tokens;

    public TokenResultListener(String[] strArr, ConditionVariable conditionVariable) {
        this.tokens = strArr;
        this.ready = conditionVariable;
    }

    @Override
    public final void onResult(APSecuritySdk.TokenResult result) {
        if (result != null) {
            this.tokens[0] = result.apdidToken;
        }
        // Opened even for a null result, so a waiter still wakes; tokens[0] then keeps whatever it
        // held before.
        ready.open();
    }
}
