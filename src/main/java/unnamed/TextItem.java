/*
 * FIRE hands the display to a TextBox holding the current text. Its OK command calls
 * commandAction, which copies the edited string back through setText, which repaints, and then
 * restores the engine's canvas. paint fills the background, outlines a rounded box and insets the
 * text by 2 pixels.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/** Focusable text field; FIRE edits the text in a MIDP TextBox. */
public final class TextItem extends TextElement2 implements CommandListener {
  public TextItem(String text) {
    super(text);
    setFocusable(true);
  }

  protected Dimension createRect() {
    final Dimension d = super.createRect();
    // Adds 4 for the 2-pixel inset on each side used by paint, and never goes below 40, so an
    // empty field is still 40 wide.
    d.width = Math.max(d.width + 4, 40);
    return d;
  }

  public void paint(Event e) {
    final Palette p = getPalette();
    e.setColor(p.getBackground());
    e.fillRect(getX(), getY(), getWidth(), getHeight());
    e.setColor(p.getForeground());
    e.drawRoundRect(getX(), getY(), getWidth() - 1, getHeight() - 1, 4, 4);
    e.drawString(getText(), getX() + 2, getY());
  }

  public void keyPressed(int gameAction) {
    if (gameAction == Canvas.FIRE) {
      // The capacity is at least 256, or the current length when that is longer, so the existing
      // text always fits.
      final TextBox t = new TextBox(null, getText(), Math.max(256, getText().length()), TextField.ANY);
      t.addCommand(new Command("OK", Command.OK, 1));
      t.setCommandListener(this);
      Engine.getInstance().display.setCurrent(t);
    }
  }

  /** OK: takes the text and returns to the canvas. */
  public void commandAction(Command c, Displayable d) {
    // Every command on the box comes here, and its only command is OK, so this always accepts the
    // edited text.
    setText(((TextBox) d).getString());
    Engine.getInstance().display.setCurrent(Engine.getInstance().getPlatform());
  }

  public static void register(final Environment env) {
    final Table t = env.registerClass("TextItem", TextItem.class);
    final String[] names = { "new", "getText", "setText" };
    for (int i = 0; i < names.length; i++) t.setValue(names[i], new TextItemFunction(i));
  }
}
