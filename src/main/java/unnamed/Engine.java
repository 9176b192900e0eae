/*
 * Runs the UI: init creates the singleton, shows the platform canvas and starts a thread that runs
 * queued tasks and ticks layers. The layers are the top screen of the screen stack and then the
 * shown windows; paint draws them bottom to top, keys go only to the topmost, and other threads
 * hand work over through callSerially.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** UI singleton: the Canvas, the screen stack, the shown windows and the UI thread. */
public final class Engine implements Runnable {
  private static Engine instance;
  private Monitor platform;
  Display display;
  private Thread thread;
  private final Vector queue = new Vector();
  final Vector screens = new Vector(), windows = new Vector();

  public static void init(MIDlet midlet) {
    final Engine e = instance = new Engine();
    e.platform = GraphicsFactory.createPlatform();
    e.display = Display.getDisplay(midlet);
    e.display.setCurrent(e.platform);
    e.thread = new Thread(e);
    e.thread.start();
  }

  public static Engine getInstance() {
    return instance;
  }

  public Monitor getPlatform() {
    return platform;
  }

  public int getWidth() {
    return platform.getWidth();
  }

  public int getHeight() {
    return platform.getHeight();
  }

  public boolean isEventThread() {
    return Thread.currentThread() == thread;
  }

  public void callSerially(Runnable r) {
    synchronized (queue) {
      queue.addElement(r);
      queue.notify();
    }
  }

  public void repaint() {
    platform.repaint();
  }

  /** The UI thread: queued tasks in order, and every 50 ms a tick of the shown layers. */
  public void run() {
    // Zero makes the first pass tick at once.
    long next = 0;
    while (true) {
      Runnable r = null;
      synchronized (queue) {
        final long d = next - System.currentTimeMillis();
        // Waits only when nothing is queued and the next tick is still ahead; a notify from
        // callSerially or the timeout ends the wait, and an interrupt just starts another pass.
        if (queue.isEmpty() && d > 0) try {
          queue.wait(d);
        } catch (InterruptedException e) {
        }
        // Only one task runs per pass, so a due tick is not held back by a long queue.
        if (!queue.isEmpty()) {
          r = (Runnable) queue.elementAt(0);
          queue.removeElementAt(0);
        }
      }
      try {
        if (r != null) r.run();
        // The next tick is due 50 ms after this one starts; e.g. a tick at 1000 sets next to 1050,
        // so a task ending at 1070 is followed by a tick at once.
        if (System.currentTimeMillis() >= next) {
          next = System.currentTimeMillis() + 50;
          boolean active = false;
          for (int i = -1; i < windows.size(); i++) {
            final Action a = layer(i);
            if (a != null) active |= a.tick();
          }
          if (active) repaint();
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }
  }

  Screen screen() {
    return screens.isEmpty() ? null : (Screen) screens.lastElement();
  }

  /** Layer -1 is the current screen, 0.. the shown windows. */
  private Action layer(int i) {
    return i < 0 ? screen() : (Action) windows.elementAt(i);
  }

  void paint(Event e) {
    for (int i = -1; i < windows.size(); i++) {
      final Action a = layer(i);
      if (a != null) {
        a.focus(0);
        a.paint(e);
      }
    }
  }

  void keyPressed(int gameAction) {
    // With no windows this is layer -1, the current screen, which is null when the screen stack is
    // empty.
    final Action a = layer(windows.size() - 1);
    if (a != null) a.keyPressed(gameAction);
    repaint();
  }

  public static void register(final Environment env) {
    final Table t = env.registerClass("Engine", Engine.class);
    t.setValue("getWidth", new EngineFunction(0));
    t.setValue("getHeight", new EngineFunction(1));
  }
}
