/*
 * Runnable that deletes any existing file at path, hands data and length to putContent for that
 * path, then requests garbage collection.
 */
package org.solmemex;

final class FileSaveTask implements Runnable {
    private final String path;
    private final byte[] data;
    private final int length;

    FileSaveTask(FileFunctions ff, String path, byte[] data, int length) {
        this.path = path;
        this.data = data;
        this.length = length;
    }

    public final void run() {
        final FileFunctions ff = new FileFunctions(true);
        if (ff.exists(path)) {
            ff.deleteFile(path);
        }
        ff.putContent(path, data, length);
        Runtime.getRuntime().gc();
    }
}
