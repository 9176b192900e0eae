package unnamed;

/**
 * Public mutable holder of a Stack target, an index and a value.
 */
public final class ObjectSlot {
   public java.util.Stack target;
   public int index;
   public Object value;
}
