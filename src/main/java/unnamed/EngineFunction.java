/*
 * Pushes the screen width for op 0, otherwise the height, as a Double.
 */
package unnamed;

final class EngineFunction implements ScriptFunction {
  private final int op;

  EngineFunction(int op) {
    this.op = op;
  }

  public int invoke(CallFrame f, int nargs) {
    final Engine e = Engine.getInstance();
    f.push(new Double(op == 0 ? e.getWidth() : e.getHeight()));
    return 1;
  }
}
