package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Container: children placed by a layout (a vertical box unless set). */
public class Action extends Component {
  final Vector children = new Vector();
  private ResourceData layout = new NumberValue(2);
  private Component focus;

  public Action() {
  }

  public Action(TextElement2 e) {
    add(e);
  }

  public Action(ResourceData layout) {
    this.layout = layout;
  }

  public void setLayout(ResourceData layout) {
    this.layout = layout;
  }

  public void add(Component c) {
    children.addElement(c);
  }

  protected Dimension createRect() {
    return layout.preferredSize(this);
  }

  /** Lays the children out, then paints the background and each child clipped to its bounds. */
  public void paint(Event e) {
    layout.layout(this);
    final Graphics g = (Graphics) e.getTarget();
    final int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
    e.setColor(getPalette().getBackground());
    e.fillRect(getX(), getY(), getWidth(), getHeight());
    for (int i = 0; i < children.size(); i++) {
      final Component c = (Component) children.elementAt(i);
      g.setClip(cx, cy, cw, ch);
      g.clipRect(c.getX(), c.getY(), c.getWidth(), c.getHeight());
      c.paint(e);
    }
    g.setClip(cx, cy, cw, ch);
  }

  /** LEFT/RIGHT move the focus among the focusable components; other keys go to the focused one. */
  public void keyPressed(int gameAction) {
    final Component c = focus(gameAction == Canvas.LEFT ? -1 : gameAction == Canvas.RIGHT ? 1 : 0);
    if (c != null && gameAction != Canvas.LEFT && gameAction != Canvas.RIGHT) c.keyPressed(gameAction);
  }

  /** Moves the focus by step (the first focusable one when none has it); returns it. */
  final Component focus(int step) {
    final Vector v = focusables(new Vector());
    final int n = v.size();
    if (focus != null) focus.focused = false;
    focus = n == 0 ? null : (Component) v.elementAt((Math.max(0, v.indexOf(focus)) + n + step) % n);
    if (focus != null) focus.focused = true;
    return focus;
  }

  private Vector focusables(Vector v) {
    for (int i = 0; i < children.size(); i++) {
      final Component c = (Component) children.elementAt(i);
      if (c.isFocusable()) v.addElement(c);
      if (c instanceof Action) ((Action) c).focusables(v);
    }
    return v;
  }

  /** Ticks the animated images of the TextElements inside; true when one changed. */
  boolean tick() {
    boolean active = false;
    for (int i = 0; i < children.size(); i++) {
      final Object c = children.elementAt(i);
      if (c instanceof Action) active |= ((Action) c).tick();
      else if (c instanceof TextElement) active |= ((TextElement) c).tick();
    }
    return active;
  }

  public static void register(final Environment env) {
    final Table t = env.registerClass("Action", Action.class);
    final String[] names = { "setLayout", "add", "getWidth", "getHeight", "setX", "setY" };
    for (int i = 0; i < names.length; i++) t.setValue(names[i], new ActionFunction(i));
    t.setValue("new", new ItemCommandHandler());
  }
}
