/*
 * Provides the same download screen as its sibling activity but reads its settings from the
 * "JSON_DATA" preferences keys "OBB_C", "OBP_3" and "OBB_3". One button starts, pauses or resumes
 * a PRDownloader download chosen by its stored id, and a second cancels it. The listeners on the
 * download request keep the button labels, enabled states, progress bar and progress text in step
 * with what the library reports. A banner ad loads at startup, and a loaded interstitial is shown
 * whenever the start button is tapped.
 */
package com.beldara.mxtool.store.products.obb;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.beldara.mxtool.R;
import com.beldara.mxtool.util.Utils;

public class ObbDownloadActivity3 extends AppCompatActivity {
    ImageView back_button;
    AppCompatButton start_download;
    AppCompatButton cancel_download;
    /**
     * These static fields are shared by all instances of this class and are reassigned from
     * preferences in each onCreate.
     */
    private static String ObbVersion;
    private static String DownloadLink;
    private static String DownloadPath;
    ProgressBar download_progress;
    TextView download_progress_text;
    /**
     * Holds the PRDownloader id of the current download. It is 0 before the first start and after
     * a cancel or error, so a tap then begins a new download.
     */
    int download_id;
    private AdView obs_banner;
    private InterstitialAd mInterstitialAd;

    /**
     * Click sound for the back button, created in onCreate and released in onDestroy.
     */
    private MediaPlayer clicker;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate (savedInstanceState);
        setContentView ( R.layout.activity_obs_download );
        back_button=findViewById ( R.id.obd_back_action );
        start_download=findViewById ( R.id.obd_action_start );
        cancel_download=findViewById ( R.id.obd_action_cancel );
        download_progress=findViewById ( R.id.obd_progress_bar );
        download_progress_text=findViewById ( R.id.obd_progress_text );
        // A missing connection only produces a toast. Nothing else on the screen is disabled.
        CheckNetwork ();
        obs_banner=findViewById (R.id.av_obs_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        obs_banner.loadAd(adRequest);
        // A missing link or file name becomes an empty string, while a missing folder falls back
        // to the fixed path on the line below.
        SharedPreferences sharedPreferences = getSharedPreferences("JSON_DATA", MODE_PRIVATE);
        ObbVersion = sharedPreferences.getString("OBB_3","");
        DownloadLink=sharedPreferences.getString("OBB_C","");
        DownloadPath=sharedPreferences.getString("OBP_3","/storage/emulated/0/Android/obb/com.dts.freefiremax");
        //----------------------Ads Loaded------------------------------------------------
        AdRequest interstitialAdRequest= new AdRequest.Builder().build();
        // The ad loads in the background, so the field is filled only by the callback and stays
        // null on failure.
        InterstitialAd.load ( this,"ca-app-pub-0000000000000000/0000000000", interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
        //----------------------Ad Loaded Done--------------------------------------------
        // Pauses a running download, resumes a paused one, or starts a new one.
        start_download.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                // Called on every tap before the status checks, so a pause tap also shows the ad.
                showInterstitial ();
                if (Status.RUNNING==PRDownloader.getStatus(download_id)){
                    PRDownloader.pause (download_id);
                    return;
                }
                // The button is turned off until a listener re-enables it, so repeated taps cannot
                // start a second download.
                start_download.setEnabled (false);
                download_progress.setIndeterminate (true);
                download_progress.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                if (Status.PAUSED== PRDownloader.getStatus(download_id)){
                    PRDownloader.resume (download_id);
                    return;
                }
                // The arguments are the URL, the folder and the file name. The id returned by
                // start() is saved for the status checks, the cancel button and the back actions.
                download_id = PRDownloader.download ( DownloadLink, DownloadPath, ObbVersion )
                        .build ()
                        .setOnStartOrResumeListener (new OnStartOrResumeListener () {
                            @Override
                            public void onStartOrResume( ) {
                                download_progress.setIndeterminate (false);
                                start_download.setEnabled (true);
                                start_download.setText (R.string.pause);
                                cancel_download.setEnabled (true);
                            }
                        } )
                        .setOnPauseListener (new OnPauseListener () {
                            @Override
                            public void onPause ( ) {
                                start_download.setText (R.string.resume);
                            }
                        })
                        .setOnCancelListener (new OnCancelListener () {
                            @Override
                            public void onCancel( ) {
                                start_download.setText (R.string.start);
                                cancel_download.setEnabled (false);
                                download_progress.setProgress (0);
                                download_progress_text.setText ("");
                                // Clearing the id sends the next tap past both status checks to a
                                // new download.
                                download_id=0;
                                download_progress.setIndeterminate (false);
                                start_download.setEnabled (true);
                            }
                        })
                        .setOnProgressListener ( new OnProgressListener () {
                            @Override
                            public void onProgress( Progress progress ) {
                                // Multiplying by 100 before dividing keeps the integer result
                                // meaningful. For example, 750 of 3000 bytes gives 750*100/3000 =
                                // 25.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                download_progress.setProgress ( (int) progressPercent );
                                download_progress_text.setText ( Utils.getProgressDisplayLine ( progress.currentBytes, progress.totalBytes ) );
                                // The spinner is cleared here too, since a resume leaves the bar
                                // indeterminate until progress or onStartOrResume arrives.
                                download_progress.setIndeterminate (false);
                            }
                        } )
                        .start ( new OnDownloadListener () {
                            @Override
                            public void onDownloadComplete ( ) {
                                // Both buttons end disabled, so after completion only leaving the
                                // screen remains.
                                start_download.setEnabled (false);
                                cancel_download.setEnabled (false);
                                start_download.setText (R.string.completed);
                            }

                            @Override
                            public void onError( ) {
                                start_download.setText (R.string.start);
                                download_progress_text.setText ("");
                                download_progress.setProgress (0);
                                // Resets as onCancel does, turning the start button back on too
                                // in case the error came while the tap handler had it disabled.
                                download_id=0;
                                cancel_download.setEnabled (false);
                                download_progress.setIndeterminate (false);
                                start_download.setEnabled (true);
                            }
                        } );
            }
        } );
        cancel_download.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick( View v ) {
                // Only requests the cancel. The UI reset happens in the onCancel listener attached
                // when the download was built.
                PRDownloader.cancel (download_id);
                       }
        });
        clicker = MediaPlayer.create(ObbDownloadActivity3.this, R.raw.click);
        back_button.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                clicker.start();
                // Cancelling before finish stops the transfer from outliving the screen.
                PRDownloader.cancel (download_id);
                finish ();
            }
        } );
    }
    /**
     * Does nothing until an interstitial has loaded.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    private void CheckNetwork(){
        if (!isInternetAvailable ( getApplicationContext () )){
            Toast.makeText ( getApplicationContext (), "No Internet Connection...", Toast.LENGTH_LONG ).show ();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    private static boolean isInternetAvailable ( Context context ) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService ( Context.CONNECTIVITY_SERVICE );
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo ();
        return networkInfo != null && networkInfo.isConnected ();
    }

    @Override
    public void onBackPressed ( ) {
        super.onBackPressed ();
        // Cancels the current download after the default back handling, as the back button does.
        PRDownloader.cancel (download_id);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player created in onCreate.
        clicker.release();
    }
}
