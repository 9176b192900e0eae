package unnamed;

/**
 * Handle to a resource held by the platform. Handles registered under a
 * name are kept in a shared table and can be looked up again.
 */

public
class ResourceHandle 
{
  /**
   * The shared empty handle wraps no platform object, and getEmpty always returns this same
   * instance.
   */
  private static ResourceHandle empty = new ResourceHandle(null);
  /**
   * Name-to-handle table filled by register and read by lookup; Hashtable rejects null keys and
   * null values.
   */
  private static java.util.Hashtable cache = new java.util.Hashtable();
  /**
   * Never changed in this class, so isInitialized always returns true.
   */
  private static boolean initialized = true;
  private Object handle;
  
  /**
   * Leaves handle null, the same as the empty handle.
   */
  ResourceHandle() 
  {
    
  }
  
  /**
   * Creates a new resource handle wrapping the given platform object.
   */
  private ResourceHandle(final Object handle) {
    this.handle = handle;
  }
  
  /**
   * Creates a new resource handle through the platform.
   */
  private ResourceHandle(final int width, final int height, final int depth) {
    this.handle = Engine.getInstance().getPlatform().createHandle(width, height, depth);
  }
  
  /**
   * Returns the resource handle registered under the provided name.
   * 
   * @param name the unique identifier associated with the resource.
   */
  public static ResourceHandle lookup(final String name) {
    // Returns null when nothing is registered under the name; a null name throws
    // NullPointerException.
    return (ResourceHandle) cache.get(name);
  }
  
  public static boolean isSupported() { 
    return false;
  }
  
  public static boolean isAvailable() {
    return false;
  }
  
  /**
   * Loading from a stream is not supported; this always throws.
   * 
   * @param data the byte stream associated with the resource.
   * @return never returns normally.
   * @throws java.io.IOException always.
   */
  public static ResourceHandle load(final java.io.InputStream data) throws java.io.IOException {
    throw new java.io.IOException("Unsupported operation");
  }
  
  /**
   * Creates a new empty resource handle.
   * 
   * @param name not used.
   * @return a reference to the new resource handle.
   */
  public static ResourceHandle createEmpty(final String name) {
    // Each call builds a new handle, distinct from the shared one from getEmpty, and it is not put
    // in the table.
    return new ResourceHandle(null);
  }
  
  public void setValue(final byte value) {

  }
  
  /**
   * Creates a sprite sheet and registers it under the given name.
   * 
   * @param name the unique identifier associated with the resource.
   * @param data the resource data.
   * @return a reference to the new resource handle.
   */
  public static ResourceHandle register(final String name, final Bitmap data, final int[] offsets, final int[] widths, final String fontSpecifier) {
    // The sprite sheet itself is stored and returned, so lookup hands back this same object.
    final SpriteSheet spriteSheet = new SpriteSheet(data, offsets, widths, fontSpecifier);
    // Registering a name again replaces the earlier entry.
    cache.put(name, spriteSheet);
    return spriteSheet;
  }
  
  /**
   * Creates a new resource handle through the platform.
   * 
   * @return a reference to the new resource handle.
   */
  public static ResourceHandle fromSizes(final int width, final int height, final int depth) {
    return new ResourceHandle(width, height, depth);
  }
  
  /**
   * Measures a range of characters with this resource.
   * 
   * @param chars An array of Unicode characters to be examined.
   * @param offset The start offset of the characters in the array.
   * @param length The number of characters to be examined from the array.
   */
  public int measureChars(final char[] chars, final int offset, final int length) {
    return Engine.getInstance().getPlatform().charsWidth(handle, chars, offset, length);
  }
  
  /**
   * Measures a substring with this resource.
   * 
   * @param text a string to be examined.
   * @param beginIndex the beginning index, inclusive.
   * @param endIndex the ending index, exclusive.
   */
  public int measureSubstring(final String text, final int beginIndex, final int endIndex) {
    // "abcdef" with beginIndex 1 and endIndex 3 measures "bc". An endIndex past the length throws
    // StringIndexOutOfBoundsException.
    return Engine.getInstance().getPlatform().stringWidth(handle, text.substring(beginIndex, endIndex));
  }
  
  /**
   * Measures a string with this resource.
   * 
   * @param text a string to be examined.
   */
  public int measureString(final String text) {
    return Engine.getInstance().getPlatform().stringWidth(handle, text);
  }
  
  /**
   * Measures a single character with this resource.
   * 
   * @param character A Unicode character
   */
  public int measureChar(final char character) {
    return Engine.getInstance().getPlatform().charWidth(handle, character);
  }

  public int getSize() {
    return Engine.getInstance().getPlatform().getSize(handle);
  }
  
  /**
   * Returns a handle representing the empty resource.
   */
  public static ResourceHandle getEmpty() {
    return ResourceHandle.empty;
  }
  
  void drawChars(final Event g, final char[] chars, final int offset, final int length, final int x, final int y) {

  }

  public int getWidth() {
    return Engine.getInstance().getPlatform().getWidth(handle);
  }

  public int getHeight() {
    return Engine.getInstance().getPlatform().getHeight(handle);
  }

  public int getDepth() {
    return Engine.getInstance().getPlatform().getDepth(handle);
  }
  
  public static boolean isInitialized() {
    return initialized;
  }
  
  /**
   * Returns the platform object wrapped by this handle.
   */
  final Object getHandle() 
  {
    return this.handle;
  }

  /**
   * Only handles of exactly the same class can be equal, so a subclass instance never equals a
   * plain handle.
   */
  public boolean equals(final Object object) {
    if(object != null && object.getClass() == this.getClass())  {
      final ResourceHandle other = (ResourceHandle)object;
      // Equality rests on the width, height and depth the platform reports, not on the wrapped
      // object.
      if(other.getWidth() == this.getWidth() && other.getHeight() == this.getHeight() 
          && other.getDepth() == this.getDepth()) {
        return true;
      }
    }
    return false;
  }

}
