package unnamed;

/**
 * Loads LuaJ's MathLib into an environment.
 */
public final class MathLib {
    public static void register(Environment env) {
        env.load(new org.luaj.vm2.lib.MathLib());
    }
}
