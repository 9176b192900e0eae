/*
 * Handlers take a call frame and its argument count and return an int; NewStoreHandler returns how
 * many values it pushed.
 */
package org.solmemex;

import unnamed.CallFrame;

public interface ActionHandler {
    int handle(CallFrame frame, int nargs);
}
