/*
 * Backs the Monitor canvas with MIDP fonts and routes input: paints and key presses go to the
 * Engine singleton, and commands fire as CommandItems.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Monitor over MIDP fonts; paints and keys go to the Engine, commands to their CommandItem. */
final class DefaultPlatform extends Monitor implements CommandListener {
  /**
   * Registering itself means every command added to this canvas is delivered to commandAction.
   */
  DefaultPlatform() {
    setCommandListener(this);
  }

  /**
   * A null handle stands for the device's default font, so each metric below works without a
   * created handle.
   */
  private static Font font(Object h) {
    return h == null ? Font.getDefaultFont() : (Font) h;
  }

  public Object createHandle(int face, int style, int size) {
    return Font.getFont(face, style, size);
  }

  public int getWidth(Object h) {
    return font(h).getFace();
  }

  public int getHeight(Object h) {
    return font(h).getStyle();
  }

  public int getDepth(Object h) {
    return font(h).getSize();
  }

  public int getSize(Object h) {
    return font(h).getHeight();
  }

  public int charWidth(Object h, char c) {
    return font(h).charWidth(c);
  }

  public int charsWidth(Object h, char[] c, int off, int len) {
    return font(h).charsWidth(c, off, len);
  }

  public int stringWidth(Object h, String s) {
    return font(h).stringWidth(s);
  }

  protected void paint(Graphics g) {
    Engine.getInstance().paint(new Event(g));
  }

  /**
   * Raw key codes become MIDP game actions such as UP or FIRE, so the Engine sees
   * device-independent input.
   */
  protected void keyPressed(int keyCode) {
    Engine.getInstance().keyPressed(getGameAction(keyCode));
  }

  /**
   * Every command added to this canvas must be a CommandItem, or the cast throws
   * ClassCastException.
   */
  public void commandAction(Command c, Displayable d) {
    ((CommandItem) c).fire();
  }
}
