/*
 * Robolectric tests of the Mod store and its two kinds of follow-up screens, six of each, kept in
 * parallel lists so that slot n maps to DOWNLOADS and PROVIDERS at index n − 1. Each test seeds
 * the preferences with keys ending in the slot number, starts the screens and drives them with
 * clicks and simulated time. The preparing screens and the provider screens both run a timed
 * count. The tests pin its pace, its halt while the screen is stopped, and that only one count
 * runs at a time.
 */
package com.beldara.mxtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldara.mxtool.store.ModStoreActivity;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity2;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity3;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity4;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity5;
import com.beldara.mxtool.store.products.mod.ModDownloadActivity6;
import com.beldara.mxtool.store.products.mod.provider.ModProviderActivity;
import com.beldara.mxtool.store.products.mod.provider.ModProviderActivity2;
import com.beldara.mxtool.store.products.mod.provider.ModProviderActivity3;
import com.beldara.mxtool.store.products.mod.provider.ModProviderActivity4;
import com.beldara.mxtool.store.products.mod.provider.ModProviderActivity5;
import com.beldara.mxtool.store.products.mod.provider.ModProviderActivity6;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModScreensTest {
    /**
     * Word forms used in view id names, e.g. slot 2 gives "mds_two"; index n − 1 gives slot n.
     */
    private static final String[] NUMBERS = {"one", "two", "three", "four", "five", "six"};
    private static final List<Class<? extends Activity>> DOWNLOADS = Arrays.asList(ModDownloadActivity.class,
            ModDownloadActivity2.class, ModDownloadActivity3.class, ModDownloadActivity4.class,
            ModDownloadActivity5.class, ModDownloadActivity6.class);
    private static final List<Class<? extends Activity>> PROVIDERS = Arrays.asList(ModProviderActivity.class,
            ModProviderActivity2.class, ModProviderActivity3.class, ModProviderActivity4.class,
            ModProviderActivity5.class, ModProviderActivity6.class);

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.close();
    }

    private static TextView text(Activity screen, String name) {
        return Screens.view(screen, name);
    }

    private static ImageView image(Activity screen, String name) {
        return Screens.view(screen, name);
    }

    @Test
    public void storeFillsOnlineSlotsAndOpensTheirPreparingScreens() {
        for (int n = 1; n <= 6; n++) {
            // Odd slots are online and slots 1–3 are New, so the six slots cover every pairing of
            // status and label.
            boolean online = n % 2 == 1;
            // Each slot stores MDT_ as its name, MDS_ store, MDV_ version, MDF_ size, MDI_ icon
            // link, MDA_ status and MDL_ label, as the assertions below read them back.
            Screens.store("MDT_" + n, "Mod " + n, "MDS_" + n, "Store " + n, "MDV_" + n, "V" + n, "MDF_" + n, n + "MB",
                    "MDI_" + n, "http://localhost/icon.png", "MDA_" + n, online ? "Online" : "Offline",
                    "MDL_" + n, n <= 3 ? "New" : "Old");
        }
        ModStoreActivity store = screens.start(ModStoreActivity.class);

        for (int n = 1; n <= 6; n++) {
            String slot = "mds_" + NUMBERS[n - 1];
            boolean online = n % 2 == 1;
            assertEquals(online ? R.drawable.status_online : R.drawable.status_offline,
                    Screens.imageOf(image(store, "iv_" + slot + "_status")));
            assertEquals(n <= 3 ? R.drawable.label_new : R.drawable.label_old,
                    Screens.imageOf(image(store, "iv_label_" + NUMBERS[n - 1] + "_icon")));
            // Read in the order name, store, version, size, so they compare as one list.
            String[] shown = {text(store, "tv_" + slot + "_name").getText().toString(),
                    text(store, "tv_" + slot + "_store").getText().toString(),
                    text(store, "tv_" + slot + "_version").getText().toString(),
                    text(store, "tv_" + slot + "_size").getText().toString()};
            String[] stored = {"Mod " + n, "Store " + n, "V" + n, n + "MB"};
            String[] layout = {"Product Name", "Product Store", "Version", "Size"};
            // An offline slot keeps the layout's placeholder texts; stored values show only for
            // online slots.
            assertEquals(Arrays.asList(online ? stored : layout), Arrays.asList(shown));

            // An online card starts the matching preparing screen; an offline one starts nothing
            // and shows a toast.
            Screens.view(store, slot + "_main_card").performClick();
            if (online) {
                assertEquals(DOWNLOADS.get(n - 1).getName(), Screens.startedScreen(store));
            } else {
                assertNull(Screens.startedScreen(store));
                assertEquals("Product Unavailable!", ShadowToast.getTextOfLatestToast());
            }
        }

        // The back action should finish the store.
        store.findViewById(R.id.mds_back_action).performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void preparingScreensCountToHundredThenOpenTheirProviders() {
        // Content_1 to Content_4 fill the preparing screen's four text lines; only the first and
        // the fourth are checked.
        Screens.store("Content_1", "first", "Content_2", "second", "Content_3", "third", "Content_4", "fourth");
        for (int n = 1; n <= 6; n++) {
            ActivityController<? extends Activity> controller = screens.open(DOWNLOADS.get(n - 1));
            Activity screen = controller.get();
            assertEquals("first", text(screen, "tv_mdl_content_one").getText().toString());
            assertEquals("fourth", text(screen, "tv_mdl_content_four").getText().toString());
            TextView button = screen.findViewById(R.id.mdl_start_counter);
            TextView count = screen.findViewById(R.id.tv_mdl_progress);

            button.performClick();
            // 200 ms plus 50 steps of 300 ms is the time the test allows for the count to read 50,
            // so it expects a first tick after about 200 ms and one every 300 ms after that.
            Screens.idle(Duration.ofMillis(200 + 50 * 300));
            assertEquals("50", count.getText().toString());
            assertEquals(50, ((ProgressBar) screen.findViewById(R.id.mdl_progress_bar)).getProgress());
            // While counting, the button reads PLEASE WAIT and a tap opens nothing.
            assertEquals("PLEASE WAIT", button.getText().toString());
            button.performClick();
            assertNull(Screens.startedScreen(screen));

            // 16 s more carries the count past 100, where it shows Done! and the button turns to
            // NEXT.
            Screens.idle(Duration.ofSeconds(16));
            assertEquals("Done!", count.getText().toString());
            assertEquals("NEXT", button.getText().toString());
            button.performClick();
            assertEquals(PROVIDERS.get(n - 1).getName(), Screens.startedScreen(screen));

            // Once the screen has stopped, NEXT counts again from 0 before it opens anything.
            controller.pause().stop().restart().start().resume();
            button.performClick();
            assertNull(Screens.startedScreen(screen));
            Screens.idle(Duration.ofMillis(200));
            assertEquals("0", count.getText().toString());
            // Destroying the screen ends its count before the next slot's screen opens.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void preparingScreensHaltTheCountWhileStoppedAndRunOneCountAtATime() {
        for (int n = 1; n <= 6; n++) {
            ActivityController<? extends Activity> controller = screens.open(DOWNLOADS.get(n - 1));
            assertOneCountThatHaltsWhileStopped(controller, R.id.mdl_start_counter, R.id.tv_mdl_progress);
        }
    }

    @Test
    public void providerScreensHaltTheCountWhileStoppedAndRunOneCountAtATime() {
        for (int n = 1; n <= 6; n++) {
            ActivityController<? extends Activity> controller = screens.open(PROVIDERS.get(n - 1));
            assertOneCountThatHaltsWhileStopped(controller, R.id.mdp_continue_counter, R.id.tv_mdp_progress);
        }
    }

    /**
     * A second tap before the first tick starts no second count; a stop halts the count, and the
     * start after it runs the count again from 0, where a tap adds no second count either.
     */
    private static void assertOneCountThatHaltsWhileStopped(ActivityController<? extends Activity> controller,
                                                            int button_id, int count_id) {
        TextView button = controller.get().findViewById(button_id);
        TextView count = controller.get().findViewById(count_id);
        button.performClick();
        // The second tap comes before the first tick; if it started another count, the value would
        // pass 10 in the same time.
        button.performClick();
        Screens.idle(Duration.ofMillis(200 + 10 * 300));
        assertEquals("10", count.getText().toString());

        // While the screen is stopped, 5 s of simulated time must leave the count at 10.
        controller.pause().stop();
        Screens.idle(Duration.ofSeconds(5));
        assertEquals("10", count.getText().toString());
        controller.restart().resume();
        // The restart shows 0 at once, before any tap.
        assertEquals("0", count.getText().toString());
        button.performClick();
        Screens.idle(Duration.ofMillis(10 * 300));
        // 3 s after the new tap the count reads 10 again, so a single fresh count is running.
        assertEquals("10", count.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void providerScreensCountThenOpenTheStoredLink() {
        for (int n = 1; n <= 6; n++) {
            // PRL_n is the link that provider screen n opens once its count ends.
            Screens.store("PRL_" + n, "http://localhost/mod/" + n);
            Activity screen = screens.start(PROVIDERS.get(n - 1));
            TextView button = screen.findViewById(R.id.mdp_continue_counter);

            button.performClick();
            // The first tap shows this toast as the count starts.
            assertEquals("Creating Link, Please Wait!", ShadowToast.getTextOfLatestToast());
            // After 5 s the count is not done, so a tap opens nothing; 6 s more brings it to
            // Done!.
            Screens.idle(Duration.ofSeconds(5));
            button.performClick();
            assertNull(Screens.startedScreen(screen));
            Screens.idle(Duration.ofSeconds(6));
            assertEquals("Done!", ((TextView) screen.findViewById(R.id.tv_mdp_progress)).getText().toString());
            assertEquals("GO TO LINK", button.getText().toString());

            // The final tap opens the stored link in an ACTION_VIEW intent.
            button.performClick();
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("http://localhost/mod/" + n, link.getDataString());
            assertEquals("Redirecting To Destination...", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void providerScreenWithNoStoredLinkOpensTheDefaultLink() {
        // This test stores no PRL_3, so the screen falls back to its built-in link.
        Activity screen = screens.start(ModProviderActivity3.class);
        TextView button = screen.findViewById(R.id.mdp_continue_counter);
        button.performClick();
        // 11 s covers the whole provider count, the same 5 s plus 6 s used above.
        Screens.idle(Duration.ofSeconds(11));
        button.performClick();
        assertEquals("https://www.google.com", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
