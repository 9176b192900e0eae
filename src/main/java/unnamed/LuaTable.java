package unnamed;

/**
 * The metatable through which scripts index a Java Table that is not a Lua table: t.key reads
 * getValue, t.key = v calls setValue, #t gives length.
 */
public final class LuaTable implements ScriptFunction {
    private final int op;

    private LuaTable(int op) {
        this.op = op;
    }

    public static void register(Environment env) {
        final Table mt = new DefaultTable();
        mt.setValue("__index", new LuaTable(0));
        mt.setValue("__newindex", new LuaTable(1));
        mt.setValue("__len", new LuaTable(2));
        Environment.registerType(Table.class, mt);
    }

    public int invoke(CallFrame frame, int nargs) {
        final Table t = (Table) frame.getLocal(0);
        switch (op) {
            case 0:
                frame.push(t.getValue(frame.getLocal(1)));
                return 1;
            case 1:
                t.setValue(frame.getLocal(1), frame.getLocal(2));
                return 0;
            default:
                frame.push(new Double(t.length()));
                return 1;
        }
    }
}
