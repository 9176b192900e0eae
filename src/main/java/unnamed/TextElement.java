/*
 * createRect stacks the image's height over the text's, takes the wider of the two, and adds the
 * margin on every side. paint draws the image and then the text below it, each placed horizontally
 * by left.
 */
package unnamed;

/** Image above text (either may be absent), aligned 1 left, 3 right, 4 centre, with a margin. */
public final class TextElement extends TextElement2 {
  private Bitmap image;
  private int margin;

  public TextElement(String text) {
    super(text);
  }

  public void setImage(Bitmap image) {
    this.image = image;
    repaint();
  }

  public void setMargin(int margin) {
    this.margin = margin;
  }

  protected Dimension createRect() {
    final Dimension d = super.createRect();
    // Empty text takes no height, so an image-only element is just the image plus its margins.
    if (getText().length() == 0) d.height = 0;
    if (image != null) {
      d.width = Math.max(d.width, image.getWidth());
      d.height += image.getHeight();
    }
    d.width += 2 * margin;
    d.height += 2 * margin;
    return d;
  }

  public void paint(Event e) {
    int y = getY() + margin;
    if (image != null) {
      e.drawImage(image, left(image.getWidth()), y);
      y += image.getHeight();
    }
    e.setColor(getPalette().getForeground());
    // The text starts right below the image, or at the top margin when there is no image.
    e.drawString(getText(), left(ResourceHandle.getEmpty().measureString(getText())), y);
  }

  private int left(int w) {
    // For example, a width of 100, an item 40 wide and a margin of 5 give x+55 for align 3, x+30
    // for align 4 and x+5 otherwise. Centring ignores the margin.
    return getX() + (align == 3 ? getWidth() - w - margin : align == 4 ? (getWidth() - w) / 2 : margin);
  }

  /** Advances an animated image; true when its frame changed. */
  boolean tick() {
    return image != null && image.isAnimated() && ((Activatable) image).isActive();
  }

  public static void register(final Environment env) {
    final Table t = env.registerClass("TextElement", TextElement.class);
    final String[] names = { "new", "setImage", "setAlignment", "setMargin", "setText", "getText" };
    for (int i = 0; i < names.length; i++) t.setValue(names[i], new TextElementFunction(i));
  }
}
