/*
 * Wraps an Android SparseArray with initial capacity 10 and int keys; get returns null for an
 * absent key.
 */
package sparse;

import layout.ComposeLayoutInfo;

import android.util.SparseArray;

public final class SparseStore<E> {
    private final SparseArray<E> sparseArray;

    private SparseStore(SparseArray<E> sparseArray) {
        this.sparseArray = sparseArray;
    }

    public final E get(int index) {
        return (E) this.sparseArray.get(index);
    }

    public final void put(int index, ComposeLayoutInfo info) {
        // The cast is unchecked, so if E isn't ComposeLayoutInfo the error appears only where a
        // caller reads the value.
        this.sparseArray.put(index, (E) info);
    }

    public SparseStore() {
        this(new SparseArray<E>(10));
    }
}
