/*
 * Holds the Elements, each of which adds itself here when constructed.
 */
package unnamed;

import java.util.Vector;

final class ElementList {
  final Vector elements = new Vector();
}
