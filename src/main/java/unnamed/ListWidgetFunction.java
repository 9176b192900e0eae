/*
 * Chooses by op. Op 0 builds a ListWidget from an optional table argument and returns it, and any
 * other op adds argument two to the widget in argument one.
 */
package unnamed;

/** ListWidget for scripts: new([luaArray]), addItem(v). */
final class ListWidgetFunction implements ScriptFunction {
  private final int op;

  ListWidgetFunction(int op) {
    this.op = op;
  }

  public int invoke(CallFrame f, int nargs) {
    final Object a = f.getLocal(0);
    if (op == 0) {
      f.push(new ListWidget(a instanceof Table ? (Table) a : null));
      return 1;
    }
    ((ListWidget) a).addItem(f.getLocal(1));
    return 0;
  }
}
