/*
 * Script constructor that makes a NumberValue with the first argument as its axis.
 */
package unnamed;

final class NumberValueFunction implements ScriptFunction {
  public int invoke(CallFrame f, int nargs) {
    f.push(new NumberValue(((Double) f.getLocal(0)).intValue()));
    return 1;
  }
}
