package org.solmemex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ProgressBar;

/**
 * Copies a stream into an in-memory buffer and reports percent progress; the bar is reset at the
 * end even after an IOException, which is rethrown unchecked.
 */
final class ProgressCopier implements Runnable {
    final private InputStream input;
    final private int totalSize;
    final private ByteArrayOutputStream output;

    ProgressCopier(FileFunctions ff, InputStream input, int totalSize, ByteArrayOutputStream output) {
        this.input = input;
        this.totalSize = totalSize;
        this.output = output;
    }

    public final void run() {
        final byte[] buffer = new byte[1024];
        try {
            ProgressBar.setProgress((byte) 0);
            int size = 0, read;
            while ((read = input.read(buffer)) > 0) {
                size += read;
                // The value is clamped to 0..100 so the byte cast stays in range. For example,
                // 3072 bytes read of a reported 2048 gives 150, which is shown as 100. A totalSize
                // of zero gives Infinity, which is also shown as 100.
                double percentage = 100.0 * size / totalSize;
                if (percentage > 100) percentage = 100;
                else if (percentage < 0) percentage = 0;
                ProgressBar.setProgress((byte) percentage);
                output.write(buffer, 0, read);
            }
            ProgressBar.setProgress((byte) 100);
            input.close();
            output.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            try {
                input.close();
            } catch (IOException e) {
            }
            // The part read so far must not pass for the whole stream.
            throw new RuntimeException(ex.toString());
        } finally {
            ProgressBar.reset();
        }
    }
}
