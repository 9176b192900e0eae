/*
 * Wraps a LuaJ table for Java, converting keys and values through Environment on each access;
 * reads and writes are raw, so metatable handlers such as __index and __newindex are not
 * consulted. Equality and hash follow the wrapped table, so the fresh wrappers Environment.toJava
 * makes for one table compare equal.
 */
package unnamed;

import org.luaj.vm2.LuaValue;

/**
 * A Lua table seen from Java; the same Lua table gives equal wrappers.
 */
public class DefaultTable implements Table {
    final org.luaj.vm2.LuaTable table;

    public DefaultTable() {
        this(new org.luaj.vm2.LuaTable());
    }

    DefaultTable(org.luaj.vm2.LuaTable table) {
        this.table = table;
    }

    public void setMetatable(Table metatable) {
        table.setmetatable(Environment.toLua(metatable));
    }

    public Table getMetatable() {
        final LuaValue mt = table.getmetatable();
        return mt == null ? null : (Table) Environment.toJava(mt);
    }

    public void setValue(Object key, Object value) {
        table.rawset(Environment.toLua(key), Environment.toLua(value));
    }

    public Object getValue(Object key) {
        return Environment.toJava(table.rawget(Environment.toLua(key)));
    }

    public Object nextKey(Object previous) {
        return Environment.toJava(table.next(Environment.toLua(previous)).arg1());
    }

    public void setFlags(boolean weakKeys, boolean weakValues) {
        final DefaultTable mt = new DefaultTable();
        // The Lua __mode field makes keys (k), values (v) or both weak; with neither flag it is
        // empty. Any earlier metatable is replaced.
        mt.setValue("__mode", (weakKeys ? "k" : "") + (weakValues ? "v" : ""));
        setMetatable(mt);
    }

    public int length() {
        return table.rawlen();
    }

    public Object valueAt(int index) {
        return Environment.toJava(table.rawget(index));
    }

    public void setAt(int index, Object value) {
        table.rawset(index, Environment.toLua(value));
    }

    public boolean equals(Object o) {
        return o instanceof DefaultTable && ((DefaultTable) o).table == table;
    }

    public int hashCode() {
        return table.hashCode();
    }
}
