package unnamed;

import java.util.Vector;

/** One frame of an AnimatedImage: its pixels and, for a delta frame, its changed rows. */
final class Frame {
  /** First and last changed row. */
  public int top, bottom;
  private final int time;
  private final byte[] pixels;
  private byte[][] rows;

  /** A full frame: every row changed (bottom lies past the last row). */
  Frame(int time, byte[] pixels) {
    this.time = time;
    this.pixels = pixels;
    bottom = pixels.length;
  }

  /** Delta frame over basePixels; with overlay, index 0 in a changed row keeps the base pixel. */
  Frame(int time, byte[] basePixels, Vector rowIndices, Vector rowData, boolean overlay) {
    this(time, basePixels);
    final int n = rowIndices.size();
    if (n > 0) {
      rows = new byte[basePixels.length / ((byte[]) rowData.elementAt(0)).length][];
      for (int i = 0; i < n; i++) {
        final int r = ((Integer) rowIndices.elementAt(i)).intValue();
        final byte[] src = (byte[]) rowData.elementAt(i), row = new byte[src.length];
        for (int c = 0; c < row.length; c++) {
          row[c] = overlay && src[c] == 0 ? basePixels[r * row.length + c] : src[c];
        }
        rows[r] = row;
      }
      bounds();
    }
  }

  /** source scaled to newW x newH over scaledPixels; steps are 16.16 fixed point. */
  Frame(int time, byte[] scaledPixels, Frame source, int xStep, int yStep, int newW, int newH) {
    this(time, scaledPixels);
    if (source.rows != null) {
      rows = new byte[newH][];
      for (int y = 0; y < newH; y++) {
        final byte[] src = source.rows[y * yStep >> 16];
        if (src != null) {
          final byte[] row = rows[y] = new byte[newW];
          for (int x = 0; x < newW; x++) row[x] = src[x * xStep >> 16];
        }
      }
      bounds();
    }
  }

  private void bounds() {
    bottom = 0;
    for (int r = rows.length - 1; r >= 0; r--) {
      if (rows[r] != null) {
        if (bottom == 0) bottom = r;
        top = r;
      }
    }
  }

  int getTime() {
    return time;
  }

  static byte[] getPixels(Frame f) {
    return f.pixels;
  }

  /** The changed row, or null when the row comes from the frame's pixels. */
  static byte[] getRow(Frame f, int row) {
    return f.rows == null ? null : f.rows[row];
  }
}
