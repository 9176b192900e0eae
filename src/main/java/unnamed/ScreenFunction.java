/*
 * Chooses by op in the order of the names in Screen.register: 0 new, then setStyle, add,
 * addCommand, show and hide, with 6 or above meaning destroy. Only new returns a value.
 */
package unnamed;

final class ScreenFunction implements ScriptFunction {
  private final int op;

  ScreenFunction(int op) {
    this.op = op;
  }

  public int invoke(CallFrame f, int nargs) {
    if (op == 0) {
      f.push(new Screen());
      return 1;
    }
    final Screen s = (Screen) f.getLocal(0);
    final Object v = f.getLocal(1);
    switch (op) {
      case 1:
        s.setStyle((ResourceData) v);
        break;
      case 2:
        s.add((Component) v);
        break;
      case 3:
        s.addCommand((CommandItem) v);
        break;
      case 4:
        s.show();
        break;
      case 5:
        s.hide();
        break;
      default:
        s.destroy();
    }
    return 0;
  }
}
