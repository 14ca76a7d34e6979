/*
 * Base for input streams that can be restarted so their data is read again.
 */
package app.io;

import java.io.InputStream;

public abstract class RestartableInputStream extends InputStream {
    public static final int NO_MARK = 0;

    public abstract void restart();
}
