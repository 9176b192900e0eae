/*
 * Listener for list data changes, given a type code and an item index.
 */
package unnamed;

public interface Grid {
  void dataChanged(int type, int index);
}
