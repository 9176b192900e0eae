package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Content that a FileStore saves; timestamp() is kept with it.
 */
public abstract class Persistable {
    public abstract void write(DataOutputStream out) throws IOException;

    /** Seconds now. */
    public int timestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
