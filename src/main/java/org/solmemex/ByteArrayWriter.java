/*
 * Persistable that writes one byte array as its whole content and reports the inherited timestamp
 * plus a fixed extra length.
 */
package org.solmemex;

import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.Persistable;

final class ByteArrayWriter extends Persistable {
    private final byte[] data;
    private final int extraLength;

    ByteArrayWriter(FileFunctions ff, byte[] data, int extraLength) {
        this.data = data;
        this.extraLength = extraLength;
    }

    public final void write(DataOutputStream out) throws IOException {
        out.write(data);
    }

    /**
     * e.g. an inherited 100 with extraLength 16 gives 116.
     */
    public final int timestamp() {
        return super.timestamp() + extraLength;
    }

}
