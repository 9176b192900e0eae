/*
 * Carries out one script call on a Widget, chosen by the op index that Widget.register assigns;
 * the selected index is returned as a Double.
 */
package unnamed;

/** Widget for scripts: new(listWidget), setRenderer(table), getSelectedIndex(). */
final class WidgetFunction implements ScriptFunction {
  private final int op;

  WidgetFunction(int op) {
    this.op = op;
  }

  public int invoke(CallFrame f, int nargs) {
    final Object a = f.getLocal(0);
    switch (op) {
      case 0:
        f.push(new Widget((ListWidget) a));
        return 1;
      case 1:
        ((Widget) a).setRenderer((Table) f.getLocal(1));
        return 0;
      default:
        f.push(new Double(((Widget) a).getSelectedIndex()));
        return 1;
    }
  }
}
