// Stand-in for PRDownloader (not served by any registry here): see DownloadRequest.
package com.downloader;

/** A download's state; UNKNOWN for an id that names no download. */
public enum Status {
    /**
     * This stub has no QUEUED state, unlike PRDownloader.
     */
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
