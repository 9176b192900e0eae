package unnamed;

import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

/**
 * A Java object in Lua; its metatable is looked up by type at each use, so a type registered later
 * applies to values already handed to scripts.
 */
final class Userdata extends LuaUserdata {
    Userdata(Object instance) {
        super(instance);
    }

    public LuaValue getmetatable() {
        return Environment.metatableOf(m_instance);
    }

    public LuaValue get(LuaValue key) {
        return gettable(this, key);
    }

    public void set(LuaValue key, LuaValue value) {
        settable(this, key, value);
    }
}
