package com.beldara.mxtool.store.products.mod.provider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beldara.mxtool.R;

/**
 * Screen that makes the user wait through a counter before the product link stored under "PRL_5"
 * can be opened.
 */
public class ModProviderActivity5 extends AppCompatActivity {
    ImageView back_button;
    AppCompatButton continue_counter;
    TextView mod_preparing_heading;
    private ProgressBar mod_provider_progress;
    private TextView mod_provider_progress_text;
    int i = 0;
    /** The count's tick that onStop halted, for onStart to run again; null while none is. */
    private Runnable halted_tick;
    private MediaPlayer back_audio;
    /**
     * active is each screen's own and true while it is started. The other flags are static, so
     * they outlive one screen and are shared by every instance of this class; the lifecycle
     * methods below reset them.
     */
    private boolean active = false;
    private static boolean active_counter = true;
    private static boolean next_enabled = false;
    private AdView mdp_banner;
    private TextView article_between_content_1;
    private TextView article_between_content_2;
    private TextView article_between_content_3;
    private TextView article_between_content_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mds_provider);
        back_button = findViewById(R.id.mdp_back_action);
        continue_counter = findViewById(R.id.mdp_continue_counter);
        mod_preparing_heading = findViewById(R.id.tv_mdp_prep_header);
        mod_provider_progress = findViewById(R.id.mdp_progress_bar);
        mod_provider_progress_text = findViewById(R.id.tv_mdp_progress);
        /*Banner Ad*/
        mdp_banner = findViewById(R.id.av_mdp_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mdp_banner.loadAd(adRequest);

        //Text Views For Content Between
        article_between_content_1 = findViewById(R.id.tv_mdp_content_one);
        article_between_content_2 = findViewById(R.id.tv_mdp_content_two);
        article_between_content_3 = findViewById(R.id.tv_mdp_content_three);
        article_between_content_4 = findViewById(R.id.tv_mdp_content_four);


        //Media Player For Back Button Action
        back_audio = MediaPlayer.create(this,R.raw.click);
        //Back Action
        back_button.setOnClickListener(v -> {
            back_audio.start();
            finish();
        });
        //Retrieving Link From Prefs
        SharedPreferences sharedPreferences = getSharedPreferences("JSON_DATA", Context.MODE_PRIVATE);

        /*Getting Product Link*/
        String mod_product_link = sharedPreferences.getString("PRL_5", "https://www.google.com");
        /*Getting Content Between Started*/
        String article_1_content_between = sharedPreferences.getString("Content_1", "");
        // Like Content_1, missing keys give empty strings, which leave the matching views blank.
        String article_2_content_between = sharedPreferences.getString("Content_2", "");
        String article_3_content_between = sharedPreferences.getString("Content_3", "");
        String article_4_content_between = sharedPreferences.getString("Content_4", "");

        //Setting Values After Retrieving From Prefs
        article_between_content_1.setText(article_1_content_between);
        article_between_content_2.setText(article_2_content_between);
        article_between_content_3.setText(article_3_content_between);
        article_between_content_4.setText(article_4_content_between);

        /*Button Action*/
        continue_counter.setOnClickListener(v -> {
            /*Conditions*/
            if(next_enabled) {
                // Opens the stored product link, or google.com when "PRL_5" was never saved.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mod_product_link));
                startActivity(intent);
                Toast.makeText(ModProviderActivity5.this, "Redirecting To Destination...", Toast.LENGTH_SHORT).show();
            }
            else if (active_counter){
                // Reached only before the link is ready and while no counter runs; clearing
                // active_counter here and on each tick makes later taps do nothing until Done.
                active_counter = false;
                Toast.makeText(ModProviderActivity5.this, "Creating Link, Please Wait!", Toast.LENGTH_SHORT).show();

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        if(active) {
                            // Ticks every 300 ms, showing 0, 1, ... 35, then stops once i passes
                            // 35.
                            if (i <= 35) {
                                mod_provider_progress_text.setText(""+(i));
                                mod_provider_progress.setProgress(i);
                                i++;
                                handler.postDelayed(this, 300);
                                // Keeps further taps from starting a second counter.
                                active_counter = false;
                                mod_preparing_heading.setText("CREATING THE LINK");
                                continue_counter.setText("PLEASE WAIT");
                            } else {
                                handler.removeCallbacks(this);
                            }
                            /*Checking is i=35 then show that Done!*/
                            if(i==35){
                                // i becomes 35 right after 34 is shown, about 200 + 34 × 300 =
                                // 10400 ms after the tap; Done follows 500 ms later, after the
                                // last tick has shown 35.
                                Handler handler_two = new Handler();
                                handler_two.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mod_provider_progress_text.setText("Done!");
                                        mod_preparing_heading.setText("CREATING LINK DONE");
                                        continue_counter.setText("GO TO LINK");
                                        // From here on, taps open the link instead of counting.
                                        next_enabled = true;
                                    }
                                },500);

                            }
                        } else {
                            halted_tick = this;
                        }
                    }
                };

                // The first tick comes 200 ms after the tap.
                handler.postDelayed(runnable, 200);
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        // Ticks only run while active is true.
        active = true;
        active_counter = true;
        // A count that onStop halted runs on, from the 0 that onStop set.
        if (halted_tick != null) {
            halted_tick.run();
            halted_tick = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the screen, for example behind the opened link, restarts the wait: the counter
        // goes back to 0 and the link is locked again.
        i = 0;
        active = false;
        active_counter = true;
        next_enabled = false;
    }

    @Override
    public void onBackPressed() {
        // Same reset of the shared flags as onStop, so the next screen of this class starts locked.
        super.onBackPressed();
        active = true;
        active_counter = true;
        next_enabled = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        back_audio.release();
    }
}
