/*
 * A mutable width and height pair, the preferred size components return.
 */
package unnamed;

public final class Dimension {
  public int width, height;

  public Dimension(int w, int h) {
    width = w;
    height = h;
  }
}
