/*
 * Starts a background load that copies every top-level entry of the content JSON into the
 * "JSON_DATA" preferences. It then fills the card slider with two fixed game entries and wires the
 * two store buttons. The load and the UI setup run side by side, so a store opened early shows
 * whatever was stored before the new content arrives.
 */
package com.beldara.mxtool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager2.widget.ViewPager2;

import com.beldara.mxtool.apps.adapter.AppAdapter;
import com.beldara.mxtool.apps.model.AppModel;
import com.beldara.mxtool.store.ModStoreActivity;
import com.beldara.mxtool.store.ObbStoreActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Launcher screen: loads the content into the "JSON_DATA" preferences that the stores read, shows
 * the game cards and opens the Mod store and the OBB store.
 */
public class MainActivity extends AppCompatActivity {

    ViewPager2 app_card_slider;
    AppCompatButton get_mod, get_obb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //START: Load the content from the content URL, off the main thread
        final String content_url = getString(R.string.content_url);
        // The network read runs on its own thread because Android throws
        // NetworkOnMainThreadException for network calls on the main thread; nothing joins it, so
        // onCreate returns before the load ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadContent(content_url);
            }
        }).start();

        //START: Game cards
        ArrayList<AppModel> apps = new ArrayList<>();
        // The last two arguments are the OBB folder and the same path with ".backup" added; the
        // cards move the folder between these two paths.
        apps.add(new AppModel(R.drawable.app_icon, "Free Fire MAX", "com.dts.freefiremax", "Version 2.x",
                "/storage/emulated/0/Android/obb/com.dts.freefiremax", "/storage/emulated/0/Android/obb/com.dts.freefiremax.backup"));
        apps.add(new AppModel(R.drawable.app_icon, "Free Fire", "com.dts.freefireth", "Version 1.x",
                "/storage/emulated/0/Android/obb/com.dts.freefireth", "/storage/emulated/0/Android/obb/com.dts.freefireth.backup"));
        app_card_slider = findViewById(R.id.app_card_slider);
        app_card_slider.setAdapter(new AppAdapter(apps, this));

        //START: Store buttons
        get_mod = findViewById(R.id.get_mod);
        get_obb = findViewById(R.id.get_obb);
        // One player is created once and shared by both buttons; each click calls start on it
        // rather than making a new player.
        final MediaPlayer button_click = MediaPlayer.create(this, R.raw.click);
        get_mod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_click.start();
                startActivity(new Intent(MainActivity.this, ModStoreActivity.class));
            }
        });
        get_obb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_click.start();
                startActivity(new Intent(MainActivity.this, ObbStoreActivity.class));
            }
        });
    }

    /**
     * Stores every name of the content JSON object with its value as a string in "JSON_DATA". A
     * load that fails leaves what is stored as it was.
     */
    private void loadContent(String content_url) {
        try (InputStream in = new URL(content_url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is collected before parsing, since JSONObject needs the complete
            // text; chunks of up to 8192 bytes are appended until read returns -1 at end of
            // stream.
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            JSONObject content = new JSONObject(body.toString("UTF-8"));
            // The preferences are untouched until the body has parsed, so a body that fails to
            // parse changes nothing.
            SharedPreferences.Editor editor = getSharedPreferences("JSON_DATA", MODE_PRIVATE).edit();
            Iterator<String> keys = content.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString gives the text form of numbers and booleans, so every value is stored
                // as a string, e.g. 5 becomes "5"; stored keys missing from the new content stay,
                // since nothing is removed.
                editor.putString(key, content.getString(key));
            }
            // The edits are written together; if any getString throws first, apply is never
            // reached and none of the puts is kept.
            editor.apply();
        } catch (IOException | JSONException e) {
            // Nothing is written: the stores keep showing what they had.
        }
    }
}
