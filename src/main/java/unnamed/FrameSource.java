package unnamed;

/** The band of an image that a frame changed: its top-left corner and size. */
final class FrameSource {
  final int x, y;
  final Dimension size;

  FrameSource(int x, int y, Dimension size) {
    this.x = x;
    this.y = y;
    this.size = size;
  }
}
