/*
 * Decodes and plays a palette-indexed animation. The first frame lives in the inherited pixel
 * array, and each later frame is either a full pixel array or a set of replacement rows over the
 * last full frame. read builds the frame list with cumulative times. isActive, polled against the
 * clock, moves frameIndex one step per call and reports each change. renderRows draws the selected
 * frame row by row through the static row buffer shared with ImageBase. scaledCopy and resize
 * rebuild the frames at a new size and keep the playback state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class AnimatedImage extends ImageBase implements Activatable {
   /**
    * Holds every frame after the first; the base frame is not stored here, so a frame count of n
    * gives n - 1 entries.
    */
   private Frame[] frames;
   /**
    * 0 shows the base pixels; k from 1 to frames.length shows frames[k - 1].
    */
   private int frameIndex;
   /**
    * Stays 0 until the first isActive call, which starts the clock there.
    */
   private long startTime;
   /**
    * Length of one pass in milliseconds, at least 1, so the modulo in isActive never divides by
    * zero.
    */
   private int frameDuration;
   private boolean looping;

   private AnimatedImage(int width, int height, int[] palette, byte[] pixels) {
      super(width, height, palette, pixels);
   }

   /**
    * Reads the palette size as an unsigned byte with that many int colors, then width, height,
    * frame count, duration, loop flag and base pixels. Each further frame gives a time increment
    * and a full-frame flag, then either full pixels or an overlay flag plus rows ended by index
    * -1.
    */
   public static AnimatedImage read(DataInputStream in) throws IOException {
      int[] palette = new int[in.readByte() & 255];

      for(int i = 0; i < palette.length; ++i) {
         palette[i] = in.readInt();
      }

      short width = in.readShort();
      short height = in.readShort();
      int frameCount = in.readByte() & 255;
      if(width < 0 || height < 0 || frameCount < 1) {
         throw new IOException("invalid image header");
      }

      int duration = Math.max(1, in.readInt());
      boolean looping = in.readBoolean();
      byte[] pixels = new byte[width * height];
      in.readFully(pixels);
      AnimatedImage image = new AnimatedImage(width, height, palette, pixels);
      image.frames = new Frame[frameCount - 1];
      image.frameDuration = duration;
      image.looping = looping;
      int time = 0;
      byte[] basePixels = pixels;
      Vector rowIndices = new Vector();
      Vector rowData = new Vector();

      for(int i = 1; i < frameCount; ++i) {
         // Frame times are cumulative: increments 100, 50 and 200 give frames at 100, 150 and 350
         // ms.
         time += in.readInt();
         if(!in.readBoolean()) {
            // delta frame: only changed rows are stored, relative to the last full frame
            boolean overlay = in.readBoolean();

            for(short rowIndex = in.readShort(); rowIndex != -1; rowIndex = in.readShort()) {
               byte[] row = new byte[width];
               in.readFully(row);
               Integer key = new Integer(rowIndex);
               // A row repeated in a later delta frame replaces its earlier entry, so each row
               // index appears once and the newest data wins; rows from earlier delta frames stay
               // until the next full frame.
               int index = rowIndices.indexOf(key);
               if(index >= 0) {
                  rowIndices.removeElementAt(index);
                  rowData.removeElementAt(index);
               }

               rowIndices.addElement(key);
               rowData.addElement(row);
            }

            image.frames[i - 1] = new Frame(time, basePixels, rowIndices, rowData, overlay);
         } else {
            byte[] framePixels = new byte[width * height];
            in.readFully(framePixels);
            image.frames[i - 1] = new Frame(time, framePixels);
            // Later delta frames take their unchanged rows from this frame, and the row lists
            // restart empty.
            basePixels = framePixels;
            rowData.removeAllElements();
            rowIndices.removeAllElements();
         }
      }

      return image;
   }

   /**
    * Returns true only when the shown frame changed in this call; since frameIndex moves at most
    * one step per call, a late poll catches up over several calls.
    */
   public final boolean isActive() {
      int elapsed;
      if(this.startTime == 0L) {
         this.startTime = System.currentTimeMillis();
         return false;
      } else if((elapsed = (int)(System.currentTimeMillis() - this.startTime)) > this.frameDuration && !this.looping) {
         return false;
      } else {
         if(this.looping) {
            elapsed %= this.frameDuration;
         }

         // On the last frame, wait until the loop wraps below that frame's time, then return to
         // the base frame. An image with only the base frame never changes.
         if(this.frameIndex == this.frames.length) {
            if(this.frames.length == 0 || elapsed < this.frameDuration && elapsed >= this.frames[this.frames.length - 1].getTime()) {
               return false;
            }

            this.frameIndex = 0;
         } else {
            // Example: with times 100 and 200, elapsed 150 and frameIndex 0 moves to frames[0]; a
            // later call at 160 finds 200 not yet reached and returns false.
            if(elapsed < this.frames[this.frameIndex].getTime()) {
               return false;
            }

            ++this.frameIndex;
            if(this.frameIndex > this.frames.length + 1) {
               this.frameIndex = 0;
            }
         }

         return true;
      }
   }

   public final void apply(Event event) {
      this.renderRows(event, event.getTarget(), 0, 0);
   }

   /**
    * Only vertical clipping is applied, and each drawn row spans the full width. Example: y 10, a
    * clip from 15 to 35 and height 40 give rows 5 to 24.
    */
   protected final void renderRows(Event event, Object target, int x, int y) {
      if(this.frameIndex == 0) {
         super.renderRows(event, target, x, y);
      } else {
         int width = this.getWidth();
         if(ImageBase.rowBuffer == null || ImageBase.rowBuffer.length < width) {
            ImageBase.rowBuffer = new int[width];
         }

         int clipY = event.getClipY();
         int clipBottom = event.getClipHeight() + clipY;
         int firstRow = 0;
         int lastRow = this.getHeight();
         if(clipY > y) {
            firstRow = clipY - y;
         }

         if(clipBottom < y + this.getHeight()) {
            lastRow = clipBottom - y;
         }

         Frame frame = this.frames[this.frameIndex - 1];
         byte[] framePixels = Frame.getPixels(frame);
         int[] colors = this.palette;

         for(int row = firstRow; row < lastRow; ++row) {
            // A replacement row from the frame's row lists takes priority over the same row in its
            // full pixel array.
            byte[] rowPixels = Frame.getRow(frame, row);
            if(rowPixels != null) {
               for(int col = 0; col < width; ++col) {
                  int colorIndex = rowPixels[col] & 255;
                  ImageBase.rowBuffer[col] = colors[colorIndex];
               }
            } else {
               int offset = row * width;

               for(int col = 0; col < width; ++col) {
                  int colorIndex = framePixels[col + offset] & 255;
                  ImageBase.rowBuffer[col] = colors[colorIndex];
               }
            }

            event.drawRgb(ImageBase.rowBuffer, 0, x, y + row, width, 1, true);
         }

      }
   }

   /**
    * The scaled copy must be made before super.resize, since scaledCopy reads the current size and
    * pixels; if the size is unchanged, the copy is this object and frames stay as they were.
    */
   public final void resize(int width, int height) {
      AnimatedImage scaled = (AnimatedImage)this.scaledCopy(width, height);
      super.resize(width, height);
      this.frames = scaled.frames;
   }

   public final Bitmap scaledCopy(int newWidth, int newHeight) {
      int width = this.getWidth();
      int height = this.getHeight();
      if(width == newWidth && height == newHeight) {
         return this;
      } else {
         byte[] sourcePixels = this.pixels;
         AnimatedImage copy = new AnimatedImage(newWidth, newHeight, this.palette, scalePixels(sourcePixels, newWidth, newHeight));
         copy.looping = this.looping;
         copy.frameDuration = this.frameDuration;
         copy.startTime = this.startTime;
         copy.frameIndex = this.frameIndex;
         copy.frames = new Frame[this.frames.length];
         byte[] scaledPixels = copy.pixels;
         // Steps are 16.16 fixed-point ratios of source size to target size: width 100 scaled to
         // 50 gives (100 << 16) / 50 = 131072, which is 2.0.
         int yStep = (height << 16) / newHeight;
         int xStep = (width << 16) / newWidth;

         for(int i = 0; i < this.frames.length; ++i) {
            // frames sharing the same base pixels reuse one scaled copy
            byte[] framePixels = Frame.getPixels(this.frames[i]);
            // The check compares array identity, so consecutive delta frames over the same full
            // frame share one scaled array.
            if(framePixels != sourcePixels) {
               sourcePixels = framePixels;
               scaledPixels = scalePixels(framePixels, newWidth, newHeight);
            }

            copy.frames[i] = new Frame(this.frames[i].getTime(), scaledPixels, this.frames[i], xStep, yStep, newWidth, newHeight);
         }

         return copy;
      }
   }

   public final boolean isAnimated() {
      return true;
   }

   /**
    * Null while the base frame shows; otherwise a full-width band spanning the top to bottom rows
    * of the drawn frame, frames[frameIndex - 1].
    */
   final FrameSource getFrameData() {
      if(this.frameIndex == 0) {
         return null;
      } else {
         int index = this.frameIndex - 1;
         return new FrameSource(0, this.frames[index].top, new Dimension(this.getWidth(), this.frames[index].bottom - this.frames[index].top));
      }
   }
}
