/*
 * Robolectric tests of the OBB store and its download and provider screens, backed by a local HTTP
 * server that serves a fixed 300 KB file at /obb. The server records every Range header it gets
 * and can slow each 16 KB block, which lets a test catch a download midway to pause, resume or
 * cancel it. storeSlot() writes slot n's file name, link and folder into the preferences; the
 * screens read them, download through the server, and the tests compare the saved bytes with the
 * served ones. Downloads finish on other threads, so the tests wait for button texts.
 */
package com.beldara.mxtool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldara.mxtool.store.ObbStoreActivity;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity2;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity3;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity4;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity5;
import com.beldara.mxtool.store.products.obb.ObbDownloadActivity6;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity2;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity3;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity4;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity5;
import com.beldara.mxtool.store.products.obb.provider.ObbProviderActivity6;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ObbScreensTest {
    private static final String[] NUMBERS = {"one", "two", "three", "four", "five", "six"};
    /**
     * Slot n's link key uses the letter at n − 1, e.g. slot 3 uses OBB_C.
     */
    private static final String LETTERS = "ABCDEF";
    private static final List<Class<? extends Activity>> DOWNLOADS = Arrays.asList(ObbDownloadActivity.class,
            ObbDownloadActivity2.class, ObbDownloadActivity3.class, ObbDownloadActivity4.class,
            ObbDownloadActivity5.class, ObbDownloadActivity6.class);
    private static final List<Class<? extends Activity>> PROVIDERS = Arrays.asList(ObbProviderActivity.class,
            ObbProviderActivity2.class, ObbProviderActivity3.class, ObbProviderActivity4.class,
            ObbProviderActivity5.class, ObbProviderActivity6.class);
    /** What the test server serves at /obb: 300 KB, sent in 16 KB blocks. */
    private static final byte[] OBB = new byte[300 * 1024];

    static {
        // A fixed seed gives the same bytes on every run, so a mismatch points at the download,
        // not the data.
        new Random(30).nextBytes(OBB);
    }

    private final Screens screens = new Screens();
    private final int sdk = Build.VERSION.SDK_INT;
    /**
     * Written by server threads and read by the test thread, hence a thread-safe list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * volatile because server threads read it while the test sets it; at 0 all blocks go out
     * without a pause.
     */
    private volatile int blockDelayMs;
    private HttpServer server;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/obb", this::sendObb);
        server.start();
    }

    /** Sends the file, or its rest from a "bytes=N-" Range, in blocks with blockDelayMs between them. */
    private void sendObb(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null) {
            ranges.add(range);
            // Keeps only the start offset, e.g. "bytes=4096-" gives 4096.
            from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            // With 206 and Content-Range the client knows this is the rest of the file, e.g.
            // "bytes 4096-307199/307200".
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (OBB.length - 1) + "/" + OBB.length);
        }
        // The declared length is what remains from the offset, 307200 minus from.
        exchange.sendResponseHeaders(range == null ? 200 : 206, OBB.length - from);
        try (OutputStream body = exchange.getResponseBody()) {
            // 300 KB is 18 full blocks of 16384 bytes plus a last one of 12288; flushing each
            // block lets the client see progress while the sleep holds the rest back.
            for (int at = from; at < OBB.length; at += 16384) {
                body.write(OBB, at, Math.min(16384, OBB.length - at));
                body.flush();
                Thread.sleep(blockDelayMs);
            }
        } catch (IOException | InterruptedException stoppedByClient) {
            // A client that pauses or cancels closes its side, the write fails, and the exchange
            // is closed here instead of the error propagating.
            exchange.close();
        }
    }

    @After
    public void tearDown() {
        // Restores the static SDK level changed by the store test, then stops the screens and the
        // server.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        screens.close();
        server.stop(0);
    }

    private String url(String path) {
        // Uses localhost with the port the server picked; the server listens on the loopback
        // address.
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    private static TextView button(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return button(screen, id).getText().toString();
    }

    private static String text(Activity screen, String name) {
        return Screens.<TextView>view(screen, name).getText().toString();
    }

    private static void awaitText(Activity screen, int id, String text) {
        Screens.await(() -> text.equals(text(screen, id)));
    }

    @Test
    public void storeOpensProviderScreensFromAndroid11AndDownloadScreensBelow() {
        for (int n = 1; n <= 6; n++) {
            // Here even slots are online and slots 4–6 are New, the reverse of the Mod store test.
            boolean online = n % 2 == 0;
            Screens.store("OBT_" + n, "Obb " + n, "OBS_" + n, "Store " + n, "OBV_" + n, "V" + n, "OBF_" + n, n + "00MB",
                    "OBI_" + n, "http://localhost/icon.png", "OBA_" + n, online ? "Online" : "Offline",
                    "OBL_" + n, n >= 4 ? "New" : "Old");
        }
        ObbStoreActivity store = screens.start(ObbStoreActivity.class);

        for (int n = 1; n <= 6; n++) {
            String slot = "obs_" + NUMBERS[n - 1];
            boolean online = n % 2 == 0;
            ImageView status = Screens.view(store, "iv_" + slot + "_status");
            ImageView label = Screens.view(store, "iv_label_" + NUMBERS[n - 1] + "_icon");
            assertEquals(online ? R.drawable.status_online : R.drawable.status_offline, Screens.imageOf(status));
            assertEquals(n >= 4 ? R.drawable.label_new : R.drawable.label_old, Screens.imageOf(label));
            assertEquals(online ? "Obb " + n : "Product Name", text(store, "tv_" + slot + "_name"));
            assertEquals(online ? "Store " + n : "Product Store", text(store, "tv_" + slot + "_store"));
            assertEquals(online ? "V" + n : "Version", text(store, "tv_" + slot + "_version"));
            assertEquals(online ? n + "00MB" : "Size", text(store, "tv_" + slot + "_size"));

            View card = Screens.view(store, slot + "_main_card");
            // Clicks once at the runner's SDK level, where a provider screen is expected, then
            // again at SDK 29, where a download screen is expected.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            card.performClick();
            if (online) {
                assertEquals(PROVIDERS.get(n - 1).getName(), Screens.startedScreen(store));
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
                card.performClick();
                assertEquals(DOWNLOADS.get(n - 1).getName(), Screens.startedScreen(store));
            } else {
                assertNull(Screens.startedScreen(store));
                assertEquals("Product Unavailable!", ShadowToast.getTextOfLatestToast());
            }
        }

        store.findViewById(R.id.obs_back_action).performClick();
        assertTrue(store.isFinishing());
    }

    /** Stores slot n's file name, link and folder, and returns the file it is to be saved as. */
    private File storeSlot(int n, String path) {
        File dir = new File(folder.getRoot(), "obb" + n);
        // OBB_n holds the file name, OBB_ plus a letter holds the link, and OBP_n holds the
        // folder; e.g. slot 1 saves main.1.obb into obb1 from the link in OBB_A.
        Screens.store("OBB_" + n, "main." + n + ".obb", "OBB_" + LETTERS.charAt(n - 1), url(path), "OBP_" + n, dir.getPath());
        return new File(dir, "main." + n + ".obb");
    }

    @Test
    public void downloadScreensSaveTheFileIntoTheStoredFolder() throws IOException {
        for (int n = 1; n <= 6; n++) {
            File saved = storeSlot(n, "/obb");
            Activity screen = screens.start(DOWNLOADS.get(n - 1));
            assertEquals("START", text(screen, R.id.obd_action_start));

            button(screen, R.id.obd_action_start).performClick();
            awaitText(screen, R.id.obd_action_start, "COMPLETED");

            // The saved file must equal the served bytes exactly.
            assertArrayEquals(OBB, Files.readAllBytes(saved.toPath()));
            // 307200 / 1048576 ≈ 0.293, shown as 0.29 MB on both sides.
            assertEquals("0.29 MB / 0.29 MB", text(screen, R.id.obd_progress_text));
            assertEquals(100, ((ProgressBar) screen.findViewById(R.id.obd_progress_bar)).getProgress());
            // After completion neither button can be pressed.
            assertFalse(button(screen, R.id.obd_action_start).isEnabled());
            assertFalse(button(screen, R.id.obd_action_cancel).isEnabled());
        }
        // No request carried a Range header, so these full downloads never resumed.
        assertTrue(ranges.isEmpty());
    }

    @Test
    public void aSecondTapPausesAndAThirdResumesFromTheSavedBytes() throws IOException {
        // 40 ms between 19 blocks stretches the transfer to about 0.76 s, long enough to pause it
        // midway.
        blockDelayMs = 40;
        File saved = storeSlot(4, "/obb");
        Activity screen = screens.start(ObbDownloadActivity4.class);
        TextView start = button(screen, R.id.obd_action_start);

        start.performClick();
        // Waits until some bytes are on disk and the button reads PAUSE, so the next tap pauses a
        // running download.
        Screens.await(() -> saved.length() > 0 && "PAUSE".equals(start.getText().toString()));
        start.performClick();
        awaitText(screen, R.id.obd_action_start, "RESUME");
        // The bytes already saved are the offset the resume must ask for.
        long partial = saved.length();
        assertTrue(partial > 0 && partial < OBB.length);
        assertTrue(start.isEnabled());

        start.performClick();
        awaitText(screen, R.id.obd_action_start, "COMPLETED");
        // A single Range request starting at the saved length shows that the resume fetched only
        // the rest and did not start over.
        assertEquals(Arrays.asList("bytes=" + partial + "-"), ranges);
        assertArrayEquals(OBB, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void cancelResetsTheScreenAndRemovesThePartialFile() {
        blockDelayMs = 40;
        File saved = storeSlot(2, "/obb");
        Activity screen = screens.start(ObbDownloadActivity2.class);
        TextView start = button(screen, R.id.obd_action_start);

        start.performClick();
        Screens.await(() -> saved.length() > 0 && "PAUSE".equals(start.getText().toString()));
        // A cancel in mid-transfer should delete the partial file and return the screen to START
        // with an empty progress line.
        button(screen, R.id.obd_action_cancel).performClick();
        awaitText(screen, R.id.obd_action_start, "START");

        assertFalse(saved.exists());
        assertEquals("", text(screen, R.id.obd_progress_text));
        assertFalse(button(screen, R.id.obd_action_cancel).isEnabled());
        assertTrue(start.isEnabled());
    }

    @Test
    public void aLinkThatFailsResetsToStart() throws IOException {
        int closed;
        // Opening and then closing a socket leaves a local port with no listener, so a connection
        // to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Two failing links: a path with no server context, which HttpServer answers with 404, and
        // a refused connection.
        for (String link : new String[] {url("/missing"), "http://localhost:" + closed + "/obb"}) {
            File saved = storeSlot(3, "/obb");
            // Replaces the slot 3 link written by storeSlot with the failing one.
            Screens.store("OBB_C", link);
            Activity screen = screens.start(ObbDownloadActivity3.class);
            TextView start = button(screen, R.id.obd_action_start);

            start.performClick();
            // Either failure must bring START back enabled, leave cancel disabled and leave no
            // file behind.
            Screens.await(() -> start.isEnabled() && "START".equals(start.getText().toString()));
            assertFalse(button(screen, R.id.obd_action_cancel).isEnabled());
            assertFalse(saved.exists());
        }
    }

    @Test
    public void withNoNetworkTheScreenWarnsAndStillOpens() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity screen = screens.start(ObbDownloadActivity5.class);

        // The screen warns with a toast but still shows its start button.
        assertEquals("No Internet Connection...", ShadowToast.getTextOfLatestToast());
        assertNotNull(screen.findViewById(R.id.obd_action_start));
    }

    @Test
    public void providerScreensSaveIntoTheDownloadFolder() throws IOException {
        for (int n = 1; n <= 6; n++) {
            String name = "mxtool-test-" + n + ".obb";
            // No OBP_n is stored here; provider screens save into the shared Download folder,
            // outside the temporary folder, so each file is deleted in finally.
            File saved = new File("/storage/emulated/0/Download", name);
            Screens.store("OBB_" + n, name, "OBB_" + LETTERS.charAt(n - 1), url("/obb"));
            Activity screen = screens.start(PROVIDERS.get(n - 1));
            try {
                button(screen, R.id.obd_action_start).performClick();
                awaitText(screen, R.id.obd_action_start, "COMPLETED");

                assertArrayEquals(OBB, Files.readAllBytes(saved.toPath()));
                // The toast tells where the file was saved.
                assertEquals(screen.getString(R.string.saved_in_download), ShadowToast.getTextOfLatestToast());
            } finally {
                saved.delete();
            }
        }
    }
}
