/*
 * Immutable holder of two values whose equality and hash depend on both values, with null allowed
 * in either slot.
 */
package app.pool;

import java.util.Objects;

public final class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        // instanceof also rejects null; type arguments are erased, so two pairs with equal values
        // match whatever F and S were declared as.
        if (!(other instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) other;
        return Objects.equals(p.first, this.first) && Objects.equals(p.second, this.second);
    }

    @Override
    public final int hashCode() {
        F f = this.first;
        int i = 0;
        int i2 = f == null ? 0 : f.hashCode();
        S s = this.second;
        if (s != null) {
            i = s.hashCode();
        }
        // XOR of the two hashes, counting null as 0; for example, Pair(a, a) hashes to 0, and
        // Pair(a, b) and Pair(b, a) hash the same.
        return i2 ^ i;
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
