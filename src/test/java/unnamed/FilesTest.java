/*
 * Checks file storage as scripts and Java code use it: putting, reading and deleting files,
 * downloads from resources and over HTTP, and the progress window shown during a download. It also
 * checks the record store directly, for large files, eviction and missing names. A loopback HTTP
 * server on a free port serves every path, and a latch lets one test hold a download half done.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.solmemex.FileFunctions;
import org.solmemex.Program;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class FilesTest {
    private static HttpServer server;
    private static String url;
    /** The server sends half of /slow, then waits for this. */
    private static final CountDownLatch rest = new CountDownLatch(1);

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system pick a free port, read back into url after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange x) throws IOException {
                final byte[] body = "downloaded over http".getBytes();
                // The fixed length is 20 bytes, so the client receives 10 bytes, then the other 10
                // after any wait.
                x.sendResponseHeaders(200, body.length);
                final OutputStream out = x.getResponseBody();
                out.write(body, 0, 10);
                out.flush();
                try {
                    // Only /slow waits; any other path sends the second half at once.
                    if (x.getRequestURI().getPath().equals("/slow")) rest.await();
                } catch (InterruptedException e) {
                }
                out.write(body, 10, body.length - 10);
                out.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Test(timeout = 20000)
    public void storeFunctionsPutReadAndDeleteFiles() throws Exception {
        final Environment env = Program.run("local s = LwaFile.new()\n"
                + "s:putContent('/notes', 'some text')\n"
                + "while not s:exists('/notes') do end\n"
                + "content = s:getContent('/notes')\n"
                + "s:deleteFile('/notes')\n"
                + "gone = not s:exists('/notes') and s:getContent('/notes') == nil");
        assertEquals("some text", env.getGlobals().getValue("content"));
        assertEquals(Boolean.TRUE, env.getGlobals().getValue("gone"));
    }

    @Test
    public void downloadFileStoresResourcesAndHttpFiles() throws Exception {
        final Environment env = Program.run("local s = LwaFile.new()\n"
                + "res = s:downloadFile('res:///main.prg', '/copy.prg') and s:getContent('/copy.prg')\n"
                + "http = s:downloadFile('" + url + "/file', '/file') and s:getContent('/file')\n"
                + "refused = s:downloadFile('http://127.0.0.1:1/none', '/none')");
        assertTrue(((String) env.getGlobals().getValue("res")).indexOf("LwaAppManager.listApp()") > 0);
        assertEquals("downloaded over http", env.getGlobals().getValue("http"));
        assertEquals(Boolean.FALSE, env.getGlobals().getValue("refused"));
    }

    @Test(timeout = 20000)
    public void downloadShowsTheProgressBarWindowMeanwhile() throws Exception {
        Program.start();
        // The download runs on its own thread because the server holds /slow until the latch is
        // released.
        final Thread download = new Thread() {
            public void run() {
                new FileFunctions(false).downloadFile(url + "/slow", "/slow");
            }
        };
        download.start();
        while (Engine.getInstance().windows.isEmpty()) Thread.sleep(10);
        assertTrue(((Window) Engine.getInstance().windows.elementAt(0)).children.elementAt(0) instanceof ProgressBar);
        // Releasing the latch lets the server finish the body; the window must be gone after join.
        rest.countDown();
        download.join();
        assertTrue(Engine.getInstance().windows.isEmpty());
        assertTrue(RecordStoreFileSystem.getDefaultInstance().exists("/slow"));
    }

    private static void save(FileStore fs, String name, final byte[] data) throws StreamException {
        fs.saveFile(name, new Persistable() {
            public void write(DataOutputStream out) throws IOException {
                out.write(data);
            }
        }, true);
    }

    @Test
    public void recordStoreFilesSplitIntoChunksAndReadBackWhole() throws Exception {
        Program.start();
        final FileStore fs = RecordStoreFileSystem.getNamedInstance();
        // The second save overwrites the same name with a larger file.
        final int[] sizes = { 100000, 120001 };
        for (int i = 0; i < sizes.length; i++) {
            final byte[] data = new byte[sizes[i]];
            // The values depend on the position and change again for each 50000-byte stretch, so
            // bytes read from the wrong place are unlikely to compare equal.
            for (int j = 0; j < data.length; j++) data[j] = (byte) (j * 31 + j / 50000);
            save(fs, "big", data);
            final byte[] read = new byte[data.length];
            final java.io.DataInputStream in = fs.openFile("big");
            in.readFully(read);
            // -1 after readFully shows the file returns no extra bytes.
            assertEquals(-1, in.read());
            assertTrue(java.util.Arrays.equals(data, read));
        }
        fs.deleteFile("big");
    }

    @Test
    public void recordStoreEvictsDownToFortyFilesAndRefusesMissingOnes() throws Exception {
        Program.start();
        final FileStore fs = RecordStoreFileSystem.getNamedInstance();
        // Saves 71 one-byte files, f0 to f70; 41 are expected to remain, with the last one saved,
        // f70, among them.
        for (int i = 0; i <= 70; i++) save(fs, "f" + i, new byte[] { (byte) i });
        int left = 0;
        for (int i = 0; i <= 70; i++) if (fs.exists("f" + i)) left++;
        assertEquals(41, left);
        // an index store with no record starts an empty file table
        javax.microedition.rms.RecordStore.openRecordStore("emptyd1", true).closeRecordStore();
        // Reflection reaches the declared (String, String) constructor to open a store on names
        // the test chooses.
        final java.lang.reflect.Constructor<RecordStoreFileSystem> fresh =
                RecordStoreFileSystem.class.getDeclaredConstructor(String.class, String.class);
        fresh.setAccessible(true);
        final FileStore empty = fresh.newInstance("emptyd", "emptyf");
        save(empty, "one", new byte[] { 1 });
        assertEquals(1, empty.openFile("one").read());
        assertTrue(fs.exists("f70"));
        assertFalse(fs.exists("missing"));
        try {
            fs.openFile("missing");
            fail();
        } catch (StreamException e) {
        }
        try {
            fs.deleteFile("missing");
            fail();
        } catch (StreamException e) {
        }
    }
}
