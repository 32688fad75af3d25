// Stand-in for PRDownloader (not served by any registry here): see DownloadRequest.
package com.downloader;

/** Called when a download starts or resumes, on the main thread. */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
