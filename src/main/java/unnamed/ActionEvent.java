/*
 * Carries the object that raised an action, such as a CommandItem.
 */
package unnamed;

public final class ActionEvent {
  private final Object source;

  public ActionEvent(Object source) {
    this.source = source;
  }

  public Object getSource() {
    return source;
  }
}
