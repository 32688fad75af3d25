/*
 * Shows a page that loads a banner ad and fills four text views from stored preferences. The first
 * click of its continue button runs a timed count from 0 to 35 on a progress bar; once the count
 * ends, a later click opens a stored link in another app. The click handler starts the count,
 * onStop halts it and resets the flags, and onStart resumes a halted count from 0. The click
 * handler, the count's ticks and the lifecycle methods share state through the counter i and three
 * flags, two of them static. The link comes from preference key PRL_1, with a fixed default URL
 * when the key is missing.
 */
package com.beldara.mxtool.store.products.mod.provider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beldara.mxtool.R;

public class ModProviderActivity extends AppCompatActivity {

    // View Variables...
    ImageView back_button;
    AppCompatButton continue_counter;
    TextView mod_preparing_heading;

    // Progress Variables...
    private ProgressBar mod_provider_progress;
    private TextView mod_provider_progress_text;
    /**
     * Next value the count shows: each tick displays it, then adds 1. onStop sets it back to 0, so
     * a resumed or new count starts over.
     */
    int i = 0;
    /** The count's tick that onStop halted, for onStart to run again; null while none is. */
    private Runnable halted_tick;
    private MediaPlayer mediaPlayer;
    /**
     * True between onStart and onStop. A tick that runs while it is false stops reposting itself
     * and parks in halted_tick instead.
     */
    private boolean active;
    /**
     * Static, so every instance of this class shares it (each provider class declares its own).
     * True means a click may start a new count.
     */
    private static boolean active_counter = true;
    /**
     * Static like active_counter. Only the 500 ms callback at the end of a count sets it; onStop
     * and onBackPressed clear it. It decides whether a click opens the link.
     */
    private static boolean next_enabled = false;

    // Ads Variables...
    private AdView mdp_banner;

    // Articles Variable...
    private TextView article_between_content_1, article_between_content_2, article_between_content_3, article_between_content_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mds_provider);

        // Variables...
        back_button = findViewById(R.id.mdp_back_action);
        continue_counter = findViewById(R.id.mdp_continue_counter);
        mod_preparing_heading = findViewById(R.id.tv_mdp_prep_header);
        mod_provider_progress = findViewById(R.id.mdp_progress_bar);
        mod_provider_progress_text = findViewById(R.id.tv_mdp_progress);

        // Ads Variables with Methods...
        mdp_banner = findViewById(R.id.av_mdp_banner);
        AdRequest banner = new AdRequest.Builder().build();
        mdp_banner.loadAd(banner);

        // Articles Variables...
        article_between_content_1 = findViewById(R.id.tv_mdp_content_one);
        article_between_content_2 = findViewById(R.id.tv_mdp_content_two);
        article_between_content_3 = findViewById(R.id.tv_mdp_content_three);
        article_between_content_4 = findViewById(R.id.tv_mdp_content_four);

        // Click Variable...
        mediaPlayer = MediaPlayer.create(ModProviderActivity.this, R.raw.click);

        // Back Button...
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag resets for this path happen in onStop, which follows finish.
                mediaPlayer.start();
                finish();
            }
        });


//  ================Preference Area========================
        SharedPreferences preferences = getSharedPreferences("JSON_DATA", Context.MODE_PRIVATE);
        // The key PRL_1 is the only preference read here that differs from the other provider
        // classes.
        String mod_product_link = preferences.getString("PRL_1", "https://www.google.com");

        // A missing article key yields an empty string and leaves that text view blank.
        String contents_1 = preferences.getString("Content_1", "");
        String contents_2 = preferences.getString("Content_2", "");
        String contents_3 = preferences.getString("Content_3", "");
        String contents_4 = preferences.getString("Content_4", "");

        article_between_content_1.setText(contents_1);
        article_between_content_2.setText(contents_2);
        article_between_content_3.setText(contents_3);
        article_between_content_4.setText(contents_4);

//  ================Preference Area========================

        // Redirection Button...
        continue_counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A finished count opens the link and an idle page starts a count. A click while a
                // count runs (both flags false) does nothing.
                if (next_enabled) {
                    // When the opened app covers this page, onStop runs and clears next_enabled,
                    // so coming back needs a new count.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mod_product_link));
                    startActivity(intent);
                    Toast.makeText(ModProviderActivity.this, "Redirecting To Destination...", Toast.LENGTH_SHORT).show();
                } else if (active_counter) {
                    // Cleared at once, so a quick second click starts no second count.
                    active_counter = false;
                    Toast.makeText(ModProviderActivity.this, "Creating Link, Please Wait!", Toast.LENGTH_SHORT).show();

                    // Counts Downloading...
                    final Handler handler = new Handler();
                    // The no-argument Handler binds to the looper of the thread handling the
                    // click, the main thread, so ticks may update views. The first tick comes
                    // about 200 ms after the click, each later one about 300 ms after the last.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (active) {
                                // Ticks show 0 through 35, 36 in all. The tick showing 34 leaves i
                                // at 35 and schedules the finish; the tick showing 35 still
                                // reposts; the next tick finds 36 and stops.
                                if (i <= 35) {
                                    mod_provider_progress_text.setText("" + i);
                                    mod_provider_progress.setProgress(i);
                                    i++;
                                    handler.postDelayed(this, 300);
                                    // Cleared by the click and again on each tick, so later
                                    // clicks start no further counters until a lifecycle reset
                                    // sets it back.
                                    active_counter = false;
                                    mod_preparing_heading.setText("CREATING THE LINK");
                                    continue_counter.setText("PLEASE WAIT");
                                } else {
                                    handler.removeCallbacks(this);
                                }
                                // True once per count, after the tick showing 34, about 200 + 34 ×
                                // 300 = 10,400 ms after the click. The finish then lands near
                                // 10,900 ms, after the tick showing 35 (about 10,700 ms) has set
                                // its texts.
                                if (i == 35) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mod_provider_progress_text.setText("Done!");
                                            mod_preparing_heading.setText("CREATING LINK DONE");
                                            continue_counter.setText("GO TO LINK");
                                            next_enabled = true;
                                        }
                                    }, 500);
                                }
                            } else {
                                // The tick does not repost, so the count freezes with i already
                                // reset to 0 by onStop.
                                halted_tick = this;
                            }
                        }
                    }, 200);
                }
            }
        });

    }

    // Counter Activity...
    @Override
    public void onStart() {
        super.onStart();
        active = true;
        // After a return from the opened link, no tick is halted and next_enabled is false. The
        // button can start a fresh count, though it reads GO TO LINK until the first tick.
        active_counter = true;
        // A count that onStop halted runs on, from the 0 that onStop set.
        if (halted_tick != null) {
            // Runs at once on the main thread; the tick then reposts itself through the handler
            // captured at click time.
            halted_tick.run();
            halted_tick = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resetting here rather than in onStart makes every resumed or new count begin at 0.
        i = 0;
        active = false;
        active_counter = true;
        next_enabled = false;
    }

    @Override
    public void onBackPressed() {
        // Same flag reset as onStop, except i and active, which onStop sets when the activity
        // stops.
        super.onBackPressed();
        active = true;
        active_counter = true;
        next_enabled = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the click-sound player that onCreate created.
        mediaPlayer.release();
    }
}
