/*
 * Adapts any InputStream that supports mark into a RestartableInputStream. Reads and close pass
 * straight through to the wrapped stream, and restart() calls reset() on it, so the stream returns
 * to its last mark.
 */
package app.io;

import app.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;

public final class ResettableInputStream extends RestartableInputStream {
    private InputStream input;

    public ResettableInputStream(InputStream input) {
        // Checked at construction because restart depends on reset(), which needs mark support.
        AppUtils.checkArgument("input does not support mark.", input.markSupported());
        this.input = input;
    }

    @Override
    public void restart() {
        try {
            this.input.reset();
        } catch (IOException e) {
            // Wraps the IOException in an unchecked exception because restart() declares no
            // checked ones.
            throw new com.baidubce.c_2("Fail to reset the underlying input stream.", e);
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
}
