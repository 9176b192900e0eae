/*
 * Flow layout. layout places children within the Action's own width, while preferredSize measures
 * the same flow against the engine's screen width without moving anything. Each row is as tall as
 * its tallest child, and the result is the widest row by the summed row heights.
 */
package unnamed;

/** Flow layout: rows left to right, wrapped at the width, aligned 1 left, 3 right, 4 centre. */
public final class NumberValue2 extends ResourceData {
  private int align;

  public NumberValue2() {
  }

  public NumberValue2(int align) {
    this.align = align;
  }

  void layout(Action a) {
    flow(a, a.getWidth(), true);
  }

  Dimension preferredSize(Action a) {
    return flow(a, Engine.getInstance().getWidth(), false);
  }

  private Dimension flow(Action a, int max, boolean place) {
    final int n = a.children.size();
    int width = 0, y = 0;
    for (int i = 0, j; i < n; i = j) {
      int w = 0, h = 0;
      for (j = i; j < n; j++) {
        final Dimension d = ((Component) a.children.elementAt(j)).createRect();
        // A row always takes its first child, even when that child is wider than max, so the outer
        // loop always advances.
        if (j > i && w + d.width > max) break;
        w += d.width;
        h = Math.max(h, d.height);
      }
      // Alignment 3 shifts the row right by the spare width and 4 centres it. Any other value,
      // including the default 0, starts at the left. For example, max 100, w 60 and align 4 give
      // an offset of 20.
      int x = a.getX() + (align == 3 ? max - w : align == 4 ? (max - w) / 2 : 0);
      for (int k = i; place && k < j; k++) {
        final Component c = (Component) a.children.elementAt(k);
        c.setX(x);
        c.setY(a.getY() + y);
        c.setWidth(c.createRect().width);
        c.setHeight(h);
        x += c.getWidth();
      }
      width = Math.max(width, w);
      y += h;
    }
    return new Dimension(width, y);
  }

  public static void register(final Environment env) {
    env.registerClass("NumberValue2", NumberValue2.class).setValue("new", new NumberFunction());
  }
}
