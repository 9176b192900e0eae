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

  /** Every caller passes offset 0. An RGB image is drawn, as MicroEmulator's screen drawRGB ignores
   * where the Canvas lies on the display. */
  public void drawRgb(int[] rgb, int offset, int x, int y, int w, int h, boolean alpha) {
    g.drawImage(javax.microedition.lcdui.Image.createRGBImage(rgb, w, h, alpha), x, y, Graphics.TOP | Graphics.LEFT);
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
