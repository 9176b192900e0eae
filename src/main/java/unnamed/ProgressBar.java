/*
 * Component that draws a horizontal progress bar, plus a lazily built singleton window that shows
 * it. setProgress creates the window holding the bar and a ConsolePrinter on first use, shows it
 * on the first call after each reset, clamps the value to 0..100 and repaints. reset hides the
 * window but keeps the instance for reuse. paint draws either the two bitmaps, rescaled to the
 * current width, or a rounded bar in palette colours, clipping the filled part to the progress
 * width.
 */
package unnamed;

public final class ProgressBar 
extends Component {
  private byte percent;
  private Bitmap background, fill;
  private static boolean initialized = false;
  private static ProgressBar instance;
  private static Window frame;
  
  public ProgressBar() 
  {
    this.setFocusable(false);
  }
  
  public final String getTitle() {
    return "Progress";
  }
  
  protected final Dimension createRect() {
    if(this.fill != null) {
      return new Dimension(this.fill.getWidth(), this.fill.getHeight());
    }
    return new Dimension(Engine.getInstance().getWidth(), ResourceHandle.getEmpty().getSize());
  }
  
  public final void paint(final Event context) {
    // The float step keeps integer division from turning every value below 100 into 0; for
    // example, 40 percent of a 200-pixel bar gives 0.4 * 200 = 80 pixels.
    final int partX = (int)((float)this.percent / 100f * this.getWidth());
    if(this.fill != null) {
      // bitmaps are rescaled when the width changed; the fill is clipped to the progress
      if(this.fill.getWidth() != this.getWidth()) {
        this.fill = this.fill.scale(this.getWidth(), this.getHeight());
        this.background = this.background.scale(this.getWidth(), this.getHeight());
      }
      context.drawImage(this.background, this.getX(), this.getY());
      context.clipRect(this.getX(), this.getY(), partX, this.getHeight());
      context.drawImage(this.fill, this.getX(), this.getY());
    } else {
      // rounded bar in palette colours, filled up to the progress
      final Palette p = this.getPalette();
      context.setColor(p.getBackground());
      final int arcRadius = (this.getHeight() / 2) - 1;
      context.fillRoundRect(this.getX(), this.getY(), this.getWidth() - 1,this.getHeight() - 1, arcRadius, arcRadius);
      context.setColor(p.getForeground());
      context.drawRoundRect(this.getX(), this.getY(), this.getWidth() - 1,this.getHeight() - 1, arcRadius, arcRadius);
      context.clipRect(this.getX(), this.getY(), partX - 1,this.getHeight() - 1);
      context.setColor(p.getForeground());
      context.fillRoundRect(this.getX(), this.getY(), this.getWidth() - 1,this.getHeight() - 1, arcRadius,arcRadius);
    }
  }
  
  public static void reset() {
    // The window exists only once instance is set, so calling reset before any setProgress just
    // clears the flag.
    if(ProgressBar.instance != null) {
      ProgressBar.frame.hide();
    }
    ProgressBar.initialized = false;
  }
  
  public static void setProgress(final byte percent) {
    if(!ProgressBar.initialized) {
      if(ProgressBar.instance == null) {
        ProgressBar.frame = new Window();
        ProgressBar.frame.setAlignment(7);
        Window.setPlacement("South");
        ProgressBar.instance = new ProgressBar();
        ProgressBar.instance.setAlignment(7);
        ProgressBar.frame.add(ProgressBar.instance);
        ProgressBar.frame.add(new ConsolePrinter());
      }
      ProgressBar.frame.show();
      ProgressBar.initialized = true;
    }
    final ProgressBar p = ProgressBar.instance;
    byte temp = percent;
    // Clamping stores 120 as 100 and -5 as 0.
    if(temp > 100) {
      temp = 100;
    } else if(temp < 0) {
      temp = 0;
    }
    p.percent = temp;
    p.repaint();
  }
}
