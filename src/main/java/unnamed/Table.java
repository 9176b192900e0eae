package unnamed;

/**
 * A script table seen from Java. Arrays are 1-based.
 */
public interface Table {
    void setMetatable(Table metatable);

    Table getMetatable();

    void setValue(Object key, Object value);

    Object getValue(Object key);

    Object nextKey(Object previous);

    void setFlags(boolean weakKeys, boolean weakValues);

    int length();

    Object valueAt(int index);

    void setAt(int index, Object value);
}
