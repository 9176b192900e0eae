/*
 * Runnable that invokes a stored script value with no arguments in the current app's environment,
 * printing any exception.
 */
package org.solmemex;

final class CallbackInvoker implements Runnable {
    private final Object result;

    CallbackInvoker(DeviceFunctions df, Object result) {
        this.result = result;
    }

    public final void run() {
        try {
            AppManager.getContext().invoke(result, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
