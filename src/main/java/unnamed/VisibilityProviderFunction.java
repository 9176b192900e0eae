package unnamed;

final class VisibilityProviderFunction implements ScriptFunction {
  /** The flag defaults to true. */
  public int invoke(CallFrame f, int nargs) {
    f.push(new VisibilityProvider(!Boolean.FALSE.equals(f.getLocal(0))));
    return 1;
  }
}
