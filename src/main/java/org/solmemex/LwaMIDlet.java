/*
 * Platform entry point: records the instance for getInstance, and on start initializes the engine
 * with itself and runs AppManager.startMain; pause and destroy do nothing.
 */
package org.solmemex;

import javax.microedition.midlet.MIDlet;

import unnamed.Engine;

public class LwaMIDlet extends MIDlet {
    private static LwaMIDlet instance;

    public LwaMIDlet() {
        instance = this;
    }

    public static LwaMIDlet getInstance() {
        return instance;
    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        Engine.init( this );
        AppManager.startMain();
    }

}
