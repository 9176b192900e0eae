/*
 * Text measured and drawn in ResourceHandle.getEmpty's font. Its size is the measured string width
 * by the font size, and setText repaints.
 */
package unnamed;

/** A line of text in the default font. */
public class TextElement2 extends Component {
  private String text;

  public TextElement2(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
    repaint();
  }

  protected Dimension createRect() {
    final ResourceHandle f = ResourceHandle.getEmpty();
    return new Dimension(f.measureString(text), f.getSize());
  }

  public void paint(Event e) {
    e.setColor(getPalette().getForeground());
    e.drawString(text, getX(), getY());
  }
}
