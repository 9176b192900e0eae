package unnamed;

/**
 * Loads LuaJ's TableLib into an environment.
 */
public final class TableLib {
    public static void register(Environment env) {
        env.load(new org.luaj.vm2.lib.TableLib());
    }
}
