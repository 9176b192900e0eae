package unnamed;

/**
 * 
 * A function callable from scripts; returns how many results it pushed.
 * 
 */

public interface ScriptFunction 
{
  /**
   * nargs is the number of arguments. Results go onto the frame, and 0 means none.
   */
  public abstract int invoke(CallFrame frame, int nargs);
}
