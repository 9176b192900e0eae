/*
 * Each op pushes exactly one result: the width or height as a Double or, for op 2 and higher, a
 * new scaled Bitmap.
 */
package unnamed;

/** Bitmap methods for scripts: getWidth, getHeight, scale(w, h). */
final class BitmapFunction implements ScriptFunction {
  private final int op;

  BitmapFunction(int op) {
    this.op = op;
  }

  public int invoke(CallFrame f, int nargs) {
    final Bitmap b = (Bitmap) f.getLocal(0);
    switch (op) {
      case 0:
        f.push(new Double(b.getWidth()));
        break;
      case 1:
        f.push(new Double(b.getHeight()));
        break;
      default:
        f.push(b.scale(((Double) f.getLocal(1)).intValue(), ((Double) f.getLocal(2)).intValue()));
    }
    return 1;
  }
}
