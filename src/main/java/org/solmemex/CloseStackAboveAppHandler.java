/*
 * Closes an app by popping it and every app above it from the shared stack.
 */
package org.solmemex;

import unnamed.CallFrame;
import unnamed.ScriptFunction;

final class CloseStackAboveAppHandler implements ScriptFunction {
    private final LuaApp app;

    CloseStackAboveAppHandler(LuaApp app) {
        this.app = app;
    }

    public final int invoke(CallFrame frame, int nargs) {
        while (AppManager.getAppStack().contains(app)) {
            final LuaApp popped = (LuaApp) AppManager.getAppStack().pop();
            // Only apps above get finish(false), which does not call their listeners, so no
            // handler runs again.
            if (popped != app) {
                popped.finish(false);
            }
        }
        return 0;
    }
}
