/*
 * Persistable that copies an input stream to the output in 1024-byte chunks while updating the
 * progress bar, then closes the store's streams and resets the bar. Its timestamp is the inherited
 * one plus a fixed extra length.
 */
package org.solmemex;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.Persistable;
import unnamed.ProgressBar;

final class ProgressStreamWriter extends Persistable {
    private FileFunctions store;
    private final InputStream input;
    private final int totalSize;
    private final int extraLength;

    ProgressStreamWriter(FileFunctions store, InputStream input, int totalSize, int extraLength) {
        this.store = store;
        this.input = input;
        this.totalSize = totalSize;
        this.extraLength = extraLength;
    }

    public final void write(DataOutputStream out) throws IOException {
        final byte[] buffer = new byte[1024];
        int size = 0, read;
        while ((read = input.read(buffer)) > 0) {
            size += read;
            // Integer percentage; e.g. 3072 of 4096 bytes gives 75.
            ProgressBar.setProgress((byte) (size * 100/totalSize));
            out.write(buffer, 0, read);
        }
        ProgressBar.setProgress((byte) 100);
        // Nothing here catches, so a failing read or write skips closing and the reset.
        store.closeStreams();
        ProgressBar.reset();
    }

    public final int timestamp() {
        return super.timestamp() + extraLength;
    }

}
