/*
 * Script constructor that makes a MenuStyle from two numeric arguments, width and height,
 * truncated to ints.
 */
package unnamed;

final class MenuStyleFunction implements ScriptFunction {
  public int invoke(CallFrame f, int nargs) {
    f.push(new MenuStyle(((Double) f.getLocal(0)).intValue(), ((Double) f.getLocal(1)).intValue()));
    return 1;
  }
}
