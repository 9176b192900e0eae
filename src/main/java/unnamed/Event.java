package unnamed;

import javax.microedition.lcdui.Graphics;

/** Drawing context: wraps the MIDP Graphics. */
public final class Event {
  private final Graphics g;

  Event(Graphics g) {
    this.g = g;
  }

  public Object getTarget() {
    return g;
  }

  public void setColor(int rgb) {
    g.setColor(rgb);
  }

  public void fillRect(int x, int y, int w, int h) {
    g.fillRect(x, y, w, h);
  }

  public void drawString(String s, int x, int y) {
    g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
  }

  public void drawImage(Bitmap b, int x, int y) {
    b.renderRows(this, g, x, y);
  }

  public void drawRgb(int[] rgb, int offset, int x, int y, int w, int h, boolean alpha) {
    g.drawRGB(rgb, offset, w, x, y, w, h, alpha);
  }

  public void clipRect(int x, int y, int w, int h) {
    g.clipRect(x, y, w, h);
  }

  public int getClipY() {
    return g.getClipY();
  }

  public int getClipHeight() {
    return g.getClipHeight();
  }

  public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
    g.fillRoundRect(x, y, w, h, aw, ah);
  }

  public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
    g.drawRoundRect(x, y, w, h, aw, ah);
  }
}
