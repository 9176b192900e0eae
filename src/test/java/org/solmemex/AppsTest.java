/*
 * Runs small Lua scripts as apps inside the headless MIDlet and checks the globals they set. The
 * tests cover the bound libraries, the app registry, app launch and close, and the asynchronous
 * callbacks of LwaLib. The app stack is shared by every test, so tests compare sizes with a
 * baseline or restore the stack.
 */
package org.solmemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Stack;

import org.junit.Test;

import unnamed.Environment;

public class AppsTest {

    @Test
    public void aFreshAppGetsTheLibraries() throws Exception {
        // Assigning NilValue.x and then reading nil checks that the field assignment does not
        // stick.
        final Environment env = Program.run("NilValue.x = 1\n"
                + "ok = string.upper('a') == 'A' and math.floor(1.5) == 1 and table.concat({'a', 'b'}) == 'ab'"
                + " and type(LwaLib.sendSms) == 'function' and type(LwaAppManager.runApp) == 'function'"
                + " and LwaFile.new() ~= nil and NilValue.x == nil and Screen.new() ~= nil");
        assertEquals(Boolean.TRUE, env.getGlobals().getValue("ok"));
    }

    @Test
    public void registryKeepsTheLatestAppOfANameAndIgnoresNamelessOnes() throws Exception {
        final Environment env = Program.run("local r = LwaAppManager.registerApp\n"
                + "r({name = 'reg', v = 1}); r({name = 'reg', v = 2}); r({v = 3})\n"
                + "for _, a in ipairs(LwaAppManager.listApp()) do\n"
                + "  if a.name == 'reg' then v = (v or 0) + a.v end\n"
                + "  if a.v == 3 then nameless = true end\n"
                + "end");
        // A sum of 2 shows that only the second 'reg' entry is listed; a nameless app would have
        // set nameless.
        assertEquals(new Double(2), env.getGlobals().getValue("v"));
        assertNull(env.getGlobals().getValue("nameless"));
    }

    @Test
    public void runAppStacksClosureAndPluginAppsAndCloseAppPopsThem() throws Exception {
        // Writes the plugin's main.lua to the store before runApp loads it from path '/plug/'; the
        // script registers appPath so the test can see it ran.
        new FileFunctions(true).putContent("/plug/main.lua",
                "LwaAppManager.registerApp({name = 'plugin-ran', path = appPath})".getBytes(), 0);
        final int before = Program.appStack().size();
        final Environment env = Program.run("LwaAppManager.runApp({type = 'plugin', path = '/plug/'})\n"
                + "LwaAppManager.runApp({run = function() closureRan = true end})\n"
                + "for _, a in ipairs(LwaAppManager.listApp()) do\n"
                + "  if a.name == 'plugin-ran' then pluginPath = a.path end\n"
                + "end");
        assertEquals("/plug/", env.getGlobals().getValue("pluginPath"));
        assertEquals(Boolean.TRUE, env.getGlobals().getValue("closureRan"));
        assertEquals(before + 2, Program.appStack().size());
        Program.run("LwaAppManager.closeApp() LwaAppManager.closeApp()");
        assertEquals(before, Program.appStack().size());
    }

    @Test
    public void closingTheMainAppUnwindsTheAppsAboveIt() throws Exception {
        final Stack stack = Program.appStack();
        final LuaApp main = (LuaApp) stack.elementAt(0);
        final Object app = Program.run("app = {run = function() end}").getGlobals().getValue("app");
        AppManager.openApp(app);
        AppManager.openApp(app);
        // Closing the main app pops the two apps opened above it as well.
        main.finish(true);
        assertTrue(stack.isEmpty());
        // Main is pushed back because Program.start restarts the MIDlet whenever the stack is
        // empty.
        stack.push(main);
        assertSame(main.context, AppManager.getContext());
    }

    @Test(timeout = 20000)
    public void sendSmsReportsSentAndRefusedNumbers() throws Exception {
        // The SMS connection rejects a number that has no digit, so 'nobody' reports false; the
        // results come from callbacks, so they are read through await.
        final Environment env = Program.run("LwaLib.sendSms('5551234', 'hi', function(ok) sent = ok end)\n"
                + "LwaLib.sendSms('nobody', 'hi', function(ok) refused = ok end)");
        assertEquals(Boolean.TRUE, Program.await(env, "sent"));
        assertEquals(Boolean.FALSE, Program.await(env, "refused"));
    }

    @Test
    public void callSeriallyRunsTheFunction() throws Exception {
        final Environment env = Program.run("LwaLib.callSerially(function() ran = true end)");
        assertEquals(Boolean.TRUE, Program.await(env, "ran"));
    }
}
