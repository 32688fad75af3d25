/*
 * Downloads one file, with its URL, target folder and file name read from the "JSON_DATA"
 * preferences, through PRDownloader, and mirrors its state in a progress bar and two buttons. The
 * start button cycles one download id through start, pause and resume, and the library's listeners
 * reset or update the buttons and bar as the download starts, pauses, progresses, is cancelled,
 * completes or fails. Cancel, the back icon and the system back all cancel the current id, and the
 * last two also close the screen. A banner ad loads once, and an interstitial, once loaded, is
 * shown on every start-button tap.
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

public class ObbDownloadActivity extends AppCompatActivity {
    ImageView back_button;
    AppCompatButton start_download, cancel_download;
    ProgressBar download_progress;
    TextView download_progress_text;
    //Global Declerations
    int  download_id;
    /**
     * Static, so these are shared by every instance; onCreate overwrites them from preferences
     * each time the screen is created.
     */
    private static String DownloadLink;
    private static String ObbVersion;
    private static String DownloadPath;
    private AdView obs_banner;
    //Interstitial Ad
    private InterstitialAd mInterstitialAd;
    private MediaPlayer back_audio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obs_download);
        back_button = findViewById(R.id.obd_back_action);
        start_download = findViewById(R.id.obd_action_start);
        cancel_download = findViewById(R.id.obd_action_cancel);
        download_progress = findViewById(R.id.obd_progress_bar);
        download_progress_text = findViewById(R.id.obd_progress_text);
        //All Checkers Here
        CheckNetwork();
        /*Banner Ad*/
        obs_banner = findViewById(R.id.av_obs_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        obs_banner.loadAd(adRequest);

        //Retrieving Link From Prefs
        SharedPreferences sharedPreferences = getSharedPreferences("JSON_DATA", Context.MODE_PRIVATE);
        // OBB_1 is used as the file name inside DownloadPath; the link and the name fall back to
        // empty strings when the keys are missing.
        ObbVersion = sharedPreferences.getString("OBB_1", "");
        DownloadLink = sharedPreferences.getString("OBB_A", "");
        DownloadPath = sharedPreferences.getString("OBP_1", "/storage/emulated/0/Android/obb/com.dts.freefiremax");
        //Ads Loading
        /*Loading Interstitial Ad*/
        AdRequest InterstitialAdRequest = new AdRequest.Builder().build();
        // The callback keeps the loaded ad or null, so showInterstitial does nothing until a load
        // has succeeded.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", InterstitialAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

        //Button Click For Downloading
        start_download.setOnClickListener(v -> {
            // Runs before the status checks, so the ad can appear on pause and resume taps as well
            // as on a first start.
            showInterstitial();
            // While running, a tap only pauses; the button stays enabled and onPause relabels it,
            // so the next tap takes the resume branch.
            if (Status.RUNNING == PRDownloader.getStatus(download_id)) {
                PRDownloader.pause(download_id);
                return;
            }
            // The button stays disabled with an indeterminate bar until onStartOrResume fires,
            // which keeps a second tap from starting another request while one is pending.
            start_download.setEnabled(false);
            download_progress.setIndeterminate(true);
            download_progress.getIndeterminateDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            if (Status.PAUSED == PRDownloader.getStatus(download_id)) {
                PRDownloader.resume(download_id);
                return;
            }
            // Reached when the status is neither RUNNING nor PAUSED, such as on the first tap or
            // after cancel or error set download_id to 0; the returned id replaces the old one for
            // every later pause, resume and cancel.
            download_id = PRDownloader.download(DownloadLink, DownloadPath, ObbVersion)
                    .build()
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {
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
                            // Clearing the id makes the next start tap build a new download
                            // instead of resuming the cancelled one.
                            download_id = 0;
                            download_progress.setIndeterminate(false);
                            start_download.setEnabled(true);
                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {
                            // Multiplying before dividing keeps integer precision: 50 of 200 bytes
                            // gives 5000 / 200 = 25, while 50 / 200 * 100 would give 0.
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                            download_progress.setProgress((int) progressPercent);
                            download_progress_text.setText(Utils.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                            download_progress.setIndeterminate(false);
                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            // Both buttons stay disabled after completion, so this screen cannot
                            // start the same download again.
                            start_download.setEnabled(false);
                            cancel_download.setEnabled(false);
                            start_download.setText(R.string.completed);
                        }
                        @Override
                        public void onError() {
                            start_download.setText(R.string.start);
                            download_progress_text.setText("");
                            download_progress.setProgress(0);
                            // Same reset as cancel, the start button re-enabled included, so the
                            // user can retry.
                            download_id = 0;
                            cancel_download.setEnabled(false);
                            download_progress.setIndeterminate(false);
                            start_download.setEnabled(true);
                        }
                    });
        });

        cancel_download.setOnClickListener(v -> {
            // The UI reset happens in the onCancel listener, not here.
            PRDownloader.cancel(download_id);
        });

        //Media Player For Back Button Action
        back_audio = MediaPlayer.create(this,R.raw.click);
        //Back Action
        back_button.setOnClickListener(v -> {
            back_audio.start();
            // Cancelling before finish keeps the download from running on after the screen is
            // gone.
            PRDownloader.cancel(download_id);
            finish();
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ObbDownloadActivity.this);
        }
    }
    private void CheckNetwork() {
        if (!isInternetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "No Internet Connection...", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns false when there is no active network, otherwise whether that network reports itself
     * connected.
     */
    private static boolean isInternetAvailable(Context context){
        NetworkInfo info = ((ConnectivityManager)context.
                getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if(info == null) {
            return false;
        }
        if(info.isConnected()) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The system back matches the back icon by cancelling the current download before closing.
        PRDownloader.cancel(download_id);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the click sound player created in onCreate.
        back_audio.release();
    }
}
