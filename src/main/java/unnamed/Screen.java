/*
 * A Screen is current when it is last in the engine's screens vector. show moves it to the end,
 * and hide removes it so that the one before becomes current. After either call, changed compares
 * the current screen before and after. Only when they differ does it take the old screen's
 * commands off the platform canvas and add the new one's, and it always repaints.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Command;

/** Full-screen container; the last shown one is current and shows its commands. */
public final class Screen extends Action {
  private final Vector commands = new Vector();

  public void setStyle(ResourceData layout) {
    setLayout(layout);
  }

  public void addCommand(CommandItem c) {
    commands.addElement(c);
    // A command added to a screen that is not current is only stored, and it reaches the canvas
    // when the screen becomes current.
    if (Engine.getInstance().screen() == this) Engine.getInstance().getPlatform().addCommand(c);
  }

  protected Dimension createRect() {
    return new Dimension(Engine.getInstance().getWidth(), Engine.getInstance().getHeight());
  }

  /** Makes this screen current. */
  public void show() {
    final Screen old = Engine.getInstance().screen();
    final Vector v = Engine.getInstance().screens;
    // Removing first keeps the screen in the vector once, so showing it again just moves it to the
    // end.
    v.removeElement(this);
    v.addElement(this);
    changed(old);
  }

  /** Shows again the screen shown before this one. */
  public void hide() {
    final Screen old = Engine.getInstance().screen();
    Engine.getInstance().screens.removeElement(this);
    changed(old);
  }

  public void destroy() {
    // hide runs before clearing so that this screen's commands are taken off the canvas while they
    // are still listed.
    hide();
    children.removeAllElements();
    commands.removeAllElements();
  }

  private static void changed(Screen old) {
    final Screen now = Engine.getInstance().screen();
    if (old != now) {
      commands(old, false);
      commands(now, true);
    }
    Engine.getInstance().repaint();
  }

  private static void commands(Screen s, boolean add) {
    final Monitor m = Engine.getInstance().getPlatform();
    for (int i = 0; s != null && i < s.commands.size(); i++) {
      final Command c = (Command) s.commands.elementAt(i);
      if (add) m.addCommand(c);
      else m.removeCommand(c);
    }
  }

  public static void register(final Environment env) {
    final Table t = env.registerClass("Screen", Screen.class);
    final String[] names = { "new", "setStyle", "add", "addCommand", "show", "hide", "destroy" };
    for (int i = 0; i < names.length; i++) t.setValue(names[i], new ScreenFunction(i));
  }
}
