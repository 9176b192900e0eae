package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;

/**
 * Compiles a chunk (Lua source or a LuaJ binary chunk) into a function of the given globals.
 */
public final class Proto {
    public static Closure load(InputStream in, Table env) throws IOException {
        final Globals globals = (Globals) ((DefaultTable) env).table;
        try {
            return new Closure(globals.load(in, "main", "bt", globals));
        } catch (LuaError e) {
            throw new IOException(e.getMessage());
        }
    }
}
