/*
 * Interface for removing a ChildLayout, stopping, and reading an int by panel number.
 */
package unnamed;

interface Panel {
  void removeLayout(ChildLayout l);

  void stop();

  int getValue(int panel);
}
