/*
 * Declares something that can be active and applied to a drawing Event.
 */
package unnamed;

public interface Activatable {
  boolean isActive();
  void apply(Event e);
}
