package unnamed;

import org.luaj.vm2.LuaValue;
import org.solmemex.AppManager;

/**
 * A Lua function seen from Java. As a listener it runs in the environment of the top app.
 */
public final class Closure implements Labeled {
    final LuaValue function;

    Closure(LuaValue function) {
        this.function = function;
    }

    public void actionPerformed(ActionEvent event) {
        AppManager.getContext().invoke(this, new Object[] { event });
    }

    public boolean equals(Object o) {
        return o instanceof Closure && ((Closure) o).function == function;
    }

    public int hashCode() {
        return function.hashCode();
    }
}
