/*
 * Shows a tap-started progress count that runs for about 30 seconds, then offers a NEXT button
 * that opens ModProviderActivity2. Four article texts from the "JSON_DATA" preferences, a banner
 * and one interstitial per run are shown alongside it. Control flows from the button's listener
 * into a Handler Runnable that re-posts itself, advancing i and updating the views and the static
 * flags. onStop and onStart halt and resume that Runnable through active and halted_tick,
 * restarting the count at 0. The gating flags are static, so every instance of this class reads
 * and writes the same copies.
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
import com.beldara.mxtool.store.products.mod.provider.ModProviderActivity2;

public class ModDownloadActivity2 extends AppCompatActivity {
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
     * Counter shown by each tick before it increments, running from 0 to 101. onStop resets it to
     * 0.
     */
    int i = 0;
    /** The count's tick that onStop halted, for onStart to run again; null while none is. */
    private Runnable halted_tick;
    private MediaPlayer mediaPlayer;
    /**
     * Holds the interstitial only after a successful load. Until then, or after a failure, it is
     * null and no ad is shown.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * active is each screen's own and true while it is started. The other flags are static and
     * shared by all instances of this class. They are separate from the flags in the other
     * numbered screens.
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
        // The result arrives later through the callback, so an early tap may find no ad, and the
        // run then proceeds without one.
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

        // Sound for the back arrow only, released in onDestroy.
        mediaPlayer = MediaPlayer.create(this, R.raw.click);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.start();
                finish();
            }
        });

        // Keys absent from this preferences file yield the empty string, leaving the matching
        // TextView blank.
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

                // After the Done step sets next_enabled, a tap opens the provider screen and
                // starts no count.
                if (next_enabled)
                {
                    Intent intent = new Intent(ModDownloadActivity2.this, ModProviderActivity2.class);
                    startActivity(intent);
                }

                else
                {
                    // The click that starts the count turns this off, so the ad is shown at most
                    // once per run.
                    if (interstitial_enabled)
                    {showInterstitial();}
                    if (active_counter)
                    {
                        // Cleared at once, so a quick second click starts no second count or ad.
                        active_counter = false;
                        interstitial_enabled = false;
                        // Advance the progress counter every 300 ms until it passes 100
                        final Handler handler = new Handler();
                        // Tick timing: the first tick at 200 ms, then every 300 ms, so 0 shows at
                        // 200 ms and 100 at 30,200 ms. At 30,500 ms i is 101, and the loop ends.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A tick that fires while the screen is stopped skips drawing and
                                // re-posting and parks itself for onStart.
                                if (active)
                                {
                                    if(i <= 100)
                                    {
                                        download_progress_text.setText(""+i);
                                        download_progress.setProgress(i);
                                        i++;
                                        handler.postDelayed(this, 300);
                                        // Clearing these on each tick cancels the re-arm that
                                        // onStart does while a count is running.
                                        active_counter = false;
                                        interstitial_enabled = false;
                                        preparing_heading.setText("PREPARING THE LINK");
                                        start_counter.setText("PLEASE WAIT");

                                    }

                                    else
                                    {
                                        // With i past 100 nothing is re-posted, so this is the
                                        // last tick.
                                        handler.removeCallbacks(this);
                                    }

                                    // Evaluated after the increment, so it is true only on the
                                    // tick that drew 99. Done is shown 500 ms later, at about
                                    // 30,400 ms.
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
     * Shows the interstitial if one has loaded and otherwise does nothing.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ModDownloadActivity2.this);
        }
    }


    /**
     * Resets the shared flags on every start, so a fresh tap may show the ad and begin a count.
     */
    @Override
    public void onStart() {
        super.onStart();
        active = true;
        active_counter = true;
        interstitial_enabled = true;

        // A count that onStop halted runs on, from the 0 that onStop set.
        if (halted_tick != null) {
            // Called directly, not posted. With active true again the tick draws and queues the
            // next one 300 ms on.
            halted_tick.run();
            halted_tick = null;
        }
    }

    /**
     * Any stop, opening the provider screen included, sets the count back to 0 and halts a running
     * count until onStart. The button may still read NEXT, but a tap then starts a new count,
     * because next_enabled is cleared here.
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
     * Clears the static flags right away, so other instances of this class see the reset before
     * this one finishes.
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
     * Releases the player that onCreate made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
