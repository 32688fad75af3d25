/*
 * Gives the screen tests their Robolectric host and shared steps: seeding the "JSON_DATA"
 * preferences, opening screens, driving the main looper, and reading what a screen started or
 * shows. The constructor must run before a screen opens. Every opened screen is kept, so close()
 * can end the ones still alive.
 */
package com.beldara.mxtool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the host gives the screens under Robolectric, and the steps the tests share. */
class Screens {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    Screens() {
        // Robolectric's media player needs each source registered before it plays; the click gets
        // a 120 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.beldara.mxtool/" + R.raw.click),
                new ShadowMediaPlayer.MediaInfo(120, 0));
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Stores key/value pairs in "JSON_DATA", as the launcher does. */
    static void store(String... keysAndValues) {
        SharedPreferences.Editor editor = content().edit();
        // store("a", "1", "b", "2") saves a=1 and b=2; an odd count reads past the end of the
        // array and throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
    }

    static SharedPreferences content() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("JSON_DATA", Context.MODE_PRIVATE);
    }

    /** Opens a screen through its whole start; close() stops and destroys it. */
    <T extends Activity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        opened.add(controller);
        return controller;
    }

    <T extends Activity> T start(Class<T> screen) {
        return open(screen).get();
    }

    /** Stops every opened screen, which resets the screens' static counter flags. */
    void close() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs the tasks the teardown posted, without moving the looper's clock.
        idle(Duration.ZERO);
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds, for background work such as a download. */
    static void await(BooleanSupplier condition) {
        // Fails after 20 s of real time; each pass runs 10 ms of looper time, then sleeps 10 ms so
        // the background thread can get on.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String startedScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the queue, so each call gives the next
        // started screen, then null once none is left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The screen's view whose id has the given name. */
    static <T extends View> T view(Activity screen, String name) {
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", "com.beldara.mxtool"));
    }

    static int imageOf(ImageView view) {
        // Gives the drawable resource id the image was set from, to compare with an R.drawable
        // value.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
