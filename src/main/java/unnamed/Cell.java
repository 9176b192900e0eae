/*
 * Callback told the previous and the new selected index.
 */
package unnamed;

public interface Cell {
  void selectionChanged(int oldIndex, int newIndex);
}
