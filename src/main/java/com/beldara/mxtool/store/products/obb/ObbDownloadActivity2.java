/*
 * Shows a screen that downloads one file with the PRDownloader library and drives a single start
 * button through start, pause and resume, plus a cancel button. The URL, target folder and file
 * name come from the "JSON_DATA" shared preferences under the keys "OBB_B", "OBP_2" and "OBB_2".
 * The tap handler reads the download's status by download_id each time. The builder's listeners
 * then update the buttons, progress bar and text as the library reports start, pause, cancel,
 * progress, completion or error. A banner ad loads on open, and an interstitial ad, when one has
 * loaded, is shown on each start-button tap.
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

public class ObbDownloadActivity2 extends AppCompatActivity {
    /**
     * These three are static, so every instance of this class shares them, and each onCreate
     * overwrites them from preferences.
     */
    private static String ObbVersion;
    private static String DownloadLink;
    private static String DownloadPath;
    ImageView back_button;
    AppCompatButton start_download;
    AppCompatButton cancel_download;
    ProgressBar download_progress;
    TextView download_progress_text;
    /**
     * Holds the id returned by PRDownloader.download. It starts at 0 and is set back to 0 by
     * onCancel and onError, so the next tap whose status check finds no running or paused download
     * starts a fresh one.
     */
    int download_id;
    private AdView obs_banner;
    private InterstitialAd mInterstitialAd;


    /**
     * Click sound for the back button. It is created once in onCreate and released in onDestroy.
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
        // This only warns with a toast. The screen still loads and the download can still be
        // started with no connection.
        CheckNetwork ();
        obs_banner=findViewById (R.id.av_obs_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        obs_banner.loadAd(adRequest);
        // If a key is missing, the link and the file name fall back to empty strings, and the
        // folder falls back to the fixed default path given here.
        SharedPreferences sharedPreferences = getSharedPreferences("JSON_DATA", MODE_PRIVATE);
        ObbVersion = sharedPreferences.getString("OBB_2","");
        DownloadLink=sharedPreferences.getString("OBB_B","");
        // DownloadPath is passed as the folder and ObbVersion as the file name in
        // PRDownloader.download below.
        DownloadPath=sharedPreferences.getString("OBP_2","/storage/emulated/0/Android/obb/com.dts.freefiremax");
        //----------------------Ads Loaded------------------------------------------------
        AdRequest interstitialAdRequest= new AdRequest.Builder().build();
        // Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded runs. Taps
        // before then simply show no ad.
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
                // The ad is shown before the status checks, so it appears on pause, resume and
                // start taps alike.
                showInterstitial ();
                if (Status.RUNNING==PRDownloader.getStatus(download_id)){
                    PRDownloader.pause (download_id);
                    return;
                }
                // The button stays disabled from here until onStartOrResume, onCancel or onError
                // turns it back on, which blocks a second tap from starting a duplicate download.
                start_download.setEnabled (false);
                download_progress.setIndeterminate (true);
                // Tints the spinner blue while the bar waits for the first progress report.
                download_progress.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                if (Status.PAUSED== PRDownloader.getStatus(download_id)){
                    PRDownloader.resume (download_id);
                    return;
                }
                // The listeners are attached to the built request before start(), and the returned
                // id is kept so later taps and the cancel or back actions can address this same
                // download.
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
                                // With the id cleared, the next tap's status checks fall through
                                // to starting a new download.
                                download_id=0;
                                download_progress.setIndeterminate (false);
                                start_download.setEnabled (true);
                            }
                        })
                        .setOnProgressListener ( new OnProgressListener () {
                            @Override
                            public void onProgress( Progress progress ) {
                                // The long arithmetic multiplies before dividing so the percentage
                                // is not truncated to 0. For example, 250 of 1000 bytes gives
                                // 250*100/1000 = 25.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                download_progress.setProgress ( (int) progressPercent );
                                download_progress_text.setText ( Utils.getProgressDisplayLine ( progress.currentBytes, progress.totalBytes ) );
                                // This clears the spinner as well, because a resume sets it
                                // indeterminate and the first progress report may come before
                                // onStartOrResume.
                                download_progress.setIndeterminate (false);
                            }
                        } )
                        .start ( new OnDownloadListener () {
                            @Override
                            public void onDownloadComplete ( ) {
                                // Both buttons end disabled, so after completion only the back
                                // actions remain on this screen.
                                start_download.setEnabled (false);
                                cancel_download.setEnabled (false);
                                start_download.setText (R.string.completed);
                            }

                            @Override
                            public void onError( ) {
                                start_download.setText (R.string.start);
                                download_progress_text.setText ("");
                                download_progress.setProgress (0);
                                // This is the same reset as onCancel. Both re-enable the start
                                // button, because an error can arrive while the tap handler still
                                // has it disabled.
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
                // This does not reset the UI itself. The reset is left to the onCancel listener
                // registered on the download.
                PRDownloader.cancel (download_id);
            }
        });
        clicker = MediaPlayer.create(ObbDownloadActivity2.this, R.raw.click);
        back_button.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                clicker.start();
                // The download is cancelled before finish, so it does not keep running after the
                // screen closes.
                PRDownloader.cancel (download_id);
                finish ();
            }
        } );
    }

    /**
     * Shows the interstitial only when one has loaded, and does nothing otherwise.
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
     * Returns false when the system reports no active network, and true only when the active
     * network is connected.
     */
    private static boolean isInternetAvailable ( Context context ) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService ( Context.CONNECTIVITY_SERVICE );
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo ();
        return networkInfo != null && networkInfo.isConnected ();
    }

    @Override
    public void onBackPressed ( ) {
        super.onBackPressed ();
        // The hardware back press also cancels the current download_id before finishing, matching
        // the back button.
        PRDownloader.cancel (download_id);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the click player created in onCreate.
        clicker.release();
    }
}
