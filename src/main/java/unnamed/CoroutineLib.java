package unnamed;

/**
 * Loads LuaJ's CoroutineLib into an environment.
 */
public final class CoroutineLib {
    public static void register(Environment env) {
        env.load(new org.luaj.vm2.lib.CoroutineLib());
    }
}
