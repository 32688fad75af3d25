/*
 * Runs a screen that downloads one file into the shared Download folder, using a link and file
 * name read from saved preferences, with pause, resume and cancel controls. A single start button
 * cycles through start, pause and resume by asking PRDownloader for the status of the stored
 * download id. Listeners attached to the request update the button labels, progress bar and text.
 * Banner and interstitial ads load in onCreate, and the interstitial is shown on start-button
 * clicks once it has loaded. Leaving by the back button or the back key cancels the current
 * download before the activity finishes.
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

public class ObbProviderActivity6 extends AppCompatActivity {
    /**
     * These are static, so the values read in onCreate are shared by every instance of this screen
     * and are overwritten each time one is created.
     */
    private static String DownloadLink;
    private static String DownloadPath;
    private static String ObbVersion;
    ImageView back_button;
    AppCompatButton cancel_download;


    TextView download_progress_text;
    ProgressBar download_progress;
    /**
     * Id of the current PRDownloader request; it starts at 0 and is set back to 0 after a cancel
     * or error so the next click builds a new request.
     */
    int download_id;
    AppCompatButton start_download;

    private AdView obs_banner;
    /**
     * Stays null until the load callback delivers an ad, and is set to null again if loading
     * fails.
     */
    private InterstitialAd mInterstitialAd;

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

        // Only shows a toast; setup continues, so a download can still be attempted offline.
        CheckNetwork();

        obs_banner = findViewById(R.id.av_obs_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        obs_banner.loadAd(adRequest);

        SharedPreferences obsInfo = getSharedPreferences("JSON_DATA", Context.MODE_PRIVATE);
        // Both values fall back to an empty string when the key is missing; ObbVersion becomes the
        // saved file name.
        ObbVersion = obsInfo.getString("OBB_6", "");
        DownloadLink = obsInfo.getString("OBB_F", "");

        // DOWNLOAD PATH

        DownloadPath = "/storage/emulated/0/Download";

        // INTERSTITIAL AD
        AdRequest ad = new AdRequest.Builder().build();

        // Loads asynchronously; until the callback fills mInterstitialAd, clicks show no ad.
        InterstitialAd.load(ObbProviderActivity6.this, "ca-app-pub-0000000000000000/0000000000", ad, new InterstitialAdLoadCallback() {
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
            public void onClick(View view) {
                // Runs on every click, including pause and resume clicks, before the download
                // state is checked.
                showInterstitial();

                // A running download is paused, a paused one is resumed, and any other state
                // starts a new request.
                if (Status.RUNNING == PRDownloader.getStatus(download_id)) {
                    PRDownloader.pause(download_id);
                    return;
                }

                // The button stays disabled behind a blue spinning bar until onStartOrResume
                // enables it again, which blocks repeat clicks while the request starts or
                // resumes.
                start_download.setEnabled(false);
                download_progress.setIndeterminate(true);
                download_progress.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                if (Status.PAUSED == PRDownloader.getStatus(download_id)) {
                    PRDownloader.resume(download_id);
                    return;
                }

                // The returned id replaces download_id, so later pause, resume and cancel calls
                // target this request.
                download_id = PRDownloader.download(ObbProviderActivity6.DownloadLink, DownloadPath, ObbVersion)
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                                download_progress.setIndeterminate(false);
                                start_download.setEnabled(true);
                                // The label reads pause because the next click on a running
                                // download pauses it.
                                start_download.setText(R.string.pause);
                                cancel_download.setEnabled(true);
                            }
                        })
                        .setOnPauseListener(new OnPauseListener() {
                            @Override
                            public void onPause() {
                                start_download.setText(R.string.resume);
                            }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Restores the idle state: progress cleared, cancel disabled, id
                                // reset and start enabled.
                                start_download.setText(R.string.start);
                                cancel_download.setEnabled(false);
                                download_progress.setProgress(0);
                                download_progress_text.setText("");
                                download_id = 0;
                                download_progress.setIndeterminate(false);
                                start_download.setEnabled(true);
                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // Multiplying before dividing keeps the percentage in whole-number
                                // long arithmetic; for 30 of 120 bytes, 30 * 100 / 120 = 25, while
                                // dividing first would give 0.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                download_progress.setProgress((int) progressPercent);
                                download_progress_text.setText(Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                download_progress.setIndeterminate(false);
                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // Both buttons stay disabled after completion, so the same screen
                                // cannot start the download again.
                                start_download.setEnabled(false);
                                cancel_download.setEnabled(false);
                                start_download.setText(R.string.completed);
                                Toast.makeText(getApplicationContext(), getString(R.string.saved_in_download), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError() {
                                // Same reset as the cancel listener, so the next click after a
                                // failure starts a fresh download.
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
            public void onClick(View view) {
                // A successful cancel triggers the request's onCancel listener, which resets the
                // controls.
                PRDownloader.cancel(download_id);
            }
        });
        // BACK BUTTON

        mediaPlayer = MediaPlayer.create(ObbProviderActivity6.this, R.raw.click);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click sound plays, then any active download is cancelled before the activity
                // closes.
                mediaPlayer.start();
                PRDownloader.cancel(download_id);
                finish();
            }
        });
    }
    // SHOW INTERSTITIAL

    private void showInterstitial() {
        // Does nothing until the load callback has stored an ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ObbProviderActivity6.this);
        }
    }

    // CHECK NETWORK CONNECTION

    private void CheckNetwork() {
        if (!isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_LONG).show();
        }
    }

    private static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no network is active, which counts as offline here.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ON BACK PRESS

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key cancels the download the same way the back button does.
        PRDownloader.cancel(download_id);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the click player created in onCreate once the activity is gone.
        mediaPlayer.release();
    }
}
