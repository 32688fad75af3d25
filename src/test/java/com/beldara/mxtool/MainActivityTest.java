/*
 * Robolectric tests of the launcher: they serve the content JSON from a local HTTP server and
 * check what lands in the preferences, then check the game cards and the store buttons. launch()
 * starts the activity and joins its load thread, so every assertion after it sees the finished
 * load. showCard() swaps in a one-game list whose OBB paths lie in a temporary folder, and
 * resolve() registers target activities so started intents can be followed. Tests that change
 * Build.VERSION.SDK_INT rely on tearDown to put the runner's value back.
 */
package com.beldara.mxtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beldara.mxtool.apps.adapter.AppAdapter;
import com.beldara.mxtool.apps.model.AppModel;
import com.beldara.mxtool.store.ModStoreActivity;
import com.beldara.mxtool.store.ObbStoreActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Screens screens = new Screens();
    /**
     * Captured when the test object is built, before any test changes the static field, so
     * tearDown can restore it.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // SDK_INT is a static field shared by every test in the JVM; without this reset a later
        // test would still see SDK 29.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        screens.close();
    }

    /**
     * Launches the manifest's launcher activity and waits until its content load has ended: the
     * load runs on a plain thread, the only new thread that keeps the JVM's default name.
     */
    private MainActivity launch() throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.beldara.mxtool");
        // Checks that the manifest names MainActivity as the launcher before the test starts it.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // Snapshot of the live threads, so the loop below picks out only threads created while the
        // activity starts.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        MainActivity activity = screens.start(MainActivity.class);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                // The join is bounded at 20 s, so a hung load lets the assertions fail instead of
                // blocking the run.
                thread.join(20000);
            }
        }
        return activity;
    }

    @Test
    public void startStoresTheServedContentAndOpensBothStores() throws Exception {
        byte[] sample = Files.readAllBytes(Paths.get("stubs/json_data.json"));
        Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.content_url));
        // Binds the loopback address at the port and path taken from content_url, so the
        // activity's own request reaches this server; the test thus expects that URL to point at
        // the local machine.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            // The declared length is the sample's exact size, so the client reads the whole body
            // and then sees end of stream.
            exchange.sendResponseHeaders(200, sample.length);
            exchange.getResponseBody().write(sample);
            exchange.close();
        });
        server.start();
        try {
            MainActivity activity = launch();

            JSONObject content = new JSONObject(new String(sample, "UTF-8"));
            SharedPreferences stored = Screens.content();
            // Equal counts plus per-key equality show that every top-level key was stored and
            // nothing else; values are compared through getString, the same text form used when
            // storing.
            assertEquals(content.length(), stored.getAll().size());
            for (Iterator<String> keys = content.keys(); keys.hasNext(); ) {
                String key = keys.next();
                assertEquals(key, content.getString(key), stored.getString(key, null));
            }

            // Gives the slider time to lay out its pages so a view holder exists for position 0.
            Screens.idle(Duration.ofMillis(100));
            // A ViewPager2's first child is its internal RecyclerView, which holds the card views.
            RecyclerView cards = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.app_card_slider)).getChildAt(0);
            // 2 matches the two fixed game entries that onCreate adds.
            assertEquals(2, cards.getAdapter().getItemCount());
            assertEquals("Free Fire MAX", text(cards.findViewHolderForAdapterPosition(0).itemView, R.id.tv_app_name));

            activity.findViewById(R.id.get_mod).performClick();
            assertEquals(ModStoreActivity.class.getName(), Screens.startedScreen(activity));
            activity.findViewById(R.id.get_obb).performClick();
            assertEquals(ObbStoreActivity.class.getName(), Screens.startedScreen(activity));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aLoadThatFindsNoServerKeepsWhatWasStored() throws Exception {
        // Seeds one entry before launch; no server is started, so the load's connection fails and
        // getAll must still hold only that entry.
        Screens.store("MDA_1", "Online");

        launch();

        assertEquals(Collections.singletonMap("MDA_1", "Online"), Screens.content().getAll());
    }

    /** Puts the test's own game list on the launcher's slider and returns the first card. */
    private View showCard(MainActivity activity, AppModel game) {
        // Wrapped in a new ArrayList, the list type the adapter takes.
        ArrayList<AppModel> games = new ArrayList<>(Collections.singletonList(game));
        ViewPager2 slider = activity.findViewById(R.id.app_card_slider);
        slider.setAdapter(new AppAdapter(games, activity));
        // The wait lets the new adapter bind its first page before the holder is looked up;
        // without it findViewHolderForAdapterPosition can return null.
        Screens.idle(Duration.ofMillis(100));
        RecyclerView pages = (RecyclerView) slider.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(0).itemView;
    }

    private AppModel game(String name, String app_package) {
        // Both OBB paths sit in the per-test temporary folder, so backup and restore moves touch
        // only test files; "Version 9" tells this card apart from the launcher's own.
        return new AppModel(R.drawable.app_icon, name, app_package, "Version 9",
                new File(folder.getRoot(), app_package).getPath(), new File(folder.getRoot(), app_package + ".backup").getPath());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Lets the package manager resolve the intent to the given activity. */
    private static void resolve(Intent intent, String app_package, String activity) {
        // Only the package and class name are filled in, enough for the started intent to name the
        // target class that the test checks.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = app_package;
        target.activityInfo.name = activity;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, target);
    }

    @Test
    public void cardsOpenAnInstalledGameAndSearchTheStoreForIt() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.dts.freefiremax";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // The installed package's launcher intent must resolve, otherwise the card has no activity
        // to open.
        resolve(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed.packageName),
                installed.packageName, "com.dts.freefiremax.GameActivity");
        MainActivity activity = launch();

        View card = showCard(activity, game("Free Fire MAX", "com.dts.freefiremax"));
        assertEquals("Free Fire MAX", text(card, R.id.tv_app_name));
        assertEquals("Installed", text(card, R.id.tv_app_status));
        assertEquals("Version 9", text(card, R.id.tv_app_version));
        // At the runner's SDK level the card labels read OPEN and INSTALL; the SDK 29 test expects
        // BACKUP and RESTORE instead.
        assertEquals("OPEN", text(card, R.id.app_backup_button));
        assertEquals("INSTALL", text(card, R.id.app_restore_button));
        // For an installed game this button should start the launcher activity registered with
        // resolve above.
        card.findViewById(R.id.app_backup_button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dts.freefiremax.GameActivity", opened.getComponent().getClassName());

        View missing = showCard(activity, game("Free Fire", "com.dts.freefireth"));
        assertEquals("Not Installed", text(missing, R.id.tv_app_status));
        // For a game that is not installed the same button starts nothing and only shows a toast.
        missing.findViewById(R.id.app_backup_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Install Free Fire !", ShadowToast.getTextOfLatestToast());

        missing.findViewById(R.id.app_restore_button).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The search query carries the card's name unchanged, spaces included.
        assertEquals("market://search?q=Free Fire", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // With no store app to take it, the search opens on the web.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=Free Fire"));
        resolve(web, "com.example.browser", "com.example.browser.Browser");
        missing.findViewById(R.id.app_restore_button).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Install Free Fire", ShadowToast.getTextOfLatestToast());

        // Binding the card again makes no further click player.
        int[] players = {0};
        // Counts every MediaPlayer created from here on; rebinding position 0 must create none.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        ((RecyclerView) ((ViewPager2) activity.findViewById(R.id.app_card_slider)).getChildAt(0)).getAdapter().notifyItemChanged(0);
        Screens.idle(Duration.ofMillis(100));
        assertEquals(0, players[0]);
    }

    @Test
    public void belowAndroid11CardsBackUpAndRestoreTheObbFolder() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        MainActivity activity = launch();
        AppModel game = game("Free Fire MAX", "com.dts.freefiremax");
        // The restore path is the live OBB folder and the backup path is where a backup moves it.
        File obb = new File(game.getRestore_name());
        File backup = new File(game.getBackup_name());
        // The folder must exist first so the first backup has something to move.
        assertTrue(obb.mkdir());
        View card = showCard(activity, game);
        assertEquals("BACKUP", text(card, R.id.app_backup_button));
        assertEquals("RESTORE", text(card, R.id.app_restore_button));

        // A backup moves the folder, so afterwards only the backup path exists, and a second
        // backup only reports that it is already done.
        card.findViewById(R.id.app_backup_button).performClick();
        assertEquals("Obb Backup Done !", ShadowToast.getTextOfLatestToast());
        assertFalse(obb.exists());
        assertTrue(backup.isDirectory());
        card.findViewById(R.id.app_backup_button).performClick();
        assertEquals("Obb Backup Already Done !", ShadowToast.getTextOfLatestToast());

        // A restore moves it back the other way, and a second restore likewise only reports that
        // it is already done.
        card.findViewById(R.id.app_restore_button).performClick();
        assertEquals("Obb Restore Done !", ShadowToast.getTextOfLatestToast());
        assertTrue(obb.isDirectory());
        assertFalse(backup.exists());
        card.findViewById(R.id.app_restore_button).performClick();
        assertEquals("Obb Restore Already Done !", ShadowToast.getTextOfLatestToast());
        // Below Android 11 these buttons act on files only, so no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
