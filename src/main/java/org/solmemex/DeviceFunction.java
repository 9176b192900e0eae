package org.solmemex;

import unnamed.CallFrame;
import unnamed.Closure;
import unnamed.Engine;
import unnamed.ScriptFunction;

/**
 * LwaLib functions, called with a dot: op 0 sends an SMS in a new Thread, op 1 queues fn on the
 * UI thread.
 */
final class DeviceFunction implements ScriptFunction {
    private final DeviceFunctions df;
    private final int op;

    DeviceFunction(DeviceFunctions df, int op) {
        this.df = df;
        this.op = op;
    }

    public final int invoke(CallFrame f, int nargs) {
        if (op == 0) {
            new Thread(new SmsSender(df, (String) f.getLocal(0), (String) f.getLocal(1), (Closure) f.getLocal(2))).start();
        } else {
            Engine.getInstance().callSerially(new CallbackInvoker(df, f.getLocal(0)));
        }
        return 0;
    }
}
