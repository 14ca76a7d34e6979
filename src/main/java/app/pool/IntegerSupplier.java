/*
 * Supplies an Integer from get(); the type parameter T plays no part in it.
 */
package app.pool;

public interface IntegerSupplier<T> {
    Integer get();
}
