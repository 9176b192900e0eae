/*
 * Immutable background and foreground colour pair as 0xRRGGBB. PLAIN is black on white, and FOCUS
 * is white on blue.
 */
package unnamed;

public final class Palette {
  static final Palette PLAIN = new Palette(0xFFFFFF, 0), FOCUS = new Palette(0x3366CC, 0xFFFFFF);
  private final int background, foreground;

  private Palette(int background, int foreground) {
    this.background = background;
    this.foreground = foreground;
  }

  public int getBackground() {
    return background;
  }

  public int getForeground() {
    return foreground;
  }
}
