package org.solmemex;

import unnamed.CallFrame;
import unnamed.ScriptFunction;

/**
 * Listener set by openApp. LuaApp.finish(true) invokes it with a null frame, so frame and nargs
 * are never read.
 */
final class CloseStackAboveHandler implements ScriptFunction {
    private final LuaApp app;

    CloseStackAboveHandler(LuaApp app) {
        this.app = app;
    }

    public final int invoke(CallFrame frame, int nargs) {
        // Pop this app and everything stacked above it; the others get finished.
        while (AppManager.getAppStack().contains(app)) {
            final LuaApp popped = (LuaApp) AppManager.getAppStack().pop();
            if (popped != app) {
                popped.finish(false);
            }
        }
        return 0;
    }
}
