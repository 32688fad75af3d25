// Stand-in for PRDownloader (not served by any registry here): see DownloadRequest.
package com.downloader;

/** Called when a download was cancelled and its partial file removed, on the main thread. */
public interface OnCancelListener {
    void onCancel();
}
