package unnamed;

/**
 * Loads LuaJ's OsLib into an environment.
 */
public final class OsLib {
    public static void register(Environment env) {
        env.load(new org.luaj.vm2.lib.OsLib());
    }
}
