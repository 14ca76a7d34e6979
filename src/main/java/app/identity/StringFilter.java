/*
 * Validator that accepts a String result or null and rejects anything else.
 */
package app.identity;

public final class StringFilter implements CachedFetcher.Validator<Object, Boolean> {
    @Override
    public final Boolean test(Object res) {
        return Boolean.valueOf(res instanceof String || res == null);
    }
}
