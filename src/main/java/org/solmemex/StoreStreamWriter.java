/*
 * Persistable that copies the store's input stream to the output in 1024-byte chunks, closes the
 * store's streams, then calls notify on name.
 */
package org.solmemex;

import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.Persistable;

final class StoreStreamWriter extends Persistable {
    private FileFunctions store;
    private final String name;

    StoreStreamWriter(FileFunctions store, String name) {
        this.store = store;
        this.name = name;
    }

    public final void write(DataOutputStream out) throws IOException {
        final byte[] buffer = new byte[1024];
        int read;
        // The stream is fetched from the store on every read, so the store must return the same
        // stream until the loop ends.
        while ((read = FileFunctions.getInputStream(store).read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        store.closeStreams();
        name.notify();
    }
}
