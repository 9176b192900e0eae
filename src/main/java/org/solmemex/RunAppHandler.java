/*
 * Script runApp: with exactly one argument, opens it as an app through AppManager; returns no
 * values.
 */
package org.solmemex;

import unnamed.CallFrame;
import unnamed.ScriptFunction;

final class RunAppHandler  implements ScriptFunction {

    public final int invoke(CallFrame frame, int nargs) {
        if (nargs == 1) {
            AppManager.openApp(frame.getLocal(0));
        }
        return 0;
    }

}
