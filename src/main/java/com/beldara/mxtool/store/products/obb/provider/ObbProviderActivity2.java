/*
 * Drives a single download screen. It reads a file name and a URL from the JSON_DATA preferences,
 * then lets one button start, pause and resume a PRDownloader request while a second button
 * cancels it. onCreate binds the views, warns when there is no connection, loads a banner and an
 * interstitial ad, and installs every click handler. The download's listeners then carry each
 * state change back into the buttons, the progress bar and the progress text. The int download_id
 * is the state all handlers share: the start handler sets it, the status, cancel and back paths
 * read it, and the cancel and error listeners reset it to 0.
 */
package com.beldara.mxtool.store.products.obb.provider;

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

public class ObbProviderActivity2 extends AppCompatActivity {

    ImageView back_button;
    AppCompatButton start_download, cancel_download;
    ProgressBar download_progress;
    TextView download_progress_text;
    /**
     * Id returned by PRDownloader for the current request. It stays 0 until the first start and is
     * set back to 0 after a cancel or an error, and every status, pause, resume and cancel call in
     * this class is keyed by it.
     */
    int download_id;
    /**
     * File name, source URL and target directory passed to PRDownloader.download; onCreate fills
     * them before any click handler is installed, so a tap always sees them set.
     */
    private static String ObbVersion, DownloadLink, DownloadPath;

    /**
     * Null until the asynchronous load succeeds, and set back to null if it fails, which is why
     * showInterstitial tests it before use.
     */
    private InterstitialAd mInterstitialAd;
    private AdView obs_banner;

