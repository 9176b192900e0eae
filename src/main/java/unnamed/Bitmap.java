/*
 * Wraps a MIDP Image with its size, built from an Image, another Bitmap or a palette ImageBase, or
 * loaded from bytes that are either PNG or handed to AnimatedImage. Drawing goes through
 * renderRows, which Event.drawImage calls; scaledCopy makes a new image by sampling pixels.
 * register exposes new, load and the size and scale methods to scripts.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An image: a MIDP Image here, a palette image in ImageBase. */
public class Bitmap {
  private Image image;
  int width, height;

  Bitmap() {
  }

  /** Wraps a MIDP Image, or the image of another Bitmap (a palette image is drawn into a new one). */
  public Bitmap(Object o) {
    if (o instanceof ImageBase) {
      final ImageBase b = (ImageBase) o;
      final int[] rgb = new int[b.pixels.length];
      // Each pixel byte is read unsigned (& 255) as an index into the palette, giving 0 to 255.
      for (int i = 0; i < rgb.length; i++) rgb[i] = b.palette[b.pixels[i] & 255];
      o = Image.createRGBImage(rgb, b.width, b.height, true);
    } else if (o instanceof Bitmap) {
      o = ((Bitmap) o).image;
    }
    image = (Image) o;
    width = image.getWidth();
    height = image.getHeight();
  }

  public static Bitmap load(String resource) throws IOException {
    final InputStream in = Bitmap.class.getResourceAsStream(resource);
    if (in == null) throw new IOException(resource);
    return load(in);
  }

  /** Reads a PNG or, when the bytes are not one, an AnimatedImage; closes the stream. */
  public static Bitmap load(InputStream in) throws IOException {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final byte[] b = new byte[1024];
    for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
    in.close();
    final byte[] d = out.toByteArray();
    // PNG data begins with 0x89 followed by the letters PNG; anything else is parsed as an
    // AnimatedImage.
    if (d.length > 3 && d[0] == (byte) 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
      return new Bitmap(Image.createImage(d, 0, d.length));
    }
    return AnimatedImage.read(new DataInputStream(new ByteArrayInputStream(d)));
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public Bitmap scale(int w, int h) {
    return scaledCopy(w, h);
  }

  /** Nearest-neighbour copy of size w x h. */
  public Bitmap scaledCopy(int w, int h) {
    final int[] src = new int[width * height], dst = new int[w * h];
    image.getRGB(src, 0, width, 0, 0, width, height);
    // The destination row i/w is scaled by height/h and the column i%w by width/w; halving a 4x4
    // image to 2x2, i=3 is row 1, column 1, reading source row 2, column 2, index 10.
    for (int i = 0; i < dst.length; i++) dst[i] = src[i / w * height / h * width + i % w * width / w];
    return new Bitmap(Image.createRGBImage(dst, w, h, true));
  }

  public boolean isAnimated() {
    return false;
  }

  protected void renderRows(Event e, Object target, int x, int y) {
    ((Graphics) target).drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
  }

  public static void register(final Environment env) {
    final Table t = env.registerClass("Bitmap", Bitmap.class);
    t.setValue("new", new ImageWrapFunction());
    t.setValue("load", new ParseStringFunction());
    final String[] names = { "getWidth", "getHeight", "scale" };
    for (int i = 0; i < names.length; i++) t.setValue(names[i], new BitmapFunction(i));
  }
}
