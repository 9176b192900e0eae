package unnamed;

/**
 * Loads LuaJ's PackageLib into an environment.
 */
public final class PackageLib {
    public static void register(Environment env) {
        env.load(new org.luaj.vm2.lib.PackageLib());
    }
}
