/*
 * Makes ActionHandler values callable from scripts: invoke is their __call, forwarding the
 * arguments to the handler and copying its results back.
 */
package org.solmemex;

import java.util.Stack;

import unnamed.CallFrame;
import unnamed.DefaultTable;
import unnamed.Environment;
import unnamed.ScriptFunction;
import unnamed.Table;

/**
 * The __call of ActionHandler values: hands the call, less the handler itself, to the handler.
 */
public final class DelegatingFunction implements ScriptFunction {

    public static void register(Environment env) {
        final Table mt = new DefaultTable();
        mt.setValue("__call", new DelegatingFunction());
        Environment.registerType(ActionHandler.class, mt);
    }

    public int invoke(CallFrame frame, int nargs) {
        final Stack stack = new Stack();
        // Starting at 1 drops local 0, the handler itself.
        for (int i = 1; i < nargs; i++) {
            stack.push(frame.getLocal(i));
        }
        final int n = ((ActionHandler) frame.getLocal(0)).handle(new CallFrame(stack, 0), nargs - 1);
        // The n results are the top n entries of the fresh stack; e.g. two arguments and one
        // result leave size 3, so only element 2 is copied.
        for (int i = stack.size() - n; i < stack.size(); i++) {
            frame.push(stack.elementAt(i));
        }
        return n;
    }
}
