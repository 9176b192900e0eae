/*
 * Chooses by op in the order of the names in TextElement.register: 0 new, 1 setImage, 2
 * setAlignment, 3 setMargin, 4 setText, and any higher op getText. Numeric arguments arrive as
 * Double and are truncated to int.
 */
package unnamed;

final class TextElementFunction implements ScriptFunction {
  private final int op;

  TextElementFunction(int op) {
    this.op = op;
  }

  public int invoke(CallFrame f, int nargs) {
    if (op == 0) {
      f.push(new TextElement((String) f.getLocal(0)));
      return 1;
    }
    final TextElement t = (TextElement) f.getLocal(0);
    final Object v = f.getLocal(1);
    switch (op) {
      case 1:
        t.setImage((Bitmap) v);
        return 0;
      case 2:
        t.setAlignment(((Double) v).intValue());
        return 0;
      case 3:
        t.setMargin(((Double) v).intValue());
        return 0;
      case 4:
        t.setText((String) v);
        return 0;
      default:
        f.push(t.getText());
        return 1;
    }
  }
}
