/*
 * Keeps listeners in a Vector. On fire, it copies them into the caller's typed array and wraps
 * that array and the event in a fresh private ListenerList snapshot. The snapshot is queued on the
 * engine's serial calls inside a DispatchTask. The static helpers call each listener of one
 * interface in array order. A listener added after a fire is not in that fire's snapshot.
 */
package unnamed;

import java.util.Vector;

/** Listeners of one kind; each fire hands a typed copy and its event to DispatchTask. */
public final class ListenerList {
  private final Vector listeners = new Vector();
  private Object[] typed;
  private Object event;

  public ListenerList() {
  }

  private ListenerList(Object[] typed, Object event) {
    this.typed = typed;
    this.event = event;
  }

  public void add(Object listener) {
    listeners.addElement(listener);
  }

  public int size() {
    return listeners.size();
  }

  /** typed: an empty array of the listener type, of length size(). */
  public void fire(Object[] typed, Object event) {
    // copyInto needs typed to hold at least size() elements, so callers size it from size() just
    // before firing.
    listeners.copyInto(typed);
    Engine.getInstance().callSerially(new DispatchTask(new ListenerList(typed, event)));
  }

  static Object[] getListeners(ListenerList l) {
    return l.typed;
  }

  static Object getEvent(ListenerList l) {
    return l.event;
  }

  static void fire(ListenerList l, Labeled[] a, ActionEvent e) {
    for (int i = 0; i < a.length; i++) a[i].actionPerformed(e);
  }

  static void fire(ListenerList l, Tileset[] a, Component c) {
    for (int i = 0; i < a.length; i++) a[i].focusGained(c);
  }

  static void fire(ListenerList l, Grid[] a, int type, int index) {
    for (int i = 0; i < a.length; i++) a[i].dataChanged(type, index);
  }

  static void fire(ListenerList l, Cell[] a, int oldIndex, int newIndex) {
    for (int i = 0; i < a.length; i++) a[i].selectionChanged(oldIndex, newIndex);
  }

  static void fire(ListenerList l, Caption[] a, String s, Palette p) {
    for (int i = 0; i < a.length; i++) a[i].styleChanged(s, p);
  }
}
