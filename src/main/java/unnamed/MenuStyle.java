package unnamed;

/** Places children at their own x, y with their preferred size; preferred size w x h. */
public final class MenuStyle extends ResourceData {
  private final int width, height;

  public MenuStyle(int w, int h) {
    width = w;
    height = h;
  }

  void layout(Action a) {
    for (int i = 0; i < a.children.size(); i++) {
      final Component c = (Component) a.children.elementAt(i);
      final Dimension d = c.createRect();
      c.setWidth(d.width);
      c.setHeight(d.height);
    }
  }

  Dimension preferredSize(Action a) {
    return new Dimension(width, height);
  }

  public static void register(final Environment env) {
    env.registerClass("MenuStyle", MenuStyle.class).setValue("new", new MenuStyleFunction());
  }
}
