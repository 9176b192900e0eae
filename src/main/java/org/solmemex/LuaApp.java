/*
 * Wraps one script app as either a source to load and run or a closure to call. The path/entry and
 * stream constructors leave the app fresh, so launch fills its environment with the libraries and
 * executes the loaded chunk; the closure constructor clears fresh, so launch only calls the
 * closure in the shared environment. finish hands closing over to the listener set by AppManager.
 */
package org.solmemex;

import java.io.IOException;
import java.io.InputStream;

import unnamed.Action;
import unnamed.BaseLib;
import unnamed.Bitmap;
import unnamed.Closure;
import unnamed.CommandItem;
import unnamed.CoroutineLib;
import org.solmemex.DelegatingFunction;
import unnamed.Engine;
import unnamed.Environment;
import unnamed.IoLib;
import unnamed.ListWidget;
import unnamed.LuaTable;
import unnamed.MathLib;
import unnamed.MenuStyle;
import unnamed.NilValue;
import unnamed.NumberValue;
import unnamed.NumberValue2;
import unnamed.OsLib;
import unnamed.PackageLib;
import unnamed.Proto;
import unnamed.Screen;
import unnamed.ScriptFunction;
import unnamed.StringLib;
import unnamed.TableLib;
import unnamed.TextElement;
import unnamed.TextItem;
import unnamed.VisibilityProvider;
import unnamed.Widget;
import unnamed.Window;

public final class LuaApp {
    private String path;
    /**
     * True for apps that load their own code; only the closure constructor sets it false.
     */
    private boolean fresh = true;
    /**
     * Public so AppManager can read it; null until launch for apps built from a path.
     */
    public Environment context = null;
    private ScriptFunction listener = null;
    private Closure callback;
    private InputStream input;

    public LuaApp(String path, String entry) {
        FileFunctions ff = new FileFunctions(false);
        // Reads the whole file at path + entry into memory now, so the source bytes are held from
        // construction on.
        input = new java.io.ByteArrayInputStream(ff.getContent(path + entry, -1));
        this.path = path;
    }

    public LuaApp(Environment ctx, Closure callback) {
        fresh = false;
        this.context = ctx;
        this.callback = callback;
    }

    public LuaApp(Environment ctx, InputStream input, boolean destroy) {
        this.context = ctx;
        this.input = input;
    }

    public final boolean launch() {
        if (fresh) {
            // A context passed in, as startMain does, is kept, so libraries get registered into it
            // rather than into a new environment.
            if (!hasContext()) try {
                context = new Environment(System.out);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (hasContext()) {
                context.getGlobals().setValue("LwaLib", new DeviceFunctions());
                LuaTable.register(context);
                BaseLib.register(context);
                NumberValue.register(context);
                MenuStyle.register(context);
                NumberValue2.register(context);
                StringLib.register(context);
                VisibilityProvider.register(context);
                Action.register(context);
                TextElement.register(context);
                Screen.register(context);
                CommandItem.register(context);
                MathLib.register(context);
                TableLib.register(context);
                OsLib.register(context);
                CoroutineLib.register(context);
                IoLib.register(context);
                Widget.register(context);
                ListWidget.register(context);
                TextItem.register(context);
                FileFunctions.register(context);
                NilValue.register(context);
                Window.register(context);
                AppManager.registerAppManager(context);
                Engine.register(context);
                Bitmap.register(context);
                PackageLib.register(context);
                DelegatingFunction.register(context);

            }
            // appPath is null for stream-built apps such as the main one.
            context.getGlobals().setValue("appPath", path);

            try {
                Closure proto = Proto.load(input, context.getGlobals());
                // The stream is closed and dropped once compiled, so the source is held only until
                // the first launch.
                input.close();
                input = null;
                context.execute(proto, null, null, null);
            } catch (IOException ex) {
                ex.printStackTrace();
                // false is returned only when loading or executing throws IOException; other
                // exceptions propagate to the caller.
                return false;
            }
        } else {
            context.call(callback, null);
        }
        return true;
    }

    private boolean hasContext() {
        return context != null;
    }

    public final void setListener(ScriptFunction listener) {
        this.listener = listener;
    }

    public final void finish(boolean removeFirst) {
       // finish(false), as used by the close handlers, does nothing; finish(true) runs the
       // listener, which with AppManager's handlers pops this app and everything above it.
       if (removeFirst && listener != null) {
            listener.invoke(null, 0);
        }
    }

}
