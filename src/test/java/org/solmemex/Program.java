package org.solmemex;

import java.io.ByteArrayInputStream;
import java.util.Stack;

import org.microemu.app.Headless;

import unnamed.Environment;

/** Starts the real MIDlet once, headless, and runs Lua scripts as apps with all libraries bound. */
public final class Program {
    public static synchronized void start() throws Exception {
        if (AppManager.getAppStack().isEmpty()) {
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "org.solmemex.LwaMIDlet" });
            for (int i = 0; i < 500 && AppManager.getAppStack().isEmpty(); i++) Thread.sleep(20);
        }
    }

    public static Environment run(String lua) throws Exception {
        start();
        final Environment env = new Environment();
        if (!new LuaApp(env, new ByteArrayInputStream(lua.getBytes("UTF-8")), true).launch()) throw new AssertionError(lua);
        return env;
    }

    /** The global name of env once a script or a callback has set it. */
    public static Object await(Environment env, String name) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            final Object v = env.getGlobals().getValue(name);
            if (v != null) return v;
            Thread.sleep(20);
        }
        throw new AssertionError(name + " never set");
    }

    public static Stack appStack() {
        return AppManager.getAppStack();
    }
}