    /**
     * Click sound for the back arrow; it is created in onCreate and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obs_download);
        back_button = findViewById(R.id.obd_back_action);
        start_download = findViewById(R.id.obd_action_start);
        cancel_download = findViewById(R.id.obd_action_cancel);
        download_progress = findViewById(R.id.obd_progress_bar);
        download_progress_text = findViewById(R.id.obd_progress_text);

        //Check Network Connection
        CheckNetwork();

        // ------------------------------------------------------------------------- //
        //Load Banner
        // ------------------------------------------------------------------------- //
        obs_banner = findViewById(R.id.av_obs_banner);
        // The banner loads with a default request and does not interact with the download logic.
        AdRequest adRequest = new AdRequest.Builder().build();
        obs_banner.loadAd(adRequest);

        // ------------------------------------------------------------------------- //
        //Download Logic
        // ------------------------------------------------------------------------- //

        SharedPreferences json_prefs = getSharedPreferences("JSON_DATA", Context.MODE_PRIVATE);
        // Both reads fall back to an empty string when the key is missing; the OBB_2 value becomes
        // the saved file name and the OBB_B value is the URL fetched.
        ObbVersion = json_prefs.getString("OBB_2", "");
        DownloadLink = json_prefs.getString("OBB_B", "");
        // Files are written straight into this fixed directory under the name read above.
        DownloadPath = "/storage/emulated/0/Download";

        AdRequest interstitialAdRequest = new AdRequest.Builder().build();

        // The load runs in the background and reports through the callback below, so the ad may
        // not be ready yet when the user first taps start.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", interstitialAdRequest,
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

        // One button has three roles, chosen by the current status of download_id: a running
        // request is paused, a paused one is resumed, and any other status builds a new request.
        start_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Show Interstitial
                showInterstitial();

                //Start Download Logic
                if (Status.RUNNING == PRDownloader.getStatus(download_id)) {
                    // Pausing returns before the disable step below, so the button stays tappable;
                    // the pause listener relabels it for the next tap, which then takes the resume
                    // branch.
                    PRDownloader.pause(download_id);
                    return;
                }
                //Button Disable
                start_download.setEnabled(false);
                //Make Progress Wait
                download_progress.setIndeterminate(true);
                // The blue indeterminate bar marks the wait until a start-or-resume or progress
                // callback switches indeterminate mode off again.
                download_progress.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                //Resume Download
                if (Status.PAUSED == PRDownloader.getStatus(download_id)) {
                    // The button was disabled above and only a listener enables it again, so
                    // repeated taps cannot queue a second resume or start.
                    PRDownloader.resume(download_id);
                    return;
                }
                //Start Download
                download_id = PRDownloader.download(DownloadLink, DownloadPath, ObbVersion)
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            // Runs on the first start and again after every resume, so it is the
                            // one place that undoes the disable from the tap handler and relabels
                            // the button as pause.
                            @Override
                            public void onStartOrResume() {
                                //Progress Status First Update
                                //Update Progress Bar
                                download_progress.setIndeterminate(false);
                                //Update Button
                                start_download.setEnabled(true);
                                // The pause label matches the RUNNING branch that the next tap
                                // will take.
                                start_download.setText(R.string.pause);
                                //Cancel Button
                                cancel_download.setEnabled(true);
                            }
                        })
                        .setOnPauseListener(new OnPauseListener() {
                            // Only the label changes here; the button was never disabled on the
                            // pause path.
                            @Override
                            public void onPause() {
                                //Pause Button
                                start_download.setText(R.string.resume);
                            }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                            // Reached from the cancel button, the back arrow and the system back
                            // key, since all three call PRDownloader.cancel; it returns the screen
                            // to its initial look.
                            @Override
                            public void onCancel() {
                                //Make Start Button
                                start_download.setText(R.string.start);
                                //Cancel Button
                                cancel_download.setEnabled(false);
                                //Progress Bar Update
                                download_progress.setProgress(0);
                                //Progress Text Update
                                download_progress_text.setText("");
                                //Download ID Update
                                download_id = 0;
                                // These two calls undo the waiting state set by the tap handler,
                                // in case the cancel lands before a start-or-resume callback has
                                // done so.
                                download_progress.setIndeterminate(false);
                                start_download.setEnabled(true);
                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // The multiply happens first and in long arithmetic, so small
                                // fractions are not truncated to 0 and large files do not overflow
                                // an int: 25,000,000 of 100,000,000 bytes gives 2,500,000,000 /
                                // 100,000,000 = 25.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                download_progress.setProgress((int) progressPercent);
                                // The text line is built by Utils.getProgressDisplayLine from the
                                // raw byte counts rather than from the percentage.
                                download_progress_text.setText(Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                // Also clears the waiting animation if a progress event arrives
                                // before onStartOrResume has.
                                download_progress.setIndeterminate(false);
                            }
                        })
                        .start(new OnDownloadListener() {
                            // Disabling both buttons ends the flow; nothing in this class enables
                            // them again after completion, so a finished file cannot be fetched
                            // again from this screen.
                            @Override
                            public void onDownloadComplete() {
                                //On Download Complete
                                //Start Button Disable
                                start_download.setEnabled(false);
                                //Cancel Button Disable
                                cancel_download.setEnabled(false);
                                //Mark Completed
                                start_download.setText(R.string.completed);
                                Toast.makeText(getApplicationContext(), getString(R.string.saved_in_download), Toast.LENGTH_SHORT).show();
                            }
                            // Clearing download_id here means later status checks no longer refer
                            // to the failed request.
                            @Override
                            public void onError() {
                                //On Download Error
                                //Make Start Button
                                start_download.setText(R.string.start);
                                //Progress Text Update
                                download_progress_text.setText("");
                                //Progress Bar Update
                                download_progress.setProgress(0);
                                //Download ID Update
                                download_id = 0;
                                //Cancel Button
                                cancel_download.setEnabled(false);
                                // Error handling matches cancel, which re-enables the start
                                // button too, so the user can retry from scratch.
                                download_progress.setIndeterminate(false);
                                //Update Button
                                start_download.setEnabled(true);
                            }
                        });
            }
        });

        //Action On Cancel Download
        cancel_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing on screen changes in this handler; the cancel listener resets the
                // buttons, bar, text and id once the library reports the cancel.
                PRDownloader.cancel(download_id);
            }
        });

        // ------------------------------------------------------------------------- //
        //Action on Back Button Clicked
        // ------------------------------------------------------------------------- //
        mediaPlayer = MediaPlayer.create(this, R.raw.click);
        // Plays the click, cancels any request tied to download_id, then closes the screen, so the
        // request is told to stop before the activity goes away.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaPlayer.start();
                //On Back Button pressed Cancel Downloading Apps
                PRDownloader.cancel(download_id);
                //Then Finish the Activity
                finish();
            }
        });
    }

    //Action on show interstitial
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            // Shows the stored ad on top of this activity before the download logic runs.
            mInterstitialAd.show(ObbProviderActivity2.this);
        }
    }

    /**
     * Only warns with a long toast; the start button still works while offline.
     */
    private void CheckNetwork() {
        if (!isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo gives null then;
     * otherwise it reports whether that network is connected.
     */
    private static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The system back key takes the same cancel-then-finish path as the on-screen arrow, but
     * without the click sound.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //On Back Button pressed Cancel Downloading Apps
        PRDownloader.cancel(download_id);
        //Then Finish the Activity
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate.
        mediaPlayer.release();
    }
}
