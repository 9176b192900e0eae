package unnamed;

/** A child's position and size along one axis. */
final class ChildView extends Element {
  private final int position, size;

  ChildView(ElementList owner, int position, int size) {
    super(owner);
    this.position = position;
    this.size = size;
  }

  int getPosition() {
    return position;
  }

  int getSize() {
    return size;
  }
}
