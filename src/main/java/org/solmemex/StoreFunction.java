/*
 * Runs one file-store op for a script call, the op chosen by its index in FileFunctions' name
 * list; local 1 is the path for every op.
 */
package org.solmemex;

import unnamed.CallFrame;
import unnamed.ScriptFunction;

/**
 * A store method (store:op(...)): local 0 is the store, the arguments follow.
 */
final class StoreFunction implements ScriptFunction {
    private final FileFunctions ff;
    private final int op;

    StoreFunction(FileFunctions ff, int op) {
        this.ff = ff;
        this.op = op;
    }

    public final int invoke(CallFrame f, int nargs) {
        final String p = (String) f.getLocal(1);
        switch (op) {
        case 0:
            f.push(ff.exists(p) ? Boolean.TRUE : Boolean.FALSE);
            return 1;
        case 1:
            final byte[] b = ff.getContent(p, -1);
            f.push(b == null ? null : new String(b));
            return 1;
        case 2:
            final byte[] d = ((String) f.getLocal(2)).getBytes();
            // Saving runs on a new thread, so the script gets no result and no sign of failure.
            new Thread(new FileSaveTask(ff, p, d, d.length)).start();
            return 0;
        case 3:
            ff.deleteFile(p);
            return 0;
        }
        // Op 4, and any other number, downloads local 1 as a URL into the path in local 2.
        f.push(ff.downloadFile(p, (String) f.getLocal(2)) ? Boolean.TRUE : Boolean.FALSE);
        return 1;
    }
}
