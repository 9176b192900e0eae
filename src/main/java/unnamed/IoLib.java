package unnamed;

/**
 * Loads LuaJ's io library (its MIDP variant) into an environment.
 */
public final class IoLib {
    public static void register(Environment env) {
        env.load(new org.luaj.vm2.lib.jme.JmeIoLib());
    }
}
