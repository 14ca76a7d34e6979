/*
 * Makes a file readable more than once. restart() closes the current FileInputStream and opens a
 * new one on the same File, so reading begins again at byte 0. Reads and close always go to
 * whichever stream is current.
 */
package app.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class RestartableFileInputStream extends RestartableInputStream {
    private File file;
    private FileInputStream input;

    public RestartableFileInputStream(File file) {
        try {
            this.file = file;
            this.input = new FileInputStream(file);
        } catch (Throwable e) {
            // A missing or unreadable file surfaces as its FileNotFoundException, thrown unchecked
            // through rethrow even though the constructor declares nothing.
            throw rethrow(e);
        }
    }

    @Override
    public void restart() {
        try {
            // The old handle is closed before reopening; if the reopen then fails, input still
            // refers to the closed stream.
            this.input.close();
            this.input = new FileInputStream(this.file);
        } catch (IOException e) {
            throw new com.baidubce.c_2("Fail to restart.", e);
        }
    }

    @Override
    public void close() throws IOException {
        this.input.close();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return this.input.read(buffer, offset, length);
    }

    @Override
    public int read() throws IOException {
        return this.input.read();
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
