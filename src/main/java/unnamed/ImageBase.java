package unnamed;

/** Palette image: one palette index byte per pixel, drawn row by row. */
public abstract class ImageBase extends Bitmap {
  static int[] rowBuffer;
  int[] palette;
  byte[] pixels;

  ImageBase(int width, int height, int[] palette, byte[] pixels) {
    this.width = width;
    this.height = height;
    this.palette = palette;
    this.pixels = pixels;
  }

  /** Nearest-neighbour scaling of src (this image's size) to w x h. */
  final byte[] scalePixels(byte[] src, int w, int h) {
    final byte[] out = new byte[w * h];
    final int xStep = (width << 16) / w, yStep = (height << 16) / h;
    for (int y = 0; y < h; y++) {
      final int row = (y * yStep >> 16) * width;
      for (int x = 0; x < w; x++) out[y * w + x] = src[row + (x * xStep >> 16)];
    }
    return out;
  }

  public void resize(int w, int h) {
    pixels = scalePixels(pixels, w, h);
    width = w;
    height = h;
  }

  /** Draws the rows inside the vertical clip. */
  protected void renderRows(Event e, Object target, int x, int y) {
    if (rowBuffer == null || rowBuffer.length < width) rowBuffer = new int[width];
    final int last = Math.min(height, e.getClipY() + e.getClipHeight() - y);
    for (int r = Math.max(0, e.getClipY() - y); r < last; r++) {
      for (int c = 0; c < width; c++) rowBuffer[c] = palette[pixels[r * width + c] & 255];
      e.drawRgb(rowBuffer, 0, x, y + r, width, 1, true);
    }
  }
}
