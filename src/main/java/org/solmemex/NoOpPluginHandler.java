/*
 * Script function that does nothing and returns no values; it backs registerPluginApp.
 */
package org.solmemex;

import unnamed.CallFrame;
import unnamed.ScriptFunction;

final class NoOpPluginHandler implements ScriptFunction {

    public final int invoke(CallFrame frame, int nargs) {
        return 0;
    }

}
