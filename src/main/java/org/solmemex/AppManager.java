/*
 * Tracks running script apps on a shared stack and keeps a catalogue of registered app tables.
 * startMain shows a splash, then loads /main.prg into the default environment and pushes it as the
 * bottom app; openApp pushes further apps above it, and each app's close handler pops it with
 * everything above. getContext reads the stack top, so Java-side script callbacks run in the
 * environment of the most recently pushed app.
 */
package org.solmemex;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import unnamed.Action;
import unnamed.Bitmap;
import unnamed.Closure;
import unnamed.DefaultTable;
import unnamed.Engine;
import unnamed.Environment;
import unnamed.MenuStyle;
import unnamed.NumberValue;
import unnamed.Screen;
import unnamed.Table;
import unnamed.TextElement;

public final class AppManager {
    /**
     * Holds LuaApp objects; index 0 is the main app pushed by startMain, which openApp relies on
     * for non-plugin apps.
     */
    private static Stack appStack = new Stack();
    /**
     * Maps app name to its descriptor table, filled by registerApp; a repeated name replaces the
     * earlier entry.
     */
    private static Hashtable registry = new Hashtable();
    private static Environment defaultContext;

    public final static void registerAppManager(Environment ctx) {
        final Table manager = new DefaultTable();
        manager.setValue("listApp", new ListAppHandler());
        manager.setValue("installApp", new NoOpHandler());
        manager.setValue("runApp", new RunAppHandler());
        manager.setValue("closeApp", new CloseAppHandler());
        manager.setValue("registerApp", new RegisterAppHandler());
        manager.setValue("registerPluginApp", new NoOpPluginHandler());
        // LuaApp.launch calls this for every fresh app, so each fresh environment gets its own
        // handler table.
        ctx.getGlobals().setValue("LwaAppManager", manager);
    }

    public static Table getAppList() {
        final Table applist = new DefaultTable();
        // Entries come in Hashtable enumeration order, not registration order, and are stored at
        // consecutive indices from 1 so the result reads as a script array.
        final Enumeration apps = registry.elements();
        int i = 1;
        while (apps.hasMoreElements()) {
            final Object app = apps.nextElement();
            if (app instanceof Table) {
                applist.setAt(i++, app);
            }
        }
        return applist;
    }

    public final static void openApp(Object app) {
        if (app instanceof Table) {
            final LuaApp luaapp;
            final Table appTable = (Table) app;
            // A plugin gets its own LuaApp built from path plus run, for example path "apps/x/"
            // with no run gives "apps/x/main.lua", and launch gives it a new environment.
            if ("plugin".equals(appTable.getValue("type"))) {
                final String path = (String) appTable.getValue("path");
                String run = (String) appTable.getValue("run");
                if (run == null) run = "main.lua";
                luaapp = new LuaApp(path, run);
            } else {
                // Other apps share the main app's environment and run the closure stored under
                // "run"; this needs startMain to have pushed the main app first.
                LuaApp mainApp = (LuaApp) appStack.elementAt(0);
                luaapp = new LuaApp(mainApp.context, (Closure) appTable.getValue("run"));
            }
            luaapp.setListener(new CloseStackAboveHandler(luaapp));
            // Pushing before launch puts this app on top, so getContext during and after launch
            // resolves to it.
            appStack.push(luaapp);
            luaapp.launch();
        }
    }

    public final static void startMain() {
        Screen sc = new Screen();

        try {
            // If either bitmap fails to load, the IOException skips the rest of this block and the
            // splash is never shown; startup continues regardless.
            Bitmap logo = Bitmap.load("/wc.png"), sponsor;
            TextElement logoText = new TextElement( "Worldcup 2010" );
            Engine engine = Engine.getInstance();
            int width = engine.getWidth();
            int height = engine.getHeight();
            MenuStyle menu_style = new MenuStyle( width, height );
            sc.setStyle( menu_style );
            logoText.setImage( logo );
            logoText.setAlignment( 4 );
            logoText.setMargin( 2 );

            Action content = new Action();
            content.setLayout( new NumberValue( 2 ) );
            sponsor = Bitmap.load("/sponsor.png");
            TextElement sponsorText = new TextElement( "" );
            sponsorText.setImage( sponsor );
            sponsorText.setAlignment( 4 );
            sponsorText.setMargin( 2 );
            content.add( logoText );
            content.add( sponsorText );
            sc.add( content );
            // Center the splash content on the display
            int x = ( width - content.getWidth() ) / 2;
            int y = ( height - content.getHeight() ) / 2;
            // With a 240-wide display and 200-wide content, x = (240 - 200) / 2 = 20.
            content.setX( x );
            content.setY( y );

            sc.show();

        } catch( IOException ioe ) {
        }

        defaultContext = new Environment();
        try {
            final FileFunctions ff = new FileFunctions(false);
            String mainFile = "/main.prg";

            if (! ff.exists(mainFile)) {
                ff.downloadFile("res:///main.prg", mainFile);
            }

            final InputStream istream = ff.openStream(mainFile, -1, false);
            // This stream constructor leaves the app fresh, so launch registers the libraries into
            // defaultContext itself and runs the script there.
            final LuaApp luaapp = new LuaApp(defaultContext, istream, true);
            luaapp.setListener(new CloseStackAboveAppHandler(luaapp));
            appStack.push(luaapp);

            sc.hide();
            sc.destroy();
            luaapp.launch();

            istream.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final static void registerApp(Object app) {
        if (app instanceof Table) {
            final Table appTable = (Table) app;
            // name must be a String when present; a table without a name is ignored.
            final String name = (String) appTable.getValue("name");
            if (name != null) {
                registry.put(name, app);
            }
        }
    }

    public final static Environment getContext() {
        if (appStack.size() > 0) {
            final LuaApp app = (LuaApp) appStack.peek();
            return app.context;
        }
        // With an empty stack this gives defaultContext, which is null until startMain has run.
        return defaultContext;
    }

    /**
     * Package access lets the close handlers pop apps from this same stack.
     */
    static Stack getAppStack() {
        return appStack;
    }

}
