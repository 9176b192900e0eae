/*
 * Script registerApp: with exactly one argument, registers it as an app table; returns no values.
 */
package org.solmemex;

import unnamed.CallFrame;
import unnamed.ScriptFunction;

final class RegisterAppHandler implements ScriptFunction {

    public final int invoke(CallFrame frame, int nargs) {
        if (nargs == 1) {
            AppManager.registerApp(frame.getLocal(0));
        }
        return 0;
    }

}
