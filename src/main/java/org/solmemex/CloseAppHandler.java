/*
 * Script closeApp: with no arguments and a non-empty stack, finishes the top app through its close
 * listener; returns no values.
 */
package org.solmemex;

import unnamed.CallFrame;
import unnamed.ScriptFunction;

final class CloseAppHandler implements ScriptFunction {

    public final int invoke(CallFrame frame, int nargs) {
        if (nargs == 0 && AppManager.getAppStack().size() > 0) {
            final LuaApp app = (LuaApp) AppManager.getAppStack().peek();
            app.finish(true);
        }
        return 0;
    }

}
