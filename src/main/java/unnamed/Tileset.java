/*
 * Listener told which Component gained focus.
 */
package unnamed;

public interface Tileset {
  void focusGained(Component c);
}
