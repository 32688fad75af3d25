/*
 * Runs a timed progress screen with a banner ad, four text blocks taken from the private
 * preferences file "JSON_DATA", and one button that first counts from 0 to 100 and then opens
 * ModProviderActivity6. A counting click may show a preloaded interstitial ad and starts a handler
 * tick chain, first after 200 ms and then every 300 ms. onStop resets the counter and marks the
 * screen inactive, so the next tick saves itself in halted_tick rather than reposting. onStart
 * runs the saved tick. The static flags decide the click action, and onStart, onStop and
 * onBackPressed set them again.
 */
package com.beldara.mxtool.store.products.mod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.beldara.mxtool.R;
import com.beldara.mxtool.store.products.mod.provider.ModProviderActivity6;

public class ModDownloadActivity6 extends AppCompatActivity {

    ImageView back_button;
    /**
     * Starts the count while next_enabled is false and opens the next screen once it is true; its
     * label is rewritten by the ticks and by the finishing step.
     */
    AppCompatButton start_counter;

    // ===== ADS VARIABLES =====
    private AdView mds_banner;
    /**
     * Filled by the load callback in onCreate; it is null until a load succeeds and after a load
     * fails, and showInterstitial does nothing in that case.
     */
    private InterstitialAd mInterstitialAd;

    // ===== ANIMATION VARIABLES =====
    int i = 0;
    /** The count's tick that onStop halted, for onStart to run again; null while none is. */
    private Runnable halted_tick;
    /**
     * Created in onCreate and released in onDestroy, so it can only play between those calls.
     */
    private MediaPlayer back_action_sound;
    private ProgressBar download_progress;
    private TextView download_progress_text;
    TextView preparing_heading;
    /**
     * True while this screen is started. Each screen has its own, unlike the static
     * button-control flags, which every instance of this class shares.
     */
    private boolean active = false;

    // ===== ARTICLE CONTENT =====
    private TextView article_between_content_1, article_between_content_2, article_between_content_3, article_between_content_4;

