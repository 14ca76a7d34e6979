/*
 * Validator that accepts a NetworkInfo result or null and rejects any other value.
 */
package app.identity;

import android.net.NetworkInfo;

public final class NetworkInfoFilter implements CachedFetcher.Validator<Object, Boolean> {
    @Override
    public final Boolean test(Object res) {
        return Boolean.valueOf(res instanceof NetworkInfo || res == null);
    }
}
