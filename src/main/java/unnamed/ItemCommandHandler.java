package unnamed;

import org.solmemex.ActionHandler;

final class ItemCommandHandler implements ActionHandler {
  /**
   * Returns the count pushed. One argument pushes only when it is a TextElement2 or
   * ResourceData; otherwise 0.
   */
  public final int handle(final CallFrame callFrame, final int nargs) {
    switch (nargs) {
      case 0:
        {
          callFrame.push(new Action());
          return 1;
        }
      case 1:
        {
          final Object argument = callFrame.getLocal(0);
          if (argument instanceof TextElement2) {
            callFrame.push(new Action((TextElement2) argument));
            return 1;
          } else if (argument instanceof ResourceData) {
            callFrame.push(new Action((ResourceData) argument));
            return 1;
          }
          break;
        }
    }
    return 0;
  }
}
