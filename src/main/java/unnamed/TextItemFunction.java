/*
 * Op 0 makes a TextItem from argument one, op 2 sets its text, and any other op returns its text.
 */
package unnamed;

final class TextItemFunction implements ScriptFunction {
  private final int op;

  TextItemFunction(int op) {
    this.op = op;
  }

  public int invoke(CallFrame f, int nargs) {
    if (op == 2) {
      ((TextItem) f.getLocal(0)).setText((String) f.getLocal(1));
      return 0;
    }
    f.push(op == 0 ? (Object) new TextItem((String) f.getLocal(0)) : ((TextItem) f.getLocal(0)).getText());
    return 1;
  }
}