    // ===== BUTTON CONTROL =====
    private static boolean next_enabled = false;
    /**
     * Cleared by the click that starts the counter and again by each tick, so later clicks do
     * not start a second tick chain.
     */
    private static boolean active_counter = true;
    /**
     * Gates the ad on a counting click. It is cleared together with active_counter, so clicks
     * during a count show no ad, and onStart, onStop and onBackPressed set it again.
     */
    private static boolean interstitial_enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mds_download);

        // ===== DOWNLOAD ACTIVITY INITS =====
        back_button = findViewById(R.id.mdl_back_action);
        start_counter = findViewById(R.id.mdl_start_counter);
        preparing_heading = findViewById(R.id.tv_mdl_prep_header);
        download_progress = findViewById(R.id.mdl_progress_bar);
        download_progress_text = findViewById(R.id.tv_mdl_progress);

        // ===== BANNER: ON CREATE =====
        mds_banner = findViewById(R.id.av_mds_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested once per creation and nothing here reloads it.
        mds_banner.loadAd(adRequest);

        // ===== ARTICLE CONTENT =====
        article_between_content_1 = findViewById(R.id.tv_mdl_content_one);
        article_between_content_2 = findViewById(R.id.tv_mdl_content_two);
        article_between_content_3 = findViewById(R.id.tv_mdl_content_three);
        article_between_content_4 = findViewById(R.id.tv_mdl_content_four);

        // ===== LOADING ADS BASE =====
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // ===== LOADING ADS : CUSTOM ===== //
        String ADMOB_AD_INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";

        // Loads once per creation into mInterstitialAd; a click that arrives before the load
        // completes shows no ad.
        InterstitialAd.load(this, ADMOB_AD_INTERSTITIAL_ID, interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        // ===== BACK BUTTON SOUND PLAYER =====
        back_action_sound = MediaPlayer.create(this, R.raw.click);

        // ===== BACK BUTTON ACTION =====
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sound starts before finish so it plays while the screen closes.
                back_action_sound.start();
                finish();
            }
        });

        // ===== RETRIEVING ARTICLE CONTENT FROM PREFERENCES =====
        SharedPreferences shared_contents = getSharedPreferences("JSON_DATA", Context.MODE_PRIVATE);
        // An absent key yields an empty string, so its text view stays blank.
        String content_1 = shared_contents.getString("Content_1", "");
        String content_2 = shared_contents.getString("Content_2", "");
        String content_3 = shared_contents.getString("Content_3", "");
        String content_4 = shared_contents.getString("Content_4", "");

        // ===== SETTING UP ARTICLE CONTENT =====
        article_between_content_1.setText(content_1);
        article_between_content_2.setText(content_2);
        article_between_content_3.setText(content_3);
        article_between_content_4.setText(content_4);

        // ===== START COUNTER BUTTON ACTION =====
        start_counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // next_enabled is set only by a finished count, so before that every click goes to
                // the counting branch.
                if (next_enabled) {
                    Intent intent = new Intent(ModDownloadActivity6.this, ModProviderActivity6.class);
                    startActivity(intent);
                } else {
                    if (interstitial_enabled) {
                        showInterstitial();
                    }

                    if (active_counter) {
                        // Cleared at once, so a quick second click starts no second count or ad.
                        active_counter = false;
                        interstitial_enabled = false;
                        // ===== ANIMATED PROGRESS SETUP =====
                        final Handler download_progress_handler = new Handler();
                        // Built without a Looper, the Handler posts to the main thread that runs
                        // the click, so ticks can update views directly; the first tick fires 200
                        // ms after the click.
                        download_progress_handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A tick that runs while the screen is stopped skips the updates
                                // and does not repost, which halts the chain until onStart resumes
                                // it.
                                if (active) {

                                    // Trace: the tick showing k runs at 200 + 300k ms. The tick
                                    // showing 99 leaves i at 100, the tick showing 100 leaves i at
                                    // 101, and the next tick lands in the else branch.
                                    if (i <= 100) {
                                        download_progress_text.setText("" + i);
                                        download_progress.setProgress(i);

                                        i++;
                                        download_progress_handler.postDelayed(this, 300);
                                        active_counter = false;
                                        interstitial_enabled = false;
                                        preparing_heading.setText("PREPARING THE LINK");
                                        // The click handler is still attached during PLEASE WAIT;
                                        // only the three cleared flags make such clicks do
                                        // nothing.
                                        start_counter.setText("PLEASE WAIT");
                                    } else {
                                        // Reached only with i at 101. Without a repost the chain
                                        // ends, and removeCallbacks also drops any queued copy of
                                        // this tick.
                                        download_progress_handler.removeCallbacks(this);
                                    }
                                    // i becomes 100 after the tick showing 99, at 29900 ms. The
                                    // finishing step runs 500 ms later, after the tick showing 100
                                    // at 30200 ms, so "Done!" replaces "100".
                                    if (i == 100) {
                                        // show the next step once the progress is complete
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                download_progress_text.setText("Done!");
                                                preparing_heading.setText("NEXT TO CREATE LINK");
                                                start_counter.setText("NEXT");
                                                // As a static flag, this holds for every instance of
                                                // this class until onStop or onBackPressed clears
                                                // it; the next click opens ModProviderActivity6.
                                                next_enabled = true;
                                            }
                                        }, 500);
                                    }
                                } else {
                                    // Saves this tick instead of reposting it; onStart runs it
                                    // directly when the screen starts again.
                                    halted_tick = this;
                                }
                            }
                        }, 200);
                    }
                }
            }
        });
    }

    /**
     * mInterstitialAd stays set after a show, so a later counting click calls show on the same
     * object.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ModDownloadActivity6.this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        active = true;
        // Counting clicks become possible again on each start, while next_enabled keeps the false
        // value left by onStop.
        active_counter = true;
        interstitial_enabled = true;
        // A count that onStop halted runs on, from the 0 that onStop set.
        if (halted_tick != null) {
            // Calls the saved tick right away on the main thread. Since onStop set i to 0, the bar
            // restarts from 0 and the chain reposts itself from here.
            halted_tick.run();
            halted_tick = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Resetting i here makes a stopped count start over; a tick still queued sees active as
        // false and saves itself.
        i = 0;

        active = false;
        active_counter = true;
        // Because next_enabled is cleared, returning from the next screen leaves the button
        // reading NEXT, yet a click starts a fresh count from 0.
        next_enabled = false;
        interstitial_enabled = true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        // Sets the same flags as onStop except i; onStop still runs as the screen closes, so
        // active ends up false.
        active = true;
        active_counter = true;
        next_enabled = false;
        interstitial_enabled = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the click sound player made in onCreate.
        back_action_sound.release();
    }
}
