/*
 * Runs one Action method for a script: local 0 is the Action, local 1 the argument, and op picks
 * setLayout, add, getWidth, getHeight, setX or setY in Action.register's order.
 */
package unnamed;

final class ActionFunction implements ScriptFunction {
  private final int op;

  ActionFunction(int op) {
    this.op = op;
  }

  public int invoke(CallFrame f, int nargs) {
    final Action a = (Action) f.getLocal(0);
    final Object v = f.getLocal(1);
    switch (op) {
      case 0:
        a.setLayout((ResourceData) v);
        return 0;
      case 1:
        a.add((Component) v);
        return 0;
      case 2:
        f.push(new Double(a.getWidth()));
        return 1;
      case 3:
        f.push(new Double(a.getHeight()));
        return 1;
      case 4:
        a.setX(((Double) v).intValue());
        return 0;
      default:
        a.setY(((Double) v).intValue());
        return 0;
    }
  }
}
