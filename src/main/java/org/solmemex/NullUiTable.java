/*
 * A Table that keeps nothing: writes are discarded, lookups and nextKey give null and length is 0,
 * so iteration sees no keys.
 */
package org.solmemex;

import unnamed.Table;

public class NullUiTable implements Table {

    public final void setMetatable(Table metatable) {
    }

    public final Table getMetatable() {
        return null;
    }

    /**
     * Unlike the other methods, setValue and getValue are not final, so subclasses may override
     * them.
     */
    public void setValue(Object key, Object value) {
    }

    public Object getValue(Object key) {
        return null;
    }

    public final Object nextKey(Object previous) {
        return null;
    }

    public final void setFlags(boolean weakKeys, boolean weakValues) {
    }

    public final int length() {
        return 0;
    }

    public final Object valueAt(int index) {
        return null;
    }

    public final void setAt(int index, Object value) {
    }

}
