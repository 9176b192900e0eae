package org.solmemex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import unnamed.DefaultTable;
import unnamed.Environment;
import unnamed.FileStore;
import unnamed.RecordStoreFileSystem;
import unnamed.StreamException;
import unnamed.Table;

/**
 * A file store for scripts (LwaFile.new()): stored files, res:// resources and http:// URLs.
 */
public class FileFunctions extends NullUiTable {
    /**
     * The index of a name is the op number StoreFunction switches on, from 0 for exists to 4 for
     * downloadFile.
     */
    private static final String[] NAMES = { "exists", "getContent", "putContent", "deleteFile", "downloadFile" };
    private final FileStore fs = RecordStoreFileSystem.getDefaultInstance();
    private final boolean overwrite;
    private InputStream input;
    private HttpConnection conn;

    public FileFunctions(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public static void register(Environment env) {
        final Table t = new DefaultTable();
        t.setValue("new", new NewStoreHandler());
        env.getGlobals().setValue("LwaFile", t);
    }

    public Object getValue(Object key) {
        for (int i = 0; i < NAMES.length; i++) {
            // A new StoreFunction is made on every lookup; unknown keys give null, which scripts
            // see as nil.
            if (NAMES[i].equals(key)) return new StoreFunction(this, i);
        }
        return null;
    }

    public boolean exists(String path) {
        return fs.exists(path);
    }

    public void deleteFile(String path) {
        // A failed delete is ignored, and the caller gets no sign of it.
        try {
            fs.deleteFile(path);
        } catch (StreamException e) {
        }
    }

    public void putContent(String path, byte[] data, int n) {
        try {
            fs.saveFile(path, new ByteArrayWriter(this, data, n), overwrite);
        } catch (StreamException e) {
            e.printStackTrace();
        }
    }

    /**
     * With progress, the whole stream is first read into memory while the progress bar shows
     * how much of size (-1 unknown; an http length replaces it) has arrived.
     */
    public InputStream openStream(String name, int size, boolean progress) throws IOException {
        InputStream in;
        if (name.startsWith("res://")) {
            in = getClass().getResourceAsStream(name.substring(6));
        } else if (name.startsWith("http://")) {
            conn = (HttpConnection) Connector.open(name);
            // A negative size means unknown, so the length the server reports is used instead,
            // which may itself be -1.
            if (size < 0) size = (int) conn.getLength();
            in = conn.openInputStream();
        } else try {
            in = fs.openFile(name);
        } catch (StreamException e) {
            throw new IOException(e.getMessage());
        }
        if (!progress) return in;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ProgressCopier(this, in, size, out).run();
        return new ByteArrayInputStream(out.toByteArray());
    }

    public byte[] getContent(String name, int size) {
        try {
            final InputStream in = openStream(name, size, name.indexOf("://") > 0);
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on failure too, so a connection opened for an http name is closed and both
            // fields are cleared.
            closeStreams();
        }
    }

    /**
     * Saves the URL's content as path; the writers read the kept input and close it.
     */
    public boolean downloadFile(String url, String path) {
        try {
            input = openStream(url, -1, false);
            final int length = conn == null ? -1 : (int) conn.getLength();
            if (length > 0) {
                fs.saveFile(path, new ProgressStreamWriter(this, input, length, 0), overwrite);
            } else synchronized (path) {
                fs.saveFile(path, new StoreStreamWriter(this, path), overwrite);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            closeStreams();
            return false;
        }
    }

    final void closeStreams() {
        try {
            if (input != null) input.close();
            if (conn != null) conn.close();
        } catch (IOException e) {
        }
        input = null;
        conn = null;
    }

    static InputStream getInputStream(FileFunctions store) {
        return store.input;
    }
}
