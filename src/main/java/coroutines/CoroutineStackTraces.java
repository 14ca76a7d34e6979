/*
 * Builds synthetic stack frames whose class is "_COROUTINE." plus a caller-given name, whose
 * method is "_", and whose file and line are copied from the given throwable's topmost frame.
 */
package coroutines;

public final class CoroutineStackTraces {
    private static final String ARTIFICIAL_FRAME_PACKAGE_NAME = "_COROUTINE";

    public static final StackTraceElement createArtificialFrame(String name, Exception exception) {
        return artificialFrame(exception, name);
    }

    private static final StackTraceElement artificialFrame(Throwable throwable, String name) {
        // Index 0 needs a non-empty trace, and an empty one throws ArrayIndexOutOfBoundsException
        // here.
        StackTraceElement stackTraceElement = throwable.getStackTrace()[0];
        return new StackTraceElement(ARTIFICIAL_FRAME_PACKAGE_NAME + "." + name, "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
    }

    public static final String getPackageName() {
        return ARTIFICIAL_FRAME_PACKAGE_NAME;
    }
}
