/*
 * Shows a screen that downloads one file with PRDownloader, reading the file name, URL and target
 * folder from the "JSON_DATA" preferences, and shows banner and interstitial ads. A single start
 * button starts, pauses and resumes the download. Its click handler and the download listeners
 * share the download_id field and the button states: the click handler decides what to do from the
 * library's status for that id. The listeners update the buttons, progress bar and text as the
 * request starts, pauses, progresses, is cancelled, fails or completes. The cancel button, the
 * back button and the system back action all cancel the current id.
 */
package com.beldara.mxtool.store.products.obb;

import android.annotation.SuppressLint;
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

@SuppressLint("SdCardPath")
public class ObbDownloadActivity6 extends AppCompatActivity {
    ImageView back_button;
    AppCompatButton start_download, cancel_download;
    /**
     * These three fields are static, so all instances share them; each onCreate overwrites them
     * from preferences before any click can read them.
     */
    private static String ObbVersion;
    private static String DownloadPath;
    private static String DownloadLink;
    /**
     * Id of the current request. It is 0 until the first start and is set back to 0 on cancel or
     * error, so the next tap on start reaches the new-download branch instead of resuming.
     */
    int download_id;
    /**
     * Set only by the load callback below. It stays null when loading fails, and showInterstitial
     * then shows nothing.
     */
    private InterstitialAd mInterstitialAd;

    ProgressBar download_progress;
    TextView download_progress_text;
    private AdView obs_banner;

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
        // Only warns with a toast. Setup and the start button still go ahead with no connection.
        CheckNetwork();
        obs_banner = findViewById(R.id.av_obs_banner);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        obs_banner.loadAd(mAdRequest);

        // "OBB_6" supplies the file name, "OBB_F" the URL and "OBP_6" the target folder. Only the
        // folder falls back to a fixed path when its key is absent.
        SharedPreferences prefs = getSharedPreferences("JSON_DATA", MODE_PRIVATE);
        ObbVersion = prefs.getString("OBB_6", "");
        DownloadLink = prefs.getString("OBB_F", "");
        DownloadPath = prefs.getString("OBP_6", "/storage/emulated/0/Android/obb/com.dts.freefiremax");

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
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

        start_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial();
                // The one button has three roles, checked in this order: a running request is
                // paused, a paused one is resumed, and any other status starts a new download.
                if(Status.RUNNING == PRDownloader.getStatus(download_id)) {
                    PRDownloader.pause(download_id);
                    return;
                }
                // Start stays disabled until onStartOrResume re-enables it, so repeated taps
                // cannot issue a second start or resume while the blue indeterminate bar shows the
                // wait.
                start_download.setEnabled(false);
                download_progress.setIndeterminate(true);
                download_progress.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                if (Status.PAUSED == PRDownloader.getStatus(download_id)) {
                    PRDownloader.resume(download_id);
                    return;
                }

                // PRDownloader.download takes URL, directory and file name. The returned id is
                // kept so later taps, cancel and back all address this request.
                download_id = PRDownloader.download(DownloadLink,DownloadPath,ObbVersion)
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                                // Relabelling start as pause here matches the first branch of the
                                // click handler, which pauses a running request.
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
                                // Restores the idle screen. Zeroing download_id is what makes the
                                // next tap start a fresh request.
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
                                // Gives a whole percent by long integer division, multiplying
                                // first so small fractions are not truncated to 0. For example, 25
                                // of 200 bytes gives 2500 / 200 = 12.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                download_progress.setProgress((int) progressPercent);
                                download_progress_text.setText(Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                download_progress.setIndeterminate(false);
                            }

                        }).start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // Both buttons stay disabled and download_id is not reset, so the
                                // screen offers no further download action after completion.
                                start_download.setEnabled(false);
                                cancel_download.setEnabled(false);
                                start_download.setText(R.string.completed);
                            }

                            @Override
                            public void onError() {
                                start_download.setText(R.string.start);
                                download_progress_text.setText("");
                                download_progress.setProgress(0);
                                download_id = 0;
                                cancel_download.setEnabled(false);
                                download_progress.setIndeterminate(false);
                                // Like onCancel, this re-enables start explicitly so another
                                // attempt can be made.
                                start_download.setEnabled(true);
                            }
                        });
            }
        });

        cancel_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling leads to onCancel, which resets the buttons and the id.
                PRDownloader.cancel(download_id);
            }
        });

        mediaPlayer = MediaPlayer.create(this, R.raw.click);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the click sound, cancels any request for the current id, then closes the
                // screen.
                mediaPlayer.start();
                PRDownloader.cancel(download_id);
                finish();
            }
        });
    }

    /**
     * Runs on every tap of start, before the status checks, so an ad can appear on start, pause
     * and resume taps.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ObbDownloadActivity6.this);
        }
    }

    private void CheckNetwork(){
        if (!isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * False when there is no active network or it is not connected.
     */
    private static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // The request is cancelled after the default back handling, the same as with the on-screen
        // back button.
        super.onBackPressed();
        PRDownloader.cancel(download_id);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the click player created in onCreate, which has no other release point.
        mediaPlayer.release();
    }
}
