/*
 * Signals a field index that has no known field, with a message that Strings.concat builds from
 * the index.
 */
package proto;

import app.ui.Strings;

public final class UnknownFieldException extends ProtoException {
    public UnknownFieldException(int index) {
        super(Strings.concat(index, "An unknown field for index "));
    }
}
