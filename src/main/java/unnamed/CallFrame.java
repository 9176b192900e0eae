package unnamed;

import java.util.Stack;

/**
 * One call of a Java function from a script: its arguments start at base on the stack, and the
 * last values pushed are its results.
 */
public final class CallFrame {
    private final Stack stack;
    private final int base;

    public CallFrame(Stack stack, int base) {
        this.stack = stack;
        this.base = base;
    }

    public Object getLocal(int index) {
        return base + index < stack.size() ? stack.elementAt(base + index) : null;
    }

    public void push(Object value) {
        stack.push(value);
    }
}
