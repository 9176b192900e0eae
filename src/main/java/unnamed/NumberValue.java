/*
 * Lays out an Action's children in one line, starting at the Action's corner. Each child takes its
 * preferred length along the axis and the Action's full extent across it. preferredSize sums the
 * lengths along the axis and takes the largest extent across, so it agrees with what layout
 * places.
 */
package unnamed;

/** Box layout: children one after another across (axis 1) or down (axis 2), full size across. */
public final class NumberValue extends ResourceData {
  private final int axis;

  public NumberValue(int axis) {
    this.axis = axis;
  }

  void layout(Action a) {
    int x = a.getX(), y = a.getY();
    for (int i = 0; i < a.children.size(); i++) {
      final Component c = (Component) a.children.elementAt(i);
      final Dimension d = c.createRect();
      c.setX(x);
      c.setY(y);
      // Any axis other than 1 takes the vertical branch.
      if (axis == 1) {
        c.setWidth(d.width);
        c.setHeight(a.getHeight());
        x += d.width;
      } else {
        c.setWidth(a.getWidth());
        c.setHeight(d.height);
        y += d.height;
      }
    }
  }

  Dimension preferredSize(Action a) {
    int along = 0, across = 0;
    for (int i = 0; i < a.children.size(); i++) {
      final Dimension d = ((Component) a.children.elementAt(i)).createRect();
      along += axis == 1 ? d.width : d.height;
      across = Math.max(across, axis == 1 ? d.height : d.width);
    }
    // For example, axis 1 with children 30x10 and 20x15 gives 50 along and 15 across, so 50x15.
    return axis == 1 ? new Dimension(along, across) : new Dimension(across, along);
  }

  public static void register(final Environment env) {
    env.registerClass("NumberValue", NumberValue.class).setValue("new", new NumberValueFunction());
  }
}
