// Stand-in for PRDownloader (not served by any registry here): see DownloadRequest.
package com.downloader;

/** Called on the main thread when a download has saved the whole file, or has failed. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError();
}
