/*
 * Callback taking a style string and the Palette that goes with it.
 */
package unnamed;

public interface Caption {
  void styleChanged(String s, Palette p);
}
