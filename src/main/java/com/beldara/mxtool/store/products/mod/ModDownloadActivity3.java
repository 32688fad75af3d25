/*
 * Counts progress from 0 to 100 over about 30 seconds after the button is tapped, then relabels
 * the button NEXT so that it opens ModProviderActivity3. The screen also fills four TextViews from
 * the "JSON_DATA" preferences, loads a banner, and offers one interstitial per run. The button
 * listener starts a Handler Runnable that re-posts itself every 300 ms and updates i, the views
 * and the static flags. Lifecycle methods coordinate with it: onStop zeroes i and clears active,
 * so the next tick parks in halted_tick, and onStart runs that tick again. Since the gating flags
 * are static, a change made by one instance of this class applies to all.
 */
package com.beldara.mxtool.store.products.mod;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.beldara.mxtool.R;
import com.beldara.mxtool.store.products.mod.provider.ModProviderActivity3;

public class ModDownloadActivity3 extends AppCompatActivity {
    ImageView back_button;
    AppCompatButton start_counter;
    TextView preparing_heading;
    private AdView mds_banner;
    private ProgressBar download_progress;
    private TextView download_progress_text;
    private TextView article_between_content_1;
    private TextView article_between_content_2;
    private TextView article_between_content_3;
    private TextView article_between_content_4;
    /**
     * The count's current value, from 0 to 101. Each tick displays it and then increments it, and
     * onStop sets it back to 0.
     */
    int i = 0;
    /** The count's tick that onStop halted, for onStart to run again; null while none is. */
    private Runnable halted_tick;
    private MediaPlayer mediaPlayer;
    /**
     * Non-null only after the load callback succeeds. While it is null, showInterstitial skips the
     * ad.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * active is each screen's own and true while it is started. The other flags are static, so
     * they are common to every instance of this class. They are distinct from the copies in the
     * other numbered screens.
     */
    private boolean active;
    private static boolean next_enabled = false;
    private static boolean active_counter = true;
    private static boolean interstitial_enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mds_download);

        back_button = findViewById(R.id.mdl_back_action);
        start_counter = findViewById(R.id.mdl_start_counter);
        preparing_heading = findViewById(R.id.tv_mdl_prep_header);
        download_progress = findViewById(R.id.mdl_progress_bar);
        download_progress_text = findViewById(R.id.tv_mdl_progress);
        mds_banner = findViewById(R.id.av_mds_banner);
        AdRequest load_banner = new AdRequest.Builder().build();
        mds_banner.loadAd(load_banner);
        article_between_content_1 = findViewById(R.id.tv_mdl_content_one);
        article_between_content_2 = findViewById(R.id.tv_mdl_content_two);
        article_between_content_3 = findViewById(R.id.tv_mdl_content_three);
        article_between_content_4 = findViewById(R.id.tv_mdl_content_four);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading finishes asynchronously, so a tap made before onAdLoaded begins its run with no
        // ad.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

        // Click sound for the back arrow, released in onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.click);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.start();
                finish();
            }
        });

        // A missing key reads as the empty string, so that article TextView shows nothing.
        SharedPreferences shared_contents = getSharedPreferences("JSON_DATA", MODE_PRIVATE);
        String Content_1 = shared_contents.getString("Content_1", "");
        String Content_2 = shared_contents.getString("Content_2", "");
        String Content_3 = shared_contents.getString("Content_3", "");
        String Content_4 = shared_contents.getString("Content_4", "");
        article_between_content_1.setText(Content_1);
        article_between_content_2.setText(Content_2);
        article_between_content_3.setText(Content_3);
        article_between_content_4.setText(Content_4);



        start_counter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With next_enabled set by the Done step, a tap only opens the provider screen.
                if (next_enabled)
                {
                    Intent intent = new Intent(ModDownloadActivity3.this, ModProviderActivity3.class);
                    startActivity(intent);
                }

                else
                {
                    // The click that starts the count clears this, which limits the ad to one
                    // showing per run.
                    if (interstitial_enabled)
                    {showInterstitial();}
                    if (active_counter)
                    {
                        // Cleared at once, so a quick second click starts no second count or ad.
                        active_counter = false;
                        interstitial_enabled = false;
                        // Advance the progress counter every 300 ms until it passes 100
                        final Handler handler = new Handler();
                        // The first tick comes 200 ms after the tap and then one every 300 ms, so
                        // tick k shows k: 99 at 29,900 ms and 100 at 30,200 ms. The tick at 30,500
                        // ms sees 101 and stops.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // When the screen is not started, the tick leaves the views alone,
                                // does not re-post, and stores itself for onStart.
                                if (active)
                                {
                                    if(i <= 100)
                                    {
                                        download_progress_text.setText(""+i);
                                        download_progress.setProgress(i);
                                        i++;
                                        handler.postDelayed(this, 300);
                                        // Clearing this again on each tick undoes onStart's
                                        // re-arm while the loop runs.
                                        active_counter = false;
                                        interstitial_enabled = false;
                                        preparing_heading.setText("PREPARING THE LINK");
                                        start_counter.setText("PLEASE WAIT");

                                    }

                                    else
                                    {
                                        // i has passed 100 and this tick queues nothing more, so
                                        // the count ends here.
                                        handler.removeCallbacks(this);
                                    }

                                    // True only on the tick that drew 99, since the test follows
                                    // the increment. Done is shown about 500 ms later, just after
                                    // 100 is drawn.
                                    if(i == 100)
                                    {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                download_progress_text.setText("Done!");
                                                preparing_heading.setText("NEXT TO CREATE LINK");
                                                start_counter.setText("NEXT");
                                                next_enabled = true;
                                            }
                                        }, 500);
                                    }

                                }
                                else
                                {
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
     * Shows the loaded ad, or does nothing if none has loaded yet.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ModDownloadActivity3.this);
        }
    }


    /**
     * Re-arms the shared flags on each start, so the first tap afterwards may show the ad and
     * start a count.
     */
    @Override
    public void onStart() {
        super.onStart();
        active = true;
        active_counter = true;
        interstitial_enabled = true;

        // A count that onStop halted runs on, from the 0 that onStop set.
        if (halted_tick != null) {
            // Invoked directly instead of posted. With active true again the tick re-posts itself,
            // and the 300 ms cadence carries on.
            halted_tick.run();
            halted_tick = null;
        }
    }

    /**
     * Any stop, opening the provider screen included, resets the count to 0 and halts a running
     * count until onStart. The button may still read NEXT, yet its next tap starts a new count,
     * since next_enabled is cleared here.
     */
    @Override
    public void onStop() {
        super.onStop();
        i = 0;
        active = false;
        active_counter = true;
        next_enabled = false;
        interstitial_enabled = true;
    }

    /**
     * Resets the static flags straight away, so every other instance of this class sees them
     * cleared before finish takes effect.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        active = true;
        active_counter = true;
        next_enabled = false;
        interstitial_enabled = true;
        finish();
    }

    /**
     * Releases the player created in onCreate, once for each instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
