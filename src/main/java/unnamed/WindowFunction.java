/*
 * Carries out one script call on a Window by op index, in the order of Window.register's names;
 * only op 0, new, returns a value.
 */
package unnamed;

final class WindowFunction implements ScriptFunction {
  private final int op;

  WindowFunction(int op) {
    this.op = op;
  }

  public int invoke(CallFrame f, int nargs) {
    switch (op) {
      case 0:
        f.push(new Window());
        return 1;
      case 1:
        ((Window) f.getLocal(0)).add((Component) f.getLocal(1));
        break;
      case 2:
        ((Window) f.getLocal(0)).show();
        break;
      case 3:
        ((Window) f.getLocal(0)).hide();
        break;
      default:
        Window.setPlacement((String) f.getLocal(0));
    }
    return 0;
  }
}
