/*
 * Script function that ignores its arguments and returns no values; it backs installApp.
 */
package org.solmemex;

import unnamed.CallFrame;
import unnamed.ScriptFunction;

final class NoOpHandler  implements ScriptFunction {

    public final int invoke(CallFrame frame, int nargs) {
        return 0;
    }

}
