/*
 * Script constructor: makes a CommandItem from a label and a listener.
 */
package unnamed;

final class CommandItemFunction implements ScriptFunction {
  public int invoke(CallFrame f, int nargs) {
    f.push(new CommandItem((String) f.getLocal(0), (Labeled) f.getLocal(1)));
    return 1;
  }
}
