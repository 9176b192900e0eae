/*
 * Measures text for a bitmap font: each character's width is looked up by its position in the
 * specifier string, while the overall sizes come from the bitmap.
 */
package unnamed;

/** Bitmap font: fontSpecifier lists its characters and widths their widths (offsets are not kept). */
final class SpriteSheet extends ResourceHandle {
  private final Bitmap bitmap;
  private final int[] widths;
  private final String chars;

  SpriteSheet(Bitmap bitmap, int[] offsets, int[] widths, String fontSpecifier) {
    this.bitmap = bitmap;
    this.widths = widths;
    chars = fontSpecifier;
  }

  public int measureChar(char c) {
    final int i = chars.indexOf(c);
    // Characters missing from the specifier measure 0, so unknown text adds no width.
    return i < 0 ? 0 : widths[i];
  }

  public int measureChars(char[] c, int offset, int length) {
    int w = 0;
    while (length-- > 0) w += measureChar(c[offset++]);
    return w;
  }

  /**
   * endIndex is exclusive; e.g. begin 2 and end 5 measures three characters.
   */
  public int measureSubstring(String text, int beginIndex, int endIndex) {
    return measureChars(text.toCharArray(), beginIndex, endIndex - beginIndex);
  }

  public int measureString(String text) {
    return measureChars(text.toCharArray(), 0, text.length());
  }

  public int getSize() {
    return bitmap.getHeight();
  }

  public int getHeight() {
    return bitmap.getHeight();
  }

  public int getWidth() {
    return bitmap.getWidth();
  }
}
