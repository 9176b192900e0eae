/*
 * Script handler that pushes a NumberValue2 built from nothing or from a Double argument,
 * returning 1 when it pushes and 0 otherwise.
 */
package unnamed;

import org.solmemex.ActionHandler;

final class NumberFunction
implements ActionHandler 
{

  public final int handle(final CallFrame frame, final int nargs) 
  {
    switch (nargs) {
      default : {
        return 0;
      }
      // A call with no argument pushes a value built with none.
      case 0 : {
        frame.push(new NumberValue2());
        return 1;
      }
      case 1 : {
        final Object value = frame.getLocal(0);
        if(value instanceof Double) {
          final double doubleValue = ((Double)value).doubleValue();
          // The cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
          final int intValue = (int)doubleValue;
          frame.push(new NumberValue2(intValue));
          return 1;
        }
      }
    }
    // A single argument that is not a Double also ends here.
    return 0;
  }

}
