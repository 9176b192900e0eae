/*
 * Holds a component's position, size and focus state; a size of -1 means unset, so getWidth and
 * getHeight fall back to createRect's preferred size until setWidth or setHeight is called. Action
 * sets focused while moving focus, which switches getPalette to the focus palette.
 */
package unnamed;

/** Base of the toolkit: bounds (preferred size until a layout sets one), focus, palette. */
public abstract class Component {
  private int x, y, width = -1, height = -1;
  private boolean focusable;
  boolean focused;
  int align;

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getWidth() {
    // createRect is called anew on every query while the width is unset.
    return width < 0 ? createRect().width : width;
  }

  public int getHeight() {
    return height < 0 ? createRect().height : height;
  }

  public void setX(int x) {
    this.x = x;
  }

  public void setY(int y) {
    this.y = y;
  }

  public void setWidth(int w) {
    width = w;
  }

  public void setHeight(int h) {
    height = h;
  }

  /** The preferred size. */
  protected abstract Dimension createRect();

  public boolean isVisible() {
    return true;
  }

  public void setFocusable(boolean f) {
    focusable = f;
  }

  public boolean isFocusable() {
    return focusable;
  }

  public void setAlignment(int a) {
    align = a;
  }

  public Palette getPalette() {
    return focused ? Palette.FOCUS : Palette.PLAIN;
  }

  public void repaint() {
    Engine.getInstance().repaint();
  }

  public abstract void paint(Event e);

  /** A MIDP Canvas game action. */
  public void keyPressed(int gameAction) {
  }
}
