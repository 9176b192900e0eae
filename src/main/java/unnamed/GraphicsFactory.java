/*
 * Static factory whose createPlatform returns a new DefaultPlatform on each call.
 */
package unnamed;

public final class GraphicsFactory
{
  private static GraphicsFactory instance = new GraphicsFactory();
  
  protected GraphicsFactory() {}
  
  public static Monitor createPlatform()
  {
    return new DefaultPlatform();
  }
}
