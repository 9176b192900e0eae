package unnamed;

import java.util.Stack;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * A Java ScriptFunction as a Lua function: the arguments go on a fresh stack, and the values it
 * reports as pushed come back as the results.
 */
final class FunctionValue extends VarArgFunction {
    final ScriptFunction function;

    FunctionValue(ScriptFunction function) {
        this.function = function;
    }

    public Varargs invoke(Varargs args) {
        final Stack stack = new Stack();
        final int nargs = args.narg();
        for (int i = 1; i <= nargs; i++) {
            stack.push(Environment.toJava(args.arg(i)));
        }
        final int n = function.invoke(new CallFrame(stack, 0), nargs);
        final LuaValue[] results = new LuaValue[n];
        for (int i = 0; i < n; i++) {
            results[i] = Environment.toLua(stack.elementAt(stack.size() - n + i));
        }
        return varargsOf(results);
    }
}
