package unnamed;

/**
 * Loads LuaJ's BaseLib into an environment.
 */
public final class BaseLib {
    public static void register(Environment env) {
        env.load(new org.luaj.vm2.lib.BaseLib());
    }
}
