/*
 * Draws a full-width container over the screen, placed at the top, centre or bottom by a static
 * setting that show() captures. show and hide add the window to or remove it from the engine's
 * window list, which isVisible checks. Painting also draws the added Activatables, and tick
 * reports activity from all of them.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/** Container shown over the screen: full width, preferred height, at the placement of show(). */
public final class Window extends Action {
  /**
   * Shared placement for later show() calls: 0 top, 1 centre, 2 bottom.
   */
  private static int placement;
  private int place;
  private final Vector activatables = new Vector();

  /** "North", "South" or "Center", for the windows shown next. */
  public static void setPlacement(String s) {
    // Any other string, null included, gives 0, the top.
    placement = "South".equals(s) ? 2 : "Center".equals(s) ? 1 : 0;
  }

  public void add(Activatable a) {
    activatables.addElement(a);
  }

  public void show() {
    final Vector v = Engine.getInstance().windows;
    // Removing before adding keeps a single entry and moves the window to the end of the list.
    v.removeElement(this);
    v.addElement(this);
    place = placement;
    repaint();
  }

  public void hide() {
    Engine.getInstance().windows.removeElement(this);
    repaint();
  }

  public boolean isVisible() {
    return Engine.getInstance().windows.contains(this);
  }

  protected Dimension createRect() {
    final Dimension d = super.createRect();
    d.width = Engine.getInstance().getWidth();
    return d;
  }

  /** The components, then each Activatable with the origin at the window's top-left. */
  public void paint(Event e) {
    // y = (screen height - window height) * place / 2; with heights 320 and 100 and place 1, y =
    // 110.
    setY((Engine.getInstance().getHeight() - getHeight()) * place / 2);
    super.paint(e);
    final Graphics g = (Graphics) e.getTarget();
    g.translate(0, getY());
    for (int i = 0; i < activatables.size(); i++) ((Activatable) activatables.elementAt(i)).apply(e);
    g.translate(0, -getY());
  }

  boolean tick() {
    boolean active = super.tick();
    // |= calls isActive on every Activatable, even once active is already true.
    for (int i = 0; i < activatables.size(); i++) active |= ((Activatable) activatables.elementAt(i)).isActive();
    return active;
  }

  public static void register(final Environment env) {
    final Table t = env.registerClass("Window", Window.class);
    final String[] names = { "new", "add", "show", "hide", "setPlacement" };
    for (int i = 0; i < names.length; i++) t.setValue(names[i], new WindowFunction(i));
  }
}
