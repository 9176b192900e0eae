/*
 * Shows the items of a ListWidget as a vertical list with one selected row, drawn through an
 * optional script renderer. The constructor subscribes the view to the model, so data and
 * selection changes come back as repaints. setRenderer installs one adapter that builds the row
 * and focus components and also hears FIRE. paint keeps a scroll offset so that the selected row
 * stays in view.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import org.solmemex.ListRendererAdapter;

/** Focusable list view of a ListWidget; scrolls to keep the selected row shown. */
public class Widget extends Component implements Grid, Cell {
  private final ListWidget model;
  /**
   * Receives the ActionEvent sent on FIRE; setRenderer adds its adapter here.
   */
  private final ListenerList listeners = new ListenerList();
  /**
   * Builds the row and focus components; null until setRenderer, and then rows are plain text.
   */
  private RowFactory factory;
  /**
   * Index of the top row drawn; paint updates it and it carries over between paints.
   */
  private int first;

  public Widget(ListWidget model) {
    this.model = model;
    model.listeners.add(this);
    setFocusable(true);
  }

  /** The table renders the rows, and its actionPerformed(table, event) hears FIRE. */
  public void setRenderer(Table t) {
    final ListRendererAdapter a = new ListRendererAdapter(t);
    factory = a;
    listeners.add(a);
    repaint();
  }

  public int getSelectedIndex() {
    return model.selected;
  }

  private Component cell(int i) {
    final Object v = model.items.elementAt(i);
    // Falls back to a TextElement2 of String.valueOf(v) when there is no renderer or it returns
    // null, so each row always has a component to measure.
    final Component c = factory == null ? null : factory.getCellComponent(this, v, i, i == model.selected);
    return c != null ? c : new TextElement2(String.valueOf(v));
  }

  /** Widest row by all rows' height, at most the display height. */
  protected Dimension createRect() {
    int w = 0, h = 0;
    for (int i = 0; i < model.items.size(); i++) {
      final Component c = cell(i);
      w = Math.max(w, c.getWidth());
      h += c.getHeight();
    }
    return new Dimension(w, Math.min(h, Engine.getInstance().getHeight()));
  }

  public void paint(Event e) {
    final int n = model.items.size(), sel = model.selected, x = getX(), w = getWidth(), h = getHeight();
    if (n == 0) return;
    // A selection above the top row becomes the top row. Heights are then summed upward from the
    // selection, and the first row that overflows moves the top just below it. Example: h = 30,
    // rows 12 high, sel = 5, first = 0 gives sums 12, 24 and 36 at row 3, so first = 4.
    if (sel < first) first = sel;
    for (int s = 0, i = sel; i >= first; i--) {
      if ((s += cell(i).getHeight()) > h) {
        // A selected row that is taller than the view on its own becomes the top row.
        first = i < sel ? i + 1 : sel;
        break;
      }
    }
    for (int i = first, y = getY(); i < n; i++) {
      final Component c = cell(i);
      final int ch = c.getHeight();
      // The top row is always drawn even if it overflows; later rows stop at the first one that
      // would cross the bottom edge.
      if (i > first && y + ch > getY() + h) break;
      if (i == sel) {
        // The focus component is painted before the cell, so the row is drawn over it at the same
        // position and height.
        final Component f = factory == null ? null : factory.getFocusComponent(this);
        if (f != null) {
          f.setX(x);
          f.setY(y);
          f.setWidth(w);
          f.setHeight(ch);
          f.paint(e);
        } else {
          e.setColor(getPalette().getForeground());
          e.drawRoundRect(x, y, w - 1, ch - 1, 0, 0);
        }
      }
      c.setX(x);
      c.setY(y);
      c.setWidth(w);
      c.paint(e);
      y += ch;
    }
  }

  /** UP and DOWN move the selection; FIRE sends an ActionEvent to the Labeled listeners. */
  public void keyPressed(int gameAction) {
    final int s = model.selected;
    if (gameAction == Canvas.UP && s > 0) {
      model.setSelectedIndex(s - 1);
    } else if (gameAction == Canvas.DOWN && s < model.items.size() - 1) {
      model.setSelectedIndex(s + 1);
    } else if (gameAction == Canvas.FIRE) {
      listeners.fire(new Labeled[listeners.size()], new ActionEvent(this));
    }
  }

  public void dataChanged(int type, int index) {
    repaint();
  }

  public void selectionChanged(int oldIndex, int newIndex) {
    repaint();
  }

  public static void register(final Environment env) {
    final Table t = env.registerClass("Widget", Widget.class);
    final String[] names = { "new", "setRenderer", "getSelectedIndex" };
    // The order of the names must match the op cases in WidgetFunction.invoke.
    for (int i = 0; i < names.length; i++) t.setValue(names[i], new WidgetFunction(i));
  }
}
