package unnamed;

/** Makes the components that a Widget draws for its rows. */
public interface RowFactory {
  Component getCellComponent(Widget w, Object value, int index, boolean selected);

  /** Painted behind the selected row; null for none. */
  Component getFocusComponent(Widget w);
}
