package unnamed;

/**
 * Loads LuaJ's StringLib into an environment.
 */
public final class StringLib {
    public static void register(Environment env) {
        env.load(new org.luaj.vm2.lib.StringLib());
    }
}
