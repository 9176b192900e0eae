package unnamed;

import java.io.PrintStream;
import java.util.Vector;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.compiler.LuaC;

/**
 * A script environment: LuaJ globals with the compiler installed. Values cross between Java and
 * Lua as nil = null, Boolean, Double, String, Table, Closure, and any other object as userdata.
 */
public final class Environment {
    /** Types and their userdata metatables, in registration order. */
    private static final Vector types = new Vector();
    private static final Vector metatables = new Vector();
    /** Scripts run one at a time, whatever thread calls them. */
    private static final Object lock = new Object();
    final Globals globals = new Globals();

    public Environment() {
        this(System.out);
    }

    public Environment(PrintStream out) {
        globals.STDOUT = out;
        LoadState.install(globals);
        LuaC.install(globals);
        // LuaJ's libraries record themselves in package.loaded as they load.
        final org.luaj.vm2.LuaTable pkg = new org.luaj.vm2.LuaTable();
        pkg.set("loaded", new org.luaj.vm2.LuaTable());
        globals.set("package", pkg);
    }

    public Table getGlobals() {
        return new DefaultTable(globals);
    }

    /**
     * Calls fn with args and gives its first result, or null.
     */
    public Object call(Object fn, Object[] args) {
        final LuaValue[] values = new LuaValue[args == null ? 0 : args.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = toLua(args[i]);
        }
        synchronized (lock) {
            return toJava(toLua(fn).invoke(LuaValue.varargsOf(values)).arg1());
        }
    }

    public void invoke(Object fn, Object[] args) {
        call(fn, args);
    }

    public void execute(Closure fn, Object a, Object b, Object c) {
        call(fn, new Object[] { a, b, c });
    }

    /**
     * Sets global name to a new table and makes it the __index of the userdata of type.
     */
    public Table registerClass(String name, Class type) {
        final Table t = new DefaultTable();
        final Table mt = new DefaultTable();
        mt.setValue("__index", t);
        registerType(type, mt);
        getGlobals().setValue(name, t);
        return t;
    }

    public static void registerType(Class type, Table metatable) {
        synchronized (types) {
            final int i = types.indexOf(type);
            if (i >= 0) {
                types.removeElementAt(i);
                metatables.removeElementAt(i);
            }
            types.addElement(type);
            metatables.addElement(toLua(metatable));
        }
    }

    /** The metatable of the most recent registration that o is an instance of. */
    static LuaValue metatableOf(Object o) {
        synchronized (types) {
            for (int i = types.size() - 1; i >= 0; i--) {
                if (((Class) types.elementAt(i)).isInstance(o)) {
                    return (LuaValue) metatables.elementAt(i);
                }
            }
        }
        return null;
    }

    void load(LuaValue library) {
        globals.load(library);
    }

    static LuaValue toLua(Object v) {
        if (v == null) return LuaValue.NIL;
        if (v instanceof Boolean) return LuaValue.valueOf(((Boolean) v).booleanValue());
        if (v instanceof Double) return LuaValue.valueOf(((Double) v).doubleValue());
        if (v instanceof String) return LuaValue.valueOf((String) v);
        if (v instanceof DefaultTable) return ((DefaultTable) v).table;
        if (v instanceof Closure) return ((Closure) v).function;
        if (v instanceof ScriptFunction) return new FunctionValue((ScriptFunction) v);
        return new Userdata(v);
    }

    static Object toJava(LuaValue v) {
        switch (v.type()) {
            case LuaValue.TNIL:
                return null;
            case LuaValue.TBOOLEAN:
                return v.toboolean() ? Boolean.TRUE : Boolean.FALSE;
            case LuaValue.TNUMBER:
                return new Double(v.todouble());
            case LuaValue.TSTRING:
                return v.tojstring();
            case LuaValue.TTABLE:
                return new DefaultTable((org.luaj.vm2.LuaTable) v);
            case LuaValue.TFUNCTION:
                return v instanceof FunctionValue ? (Object) ((FunctionValue) v).function : new Closure(v);
            default:
                return v.touserdata();
        }
    }
}
