package unnamed;

import java.util.Vector;

/** List model: items and the selected index; its listeners are Grid and Cell (Widgets). */
public final class ListWidget {
  final Vector items = new Vector();
  final ListenerList listeners = new ListenerList();
  int selected;

  /** Takes the items of a Lua array (t[1] .. t[#t]); t may be null. */
  public ListWidget(Table t) {
    for (int i = 1; t != null && i <= t.length(); i++) items.addElement(t.valueAt(i));
  }

  public void addItem(Object v) {
    items.addElement(v);
    listeners.fire(new Grid[listeners.size()], new int[] { 1, items.size() - 1 });
  }

  void setSelectedIndex(int i) {
    final int old = selected;
    selected = i;
    listeners.fire(new Cell[listeners.size()], new int[] { old, i });
  }

  public static void register(final Environment env) {
    final Table t = env.registerClass("ListWidget", ListWidget.class);
    t.setValue("new", new ListWidgetFunction(0));
    t.setValue("addItem", new ListWidgetFunction(1));
  }
}
