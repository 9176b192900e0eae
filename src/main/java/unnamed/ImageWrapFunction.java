package unnamed;

import org.solmemex.ActionHandler;

/**
 * 
 * Script function that wraps its first argument in a Bitmap.
 * 
 */

final class ImageWrapFunction implements ActionHandler 
{

  /**
   * Only a call with one argument is handled: it pushes one result and returns 1. Any other
   * argument count pushes nothing and returns 0.
   */
  public final int handle(final CallFrame frame, final int nargs) 
  {
    switch (nargs) {
      case 1 : {
        final Object image = frame.getLocal(0);
        frame.push(new Bitmap(image));
        return 1;
      }
    }
    return 0;
  }

}
