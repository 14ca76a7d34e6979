/*
 * Appends a short identity label for an object: its simple class name, an opening brace and its
 * identity hash in hex, or "null" when the object is null.
 */
package app.pool;

public class ObjectDescriber {
    private ObjectDescriber() {
    }

    public static void appendDescription(StringBuilder stringBuilder, Object obj) {
        if (obj == null) {
            stringBuilder.append("null");
            return;
        }
        String simpleTypeName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full name is cut after its last dot;
        // for example, app.pool.Foo$1 becomes Foo$1.
        if (simpleTypeName.length() <= 0) {
            simpleTypeName = obj.getClass().getName();
            int i = simpleTypeName.lastIndexOf('.');
            if (i > 0) {
                simpleTypeName = simpleTypeName.substring(i + 1);
            }
        }
        stringBuilder.append(simpleTypeName);
        stringBuilder.append('{');
        // identityHashCode is used, so a class that overrides hashCode still gets a per-instance
        // label.
        stringBuilder.append(Integer.toHexString(System.identityHashCode(obj)));
    }
}
