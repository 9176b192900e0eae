/*
 * With no arguments, pushes a new store and returns one result; with any arguments it pushes
 * nothing.
 */
package org.solmemex;

import unnamed.CallFrame;

final class NewStoreHandler implements ActionHandler {
    public final int handle(CallFrame frame, int nargs) {
        if (nargs == 0) {
            frame.push(new FileFunctions(false));
            return 1;
        }
        return 0;
    }
}
