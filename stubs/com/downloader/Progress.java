// Stand-in for PRDownloader (not served by any registry here): see DownloadRequest.
package com.downloader;

/** Bytes saved so far and the file's whole size (-1 when the server does not tell it). */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
