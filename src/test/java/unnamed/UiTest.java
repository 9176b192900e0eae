/*
 * Exercises UI classes against the running MIDlet: the start-up screen, the list widget and its
 * script renderer, commands, layouts, bitmaps, animated images, the progress bar and font handles.
 * Scripts build the components and leave them in globals, which the tests then drive from Java.
 * The tests paint into off-screen images and check positions or pixel colours.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.solmemex.FileFunctions;
import org.solmemex.Program;

public class UiTest {

    private static Object global(Environment env, String name) {
        return env.getGlobals().getValue(name);
    }

    private static int pixel(Image image, int x, int y) {
        final int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so pixels compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void startCopiesMainIntoTheStoreAndShowsItsScreen() throws Exception {
        Program.start();
        assertTrue(RecordStoreFileSystem.getDefaultInstance().exists("/main.prg"));
        assertFalse(Program.appStack().isEmpty());
        assertTrue(Engine.getInstance().screen().children.elementAt(0) instanceof Widget);
    }

    @Test
    public void widgetDrawsRowsThroughTheRendererAndFireReachesActionPerformed() throws Exception {
        final Environment env = Program.run("list = Widget.new(ListWidget.new({'a', 'b'}))\n"
                + "list:setRenderer({\n"
                + "  getListCellRendererComponent = function(self, w, value, i, selected)\n"
                + "    drawn = (drawn or '') .. value .. tostring(selected) return TextElement.new(value) end,\n"
                + "  getListFocusComponent = function(self, w) focus = true return TextElement.new('') end,\n"
                + "  actionPerformed = function(self, e) fired = list:getSelectedIndex() end})");
        final Widget list = (Widget) global(env, "list");
        // DOWN moves the selection from row 0 to row 1 before painting, so the renderer should
        // report a as unselected and b as selected.
        list.keyPressed(Canvas.DOWN);
        list.paint(new Event(Image.createImage(100, 100).getGraphics()));
        final String drawn = (String) global(env, "drawn");
        assertTrue(drawn, drawn.indexOf("afalsebtrue") >= 0 && drawn.indexOf("atrue") < 0);
        assertEquals(Boolean.TRUE, global(env, "focus"));
        list.keyPressed(Canvas.FIRE);
        // actionPerformed reports the selected index, 1, as a Lua number, which is a Double.
        assertEquals(new Double(1), Program.await(env, "fired"));
    }

    @Test
    public void choosingACommandRunsItsFunction() throws Exception {
        final Environment env = Program.run("cmd = CommandItem.new('Go', function(e) chosen = true end)");
        ((CommandListener) Engine.getInstance().getPlatform()).commandAction((CommandItem) global(env, "cmd"), null);
        assertEquals(Boolean.TRUE, Program.await(env, "chosen"));
    }

    @Test
    public void layoutsPlaceTheirChildren() throws Exception {
        final Environment env = Program.run("local function add(a, n)\n"
                + "  local t = TextElement.new('x') t:setMargin(Engine.getWidth() / 6) a:add(t) _G[n] = t end\n"
                + "across = Action.new(NumberValue.new(1)) add(across, 'a1') add(across, 'a2')\n"
                + "down = Action.new(NumberValue.new(2)) add(down, 'd1') add(down, 'd2')\n"
                + "flow = Action.new(NumberValue2.new()) add(flow, 'f1') add(flow, 'f2') add(flow, 'f3')\n"
                + "row = Action.new(VisibilityProvider.new(true)) add(row, 'r1') row:add(Window.new()) add(row, 'r2')\n"
                + "m1 = Action.new(TextElement.new('x')) m1:setX(5) menu = Action.new(MenuStyle.new(100, 100)) menu:add(m1)\n"
                + "screen = Screen.new() screen:add(across) screen:add(down) screen:add(flow) screen:add(row) screen:add(menu)");
        ((Screen) global(env, "screen")).paint(new Event(Image.createImage(300, 300).getGraphics()));
        final Component a1 = (Component) global(env, "a1"), d1 = (Component) global(env, "d1");
        final Component f1 = (Component) global(env, "f1"), r1 = (Component) global(env, "r1");
        // A count of 1 lays the children across and a count of 2 lays them down the screen.
        assertEquals(a1.getX() + a1.getWidth(), ((Component) global(env, "a2")).getX());
        assertEquals(d1.getY() + d1.getHeight(), ((Component) global(env, "d2")).getY());
        assertEquals(f1.getX() + f1.getWidth(), ((Component) global(env, "f2")).getX());
        // The margins are expected to leave no room for f3 on the first line, so the flow wraps it
        // below f1.
        assertEquals(f1.getX(), ((Component) global(env, "f3")).getX());
        assertEquals(f1.getY() + f1.getHeight(), ((Component) global(env, "f3")).getY());
        // The Window added between r1 and r2 takes no horizontal space, since r2 starts right
        // where r1 ends.
        assertEquals(r1.getX() + r1.getWidth(), ((Component) global(env, "r2")).getX());
        // Under MenuStyle the child keeps the x it set itself.
        assertEquals(5, ((Component) global(env, "m1")).getX());
    }

    /** 2x2 image, colours 0..3; frame k at k ms: 1 = row 0 to colour 1, 2 = row 1 to colour 2, 3 = all
     * colour 3, 4 = row 1 to colour 1 (overlay: index 0 keeps the base). */
    private static byte[] animation() throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        final int[] palette = { 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFFFF };
        // Header: palette count, then each colour with full alpha, then width and height 2.
        out.writeByte(palette.length);
        for (int i = 0; i < palette.length; i++) out.writeInt(0xFF000000 | palette[i]);
        out.writeShort(2);
        out.writeShort(2);
        out.writeByte(5);
        out.writeInt(100000);
        out.writeBoolean(false);
        // Base frame: all four pixels index 0, red.
        out.write(new byte[4]);
        final int[][] rows = { { 0, 1, 1 }, { 1, 2, 2 }, null, { 1, 1, 0 } };
        for (int k = 0; k < rows.length; k++) {
            out.writeInt(1);
            // Each frame writes a flag: true means four full pixel bytes of colour 3, false means
            // one row record ended by -1.
            out.writeBoolean(rows[k] == null);
            if (rows[k] == null) {
                out.write(new byte[] { 3, 3, 3, 3 });
            } else {
                out.writeBoolean(true);
                out.writeShort(rows[k][0]);
                out.write(new byte[] { (byte) rows[k][1], (byte) rows[k][2] });
                out.writeShort(-1);
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void bitmapsLoadAndAnimatedImagesStepThroughGatheredRows() throws Exception {
        assertEquals(96, Bitmap.load("/wc.png").getWidth());
        final byte[] data = animation();
        new FileFunctions(true).putContent("/anim", data, 0);
        final AnimatedImage anim = (AnimatedImage) global(Program.run("anim = Bitmap.load('/anim')"), "anim");
        // pixels (0,0), (0,1), (1,1) of each frame: delta rows gather until the full frame
        final int r = 0xFF0000, g = 0x00FF00, b = 0x0000FF, w = 0xFFFFFF;
        final int[][] expected = { { r, r, r }, { g, r, r }, { g, b, b }, { w, w, w }, { w, g, w } };
        // Nothing is active before any frame time has passed; the sleep lets frames become due.
        assertFalse(anim.isActive());
        Thread.sleep(20);
        for (int k = 0; k < expected.length; k++) {
            if (k > 0) assertTrue(anim.isActive());
            final Image image = Image.createImage(2, 2);
            new Event(image.getGraphics()).drawImage(anim, 0, 0);
            assertEquals("frame " + k, expected[k][0], pixel(image, 0, 0));
            assertEquals("frame " + k, expected[k][1], pixel(image, 0, 1));
            assertEquals("frame " + k, expected[k][2], pixel(image, 1, 1));
        }
        assertFalse(anim.isActive());
        // Offset 21 is 1 count byte plus 16 colour bytes plus two 2-byte sizes, which is the byte
        // written as 5.
        data[21] = 1; // frame count 1: only the base frame, which never changes
        final AnimatedImage still = AnimatedImage.read(new java.io.DataInputStream(new java.io.ByteArrayInputStream(data)));
        assertFalse(still.isActive());
        assertFalse(still.isActive());
    }

    @Test
    public void progressBarClampsItsPercentage() throws Exception {
        Program.start();
        final java.lang.reflect.Field percent = ProgressBar.class.getDeclaredField("percent");
        percent.setAccessible(true);
        // 120 is clamped to 100 and -5 to 0, while 40 stays as given.
        final byte[] given = { 120, -5, 40 }, shown = { 100, 0, 40 };
        for (int i = 0; i < given.length; i++) {
            ProgressBar.setProgress(given[i]);
            // Each call leaves the bar's window last in the engine's list, and the bar is its
            // first child.
            final Window w = (Window) Engine.getInstance().windows.lastElement();
            assertEquals(new Byte(shown[i]), percent.get(w.children.elementAt(0)));
        }
        ProgressBar.reset();
        // reset removes the window, so the list is empty again.
        assertTrue(Engine.getInstance().windows.isEmpty());
    }

    @Test
    public void resourceHandlesMeasureWithTheirFontAndRegisteredBitmapFonts() throws Exception {
        Program.start();
        final Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        final ResourceHandle handle = ResourceHandle.fromSizes(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // A handle built from sizes measures exactly as the matching system Font.
        assertEquals(font.stringWidth("abc"), handle.measureString("abc"));
        assertEquals(font.stringWidth("bc"), handle.measureSubstring("abc", 1, 3));
        assertEquals(font.getHeight(), handle.getSize());
        assertEquals(Font.SIZE_LARGE, handle.getDepth());
        final ResourceHandle digits = ResourceHandle.register("digits", Bitmap.load("/sponsor.png"),
                new int[] { 0, 3 }, new int[] { 3, 5 }, "01");
        assertSame(digits, ResourceHandle.lookup("digits"));
        // 13 = 3 + 5 + 5 when '0' counts 3 and '1' counts 5, the entries of the second array; the
        // substring "11" gives 10.
        assertEquals(13, digits.measureString("011"));
        assertEquals(10, digits.measureSubstring("011", 1, 3));
        assertEquals(24, digits.getSize());
    }
}
