package unnamed;

import javax.microedition.lcdui.Canvas;

/** The MIDP Canvas and the fonts behind ResourceHandle (a null handle is the default font). */
public abstract class Monitor extends Canvas {
  public abstract Object createHandle(int face, int style, int size);

  public abstract int getWidth(Object h);

  public abstract int getHeight(Object h);

  public abstract int getDepth(Object h);

  public abstract int getSize(Object h);

  public abstract int charWidth(Object h, char c);

  public abstract int charsWidth(Object h, char[] c, int off, int len);

  public abstract int stringWidth(Object h, String s);
}
