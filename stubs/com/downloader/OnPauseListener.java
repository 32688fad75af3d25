// Stand-in for PRDownloader (not served by any registry here): see DownloadRequest.
package com.downloader;

/** Called when a download has paused, its partial file kept, on the main thread. */
public interface OnPauseListener {
    void onPause();
}
