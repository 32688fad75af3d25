/*
 * Lets the user download one OBB file into a storage directory, using a start button, a cancel
 * button and a progress bar. The file name, download URL and target directory are read from the
 * "JSON_DATA" shared preferences when the screen is created, and they feed one PRDownloader
 * request. The request's id is kept in download_id, and every click handler checks it. It is 0
 * until a request is built, and it goes back to 0 after a cancel or an error, so the next start
 * click builds a fresh request. A banner ad and an interstitial ad load while the screen is set
 * up, and the interstitial is shown on start clicks once it has loaded.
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

public class ObbDownloadActivity4 extends AppCompatActivity {

    ImageView back_button;

    AppCompatButton start_download, cancel_download;

    ProgressBar download_progress;

    TextView download_progress_text;

    /**
     * These are filled in onCreate. ObbVersion becomes the file name, DownloadLink the URL and
     * DownloadPath the target directory of the download request.
     */
    private static String ObbVersion, DownloadLink, DownloadPath;

    /**
     * Holds the id of the current PRDownloader request. A value of 0 means no request has been
     * built yet, or the last one ended by cancel or error.
     */
    int download_id;

    /**
     * Stays null until the load callback delivers an ad, and is set back to null if loading fails.
     * showInterstitial checks it before showing the ad.
     */
    private InterstitialAd mInterstitialAd;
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

        // Only shows a toast when there is no connection; the rest of setup runs either way.
        CheckNetwork();

        obs_banner = findViewById(R.id.av_obs_banner);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        obs_banner.loadAd(bannerRequest);

        SharedPreferences data = getSharedPreferences("JSON_DATA", MODE_PRIVATE);

        // The keys are read once per onCreate, so a later change to the preferences is seen only
        // when the screen is created again.
        ObbVersion = data.getString("OBB_4", "");
        DownloadLink = data.getString("OBB_D", "");
        DownloadPath = data.getString("OBP_4", "/storage/emulated/0/Android/obb/com.dts.freefiremax");

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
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

                // The interstitial appears on every click of this button once it has loaded,
                // including clicks that pause or resume.
                showInterstitial();

                // While the request is running, the same button acts as pause. The pause listener
                // then relabels it as resume.
                if (Status.RUNNING == PRDownloader.getStatus(download_id)) {
                    PRDownloader.pause(download_id);
                    return;
                }

                // The button is disabled and the bar spins blue until the start-or-resume listener
                // turns the button back on. This keeps a second click from arriving during the
                // wait.
                start_download.setEnabled(false);
                download_progress.setIndeterminate(true);
                download_progress.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                // A paused request is resumed under its existing id rather than rebuilt.
                if (Status.PAUSED == PRDownloader.getStatus(download_id)) {
                    PRDownloader.resume(download_id);
                    return;
                }

                // Reached only when no request is running or paused, for example on the first
                // click or after a cancel or error has reset download_id to 0. The returned id
                // replaces the old one.
                download_id = PRDownloader.download(DownloadLink, DownloadPath, ObbVersion)
                        .build()
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {
                                // This listener fires on the first start and after each resume, so
                                // it is the one place that re-enables the button and labels it
                                // pause.
                                download_progress.setIndeterminate(false);
                                start_download.setEnabled(true);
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
                                start_download.setText(R.string.start);
                                cancel_download.setEnabled(false);
                                download_progress.setProgress(0);
                                download_progress_text.setText("");
                                // Resetting the id makes the next start click build a new request
                                // instead of trying to resume the cancelled one.
                                download_id = 0;
                                download_progress.setIndeterminate(false);
                                start_download.setEnabled(true);
                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // The byte count is multiplied by 100 before dividing, in long
                                // arithmetic. For 250 of 1000 bytes this gives 25000 / 1000 = 25,
                                // whereas dividing first would give 0.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                download_progress.setProgress((int) progressPercent);
                                download_progress_text.setText(Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                download_progress.setIndeterminate(false);
                            }
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                // Both buttons stay disabled after completion, so a second
                                // download needs the screen to be opened again.
                                start_download.setEnabled(false);
                                cancel_download.setEnabled(false);
                                start_download.setText(R.string.completed);
                            }

                            @Override
                            public void onError() {
                                start_download.setText(R.string.start);
                                download_progress_text.setText("");
                                download_progress.setProgress(0);
                                // This is the same reset as on cancel: the id goes to 0, so the
                                // next click starts over with a new request.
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
                // Cancelling leads to the cancel listener, which resets the buttons, the progress
                // bar, the text and the id.
                PRDownloader.cancel(download_id);
            }
        });

        mediaPlayer = MediaPlayer.create(this, R.raw.click);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mediaPlayer.start();

                // The request is cancelled before the screen finishes, so the download ends along
                // with the screen.
                PRDownloader.cancel(download_id);

                finish();
            }
        });

    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }

    private void CheckNetwork() {
        if (!isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports that it is connected. A null
     * active network counts as offline.
     */
    private static boolean isInternetAvailable(Context context)
    {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (info == null) {
            return false;
        }
        if (info.isConnected()) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Cancels the download just as the on-screen back button does, so both ways of leaving end
        // it.
        PRDownloader.cancel(download_id);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in onCreate; after this the click sound cannot play.
        mediaPlayer.release();
    }
}
