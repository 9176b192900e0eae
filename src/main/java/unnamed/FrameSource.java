package unnamed;

/** The band of an image that a frame changed: its top-left corner and size. */
final class FrameSource {
  FrameSource(int x, int y, Dimension size) {
  }
}
