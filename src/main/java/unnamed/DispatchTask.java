/*
 * Runnable that delivers a ListenerList's pending event on the engine's event thread. It reads the
 * listener array and the event back from the owning list, picks the fire overload by the array's
 * runtime type and casts the event to match. An array of any other type is ignored.
 */
package unnamed;

final class DispatchTask
implements Runnable {
  
  private ListenerList owner;
  
  DispatchTask(ListenerList list) {
    this.owner = list;
  }
  
  /**
   * Forwards the pending event to the listeners, chosen by the listener array type.
   */
  public final void run() {
    // Called off the event thread, it throws before touching any listener.
    if(!Engine.getInstance().isEventThread()) {
      throw new IllegalStateException("This method should not be invoked by external code!");
    }
    if(ListenerList.getListeners(owner) instanceof Labeled[]) {
      ListenerList.fire(owner, (Labeled[])ListenerList.getListeners(owner), (ActionEvent)ListenerList.getEvent(owner));    
    } else if(ListenerList.getListeners(owner) instanceof Tileset[]) {
      ListenerList.fire(owner, (Tileset[])ListenerList.getListeners(owner), (Component)ListenerList.getEvent(owner));  
    } else if(ListenerList.getListeners(owner) instanceof Grid[]) {
      // Grid and Cell events are int arrays whose first two entries become the two arguments.
      ListenerList.fire(owner, (Grid[])ListenerList.getListeners(owner), ((int[])ListenerList.getEvent(owner))[0], ((int[])ListenerList.getEvent(owner))[1]);
    } else if(ListenerList.getListeners(owner) instanceof Cell[]) {
      ListenerList.fire(owner, (Cell[])ListenerList.getListeners(owner), ((int[])ListenerList.getEvent(owner))[0], ((int[])ListenerList.getEvent(owner))[1]);
    } else if(ListenerList.getListeners(owner) instanceof Caption[]) {
      final Object[] data = (Object[])ListenerList.getEvent(owner);
      ListenerList.fire(owner, (Caption[])ListenerList.getListeners(owner), (String)data[0], (Palette)data[1]);
    }
  }
}
