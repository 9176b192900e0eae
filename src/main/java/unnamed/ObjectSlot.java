/*
 * Plain holder pairing a Stack2 target with an index and value.
 */
package unnamed;

public final class ObjectSlot {
   public Stack2 target;
   public int index;
   public Object value;
}
