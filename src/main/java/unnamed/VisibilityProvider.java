/*
 * layout gives each visible child a ChildLayout. Its horizontal ChildView starts at the running x
 * with the child's preferred width, and its vertical one spans the Action's height. Each
 * ChildLayout is laid out within the Action's bounds and then disposed. preferredSize sums the
 * widths of counted children and takes the tallest height.
 */
package unnamed;

/** Row layout through ChildLayout; when honouring visibility, invisible children get no place. */
public final class VisibilityProvider extends ResourceData {
  private final boolean honours;

  public VisibilityProvider(boolean honours) {
    this.honours = honours;
  }

  boolean isEnabled() {
    return honours;
  }

  void layout(Action a) {
    final ElementList across = new ElementList(), down = new ElementList();
    int x = 0;
    for (int i = 0; i < a.children.size(); i++) {
      final Component c = (Component) a.children.elementAt(i);
      final ChildLayout l = new ChildLayout(this, c);
      // ChildLayout decides visibility, and a hidden child does not advance x.
      if (l.isVisible()) {
        final int w = c.createRect().width;
        l.firstChild = new ChildView(across, x, w);
        l.secondChild = new ChildView(down, 0, a.getHeight());
        l.layoutChildren(a.getX(), a.getY(), a.getWidth(), true);
        x += w;
      }
      l.dispose();
    }
  }

  Dimension preferredSize(Action a) {
    int w = 0, h = 0;
    for (int i = 0; i < a.children.size(); i++) {
      final Component c = (Component) a.children.elementAt(i);
      // With honours false, every child counts toward the size, hidden or not.
      if (!honours || c.isVisible()) {
        final Dimension d = c.createRect();
        w += d.width;
        h = Math.max(h, d.height);
      }
    }
    return new Dimension(w, h);
  }

  public static void register(final Environment env) {
    env.registerClass("VisibilityProvider", VisibilityProvider.class).setValue("new", new VisibilityProviderFunction());
  }
}
