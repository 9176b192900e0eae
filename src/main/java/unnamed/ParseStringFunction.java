package unnamed;

import org.solmemex.FileFunctions;

/**
 * 
 * Script function that loads a Bitmap from the path given as its first argument.
 * 
 */

final class ParseStringFunction
implements ScriptFunction 
{
  /**
   * Returns 1 only when the first argument is a String and its Bitmap loads. Other arguments and
   * any exception return 0.
   */
  public final int invoke(final CallFrame frame, final int nargs) 
  {
    try {
      switch (nargs) {
        case 1 : {
          final Object object = frame.getLocal(0);
          if(object instanceof String) {
            final Bitmap bitmap = Bitmap.load(new FileFunctions(true).openStream((String)object, -1, false));
            frame.push(bitmap);
            return 1;
          }
          return 0;
        }
      }
    } catch(final Exception e) {

    }
    return 0;
  }
}
