/*
 * Listener called with an ActionEvent when an action is performed.
 */
package unnamed;

public interface Labeled {
  void actionPerformed(ActionEvent e);
}
