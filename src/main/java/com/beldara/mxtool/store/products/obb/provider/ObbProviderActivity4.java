/*
 * Runs a screen that downloads one file. onCreate reads a file name and a URL from the "JSON_DATA"
 * preferences, then wires one start button that starts, pauses or resumes a PRDownloader request
 * into a fixed Download folder, plus a cancel button. The request id in download_id is shared
 * state that every button and download callback reads or resets, and those callbacks update the
 * buttons, progress bar and progress text. A banner ad loads at once, and an interstitial is shown
 * on start clicks once it has loaded. Leaving by either back action cancels the request, and
 * onDestroy frees the click sound.
 */
package com.beldara.mxtool.store.products.obb.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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

public class ObbProviderActivity4 extends AppCompatActivity {

    ImageView back_button;
    AppCompatButton start_download, cancel_download;
    ProgressBar download_progress;
    TextView download_progress_text;
    /**
     * Stays null until the asynchronous load succeeds, and goes back to null if loading fails;
     * showInterstitial checks it before use.
     */
    private InterstitialAd mInterstitialAd;
    private AdView obs_banner;

    /**
     * Id of the current PRDownloader request, used by every getStatus, pause, resume and cancel
     * call; set back to zero by onCancel and onError.
     */
    int download_id;
    /**
     * Static, so all instances of this activity share these values, and each onCreate overwrites
     * them.
     */
    private static String ObbVersion, DownloadPath, DownloadLink;

    private MediaPlayer mp;

    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_obs_download);

        back_button = findViewById(R.id.obd_back_action);
        start_download = findViewById(R.id.obd_action_start);
        cancel_download = findViewById(R.id.obd_action_cancel);
        download_progress = findViewById(R.id.obd_progress_bar);
        download_progress_text = findViewById(R.id.obd_progress_text);

        // Only warns with a toast; setup goes on even without a connection.
        CheckNetwork();

        obs_banner = findViewById(R.id.av_obs_banner);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        obs_banner.loadAd(bannerRequest);

        SharedPreferences sharedpreferences = getSharedPreferences("JSON_DATA", Context.MODE_PRIVATE);
        // Both values fall back to an empty string when the key is absent; ObbVersion becomes the
        // saved file's name and DownloadLink its URL.
        ObbVersion = sharedpreferences.getString("OBB_4", "");
        DownloadLink = sharedpreferences.getString("OBB_D", "");

        DownloadPath = "/storage/emulated/0/Download";

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, so a start click made before it finishes finds mInterstitialAd
        // null and shows no ad.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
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

        start_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before the status check, so pause and resume clicks also show the ad.
                showInterstitial();
                // While a request runs, the same button acts as pause: it returns early and stays
                // enabled, and onPause relabels it as resume.
                if (Status.RUNNING == PRDownloader.getStatus(download_id)) {
                    PRDownloader.pause(download_id);
                    return;
                }
                // The button stays disabled and the bar spins until onStartOrResume fires, which
                // blocks repeat clicks while the request starts or resumes.
                start_download.setEnabled(false);
                download_progress.setIndeterminate(true);
                download_progress.getIndeterminateDrawable().setColorFilter(Color.BLUE, android.graphics.PorterDuff.Mode.SRC_IN);
                // A paused request is resumed under its existing id instead of being started
                // again.
                if (Status.PAUSED == PRDownloader.getStatus(download_id)) {
                    PRDownloader.resume(download_id);
                    return;
                }
                // Any other status starts a new request, and download_id takes the id returned by
                // start so later clicks and the cancel button act on it.
                download_id = PRDownloader.download(DownloadLink, DownloadPath, ObbVersion)
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                                // Re-enables the button with the pause label, matching the RUNNING
                                // branch of the click handler.
                                download_progress.setIndeterminate(false);
                                start_download.setEnabled(true);
                                start_download.setText(R.string.pause);
                                cancel_download.setEnabled(true);
                            }
                        }).setOnPauseListener(new OnPauseListener() {
                            @Override
                            public void onPause() {
                                start_download.setText(R.string.resume);
                            }
                        }).setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Returns the screen to its starting state; clearing download_id
                                // keeps later pause, resume and cancel calls off the cancelled
                                // request.
                                start_download.setText(R.string.start);
                                cancel_download.setEnabled(false);
                                download_progress.setProgress(0);
                                download_progress_text.setText("");
                                download_id = 0;
                                download_progress.setIndeterminate(false);
                                start_download.setEnabled(true);
                            }
                        }).setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // Multiplying before dividing keeps whole-percent accuracy in long
                                // arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                download_progress.setProgress((int) progressPercent);
                                download_progress_text.setText(Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                download_progress.setIndeterminate(false);
                            }
                        }).start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // Disabling both buttons means a finished download can't be
                                // paused, restarted or cancelled from this screen.
                                start_download.setEnabled(false);
                                cancel_download.setEnabled(false);
                                start_download.setText(R.string.completed);
                                Toast.makeText(getApplicationContext(),getString(R.string.saved_in_download), Toast.LENGTH_SHORT).show();

                            }
                            @Override
                            public void onError() {
                                // The same reset as onCancel, which leaves the start button
                                // enabled for another try.
                                start_download.setText(R.string.start);
                                download_progress_text.setText("");
                                download_progress.setProgress(0);
                                download_id = 0;
                                cancel_download.setEnabled(false);
                                download_progress.setIndeterminate(false);
                                start_download.setEnabled(true);
                            }
                        });
            }
        });

        cancel_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful cancel comes back through onCancel, which resets the buttons and
                // the progress display.
                PRDownloader.cancel(download_id);
            }
        });

        mp = MediaPlayer.create(this, R.raw.click);

        back_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Plays the click sound, cancels the current request, then closes the screen.
                mp.start();
                PRDownloader.cancel(download_id);
                finish();
            }
        });

    }

    /* Show InterstitialAd */
    private void showInterstitial() {
        // Does nothing until an interstitial has loaded, or after its load failed.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancellation happens after the default back handling, so the system back key ends the
        // request just as the on-screen back button does.
        super.onBackPressed();
        PRDownloader.cancel(download_id);
        finish();
    }

    private void CheckNetwork() {
        if (!isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_LONG).show();
        }
    }

    private static boolean isInternetAvailable(Context context) {
        ConnectivityManager conmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conmgr.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a null active
        // network counts as offline.
        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate; mp must not be used after this point.
        mp.release();
    }
}
