/*
 * Script listApp: pushes the numbered table of registered apps and returns one result.
 */
package org.solmemex;

import unnamed.CallFrame;
import unnamed.ScriptFunction;

final class ListAppHandler  implements ScriptFunction {

    public final int invoke(CallFrame frame, int nargs) {
        frame.push(AppManager.getAppList());
        return 1;
    }

}
