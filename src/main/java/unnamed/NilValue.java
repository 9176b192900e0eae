package unnamed;

import org.solmemex.NullUiTable;

/**
 * Global NilValue: a table that keeps nothing.
 */
public final class NilValue {
    public static void register(Environment env) {
        env.getGlobals().setValue("NilValue", new NullUiTable());
    }
}
