package unnamed;

/**
 * 
 * A function callable from scripts; returns 1 when it handled the call.
 * 
 */

public interface ScriptFunction 
{
  /**
   * The id selects the operation. Results go onto the frame, and 0 means the call was not handled.
   */
  public abstract int invoke(CallFrame frame, int id);
}
