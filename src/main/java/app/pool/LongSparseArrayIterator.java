/*
 * Iterates a LongSparseArray's keys, in ascending order, as a long iterator, starting at index 0;
 * the values are never visited.
 */
package app.pool;

import app.iteration.AbstractLongIterator;

import android.annotation.SuppressLint;
import android.util.LongSparseArray;

public final class LongSparseArrayIterator extends AbstractLongIterator {
    public final LongSparseArray<Object> array;
    private int index;

    public LongSparseArrayIterator(LongSparseArray<Object> array) {
        this.array = array;
    }

    @Override
    @SuppressLint({"ClassVerificationFailure"})
    public final long nextLong() {
        // Post-increment returns the current position and then advances; call hasNext first, since
        // a position at or past size() is outside the array's keys.
        int position = this.index++;
        return this.array.keyAt(position);
    }

    @Override
    @SuppressLint({"ClassVerificationFailure"})
    public final boolean hasNext() {
        // Compares against the live size, so entries added or removed during iteration change
        // which keys remain.
        return this.index < this.array.size();
    }
}
