/*
 * Records where a file's chunks live and serializes that record. The stream constructor reads
 * exactly the fields that write emits, in the same order: name, path, size, timestamp, chunk
 * count, then the store and record id pairs. The two must therefore be changed together.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Where a file's chunks are: chunk i is record recordIds[i] of data store storeIds[i].
 */
final class FileLocator {
    String name, path;
    int size, timestamp;
    int[] storeIds, recordIds;

    FileLocator(String name, String path, int size, int[] storeIds, int[] recordIds, int timestamp) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.storeIds = storeIds;
        this.recordIds = recordIds;
        this.timestamp = timestamp;
    }

    FileLocator(DataInputStream in) throws IOException {
        name = in.readUTF();
        path = in.readUTF();
        size = in.readInt();
        timestamp = in.readInt();
        // n comes from the stream, and both arrays get length n and are filled pair by pair.
        int n = in.readInt();
        storeIds = new int[n];
        recordIds = new int[n];
        for (int i = 0; i < n; i++) {
            storeIds[i] = in.readInt();
            recordIds[i] = in.readInt();
        }
    }

    void write(DataOutputStream out) throws IOException {
        out.writeUTF(name);
        out.writeUTF(path);
        out.writeInt(size);
        out.writeInt(timestamp);
        // Only storeIds.length is written as the count, so recordIds must be at least as long for
        // every recordIds[i] to be read.
        out.writeInt(storeIds.length);
        for (int i = 0; i < storeIds.length; i++) {
            out.writeInt(storeIds[i]);
            out.writeInt(recordIds[i]);
        }
    }
}
