/*
 * Unchecked base exception with an optional cause, catchable as IllegalArgumentException;
 * UnknownFieldException extends it.
 */
package proto;

public class ProtoException extends IllegalArgumentException {
    public ProtoException(String message) {
        super(message);
    }

    public ProtoException(String message, Throwable cause) {
        super(message, cause);
    }
}
