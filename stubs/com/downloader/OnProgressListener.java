// Stand-in for PRDownloader (not served by any registry here): see DownloadRequest.
package com.downloader;

/** Called after each block of bytes saved, on the main thread. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
