package unnamed;

import java.io.DataInputStream;

/**
 * Named files kept in a store; RecordStoreFileSystem keeps them in RMS records.
 */
public interface FileStore {
    void saveFile(String name, Persistable file, boolean overwrite) throws StreamException;

    DataInputStream openFile(String name) throws StreamException;

    boolean exists(String name);

    /** Seconds of the file's save, -1 when missing. */
    int getFileTimestamp(String name);

    void deleteFile(String name) throws StreamException;
}
