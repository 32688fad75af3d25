// Stand-in for PRDownloader (not served by any registry here): a small downloader written for the
// calls this app makes. Each download runs over HTTP(S) on its own thread into dirPath/fileName
// (making the folder); pause keeps the partial file, resume asks the server with an HTTP Range
// request for the rest, cancel removes the partial file, and a failed connection or a non-2xx
// answer reaches onError. Every listener is called on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    private Status status = Status.UNKNOWN;
    /** The thread that is downloading, or null while none is. */
    private Thread worker;
    /** Bytes already in the file, where a resume starts. */
    private long downloadedBytes;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        int downloadId = PRDownloader.add(this);
        run();
        return downloadId;
    }

    synchronized Status getStatus() {
        return status;
    }

    synchronized void pause() {
        if (status == Status.RUNNING) {
            status = Status.PAUSED;
        }
    }

    synchronized void resume() {
        if (status == Status.PAUSED) {
            run();
        }
    }

    synchronized void cancel() {
        if (status != Status.RUNNING && status != Status.PAUSED) {
            return;
        }
        status = Status.CANCELLED;
        if (worker == null) {
            leave(false, false);
        }
    }

    /** Runs the download, on the worker that is still leaving after a pause if there is one. */
    private synchronized void run() {
        status = Status.RUNNING;
        // Unlike PRDownloader, which skips a listener that was not set, this stub calls each
        // listener with no null check, so all of them must be set before start.
        mainHandler.post(() -> onStartOrResumeListener.onStartOrResume());
        if (worker == null) {
            worker = new Thread(this::download);
            worker.start();
        }
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            long from = downloadedBytes;
            if (from > 0) {
                connection.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                from = 0; // the server sends the whole file
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : from + length;
            file.getParentFile().mkdirs();
            // This stub writes straight into the named file, unlike PRDownloader, which downloads
            // into a temporary file and renames it only when complete.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, from > 0)) {
                byte[] buffer = new byte[16384];
                long saved = from;
                while (true) {
                    int read = in.read(buffer);
                    synchronized (this) {
                        downloadedBytes = saved;
                        if (read == -1 || status != Status.RUNNING) {
                            leave(read == -1, false);
                            return;
                        }
                    }
                    out.write(buffer, 0, read);
                    saved += read;
                    Progress progress = new Progress(saved, total);
                    mainHandler.post(() -> onProgressListener.onProgress(progress));
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                leave(false, true);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Ends a run, under the lock: tells the listeners whether it was cancelled, paused, finished or failed. */
    private void leave(boolean endOfFile, boolean failed) {
        worker = null;
        if (status == Status.CANCELLED) {
            file.delete();
            mainHandler.post(() -> onCancelListener.onCancel());
        } else if (status == Status.PAUSED && !endOfFile) {
            mainHandler.post(() -> onPauseListener.onPause());
        } else if (failed) {
            status = Status.FAILED;
            mainHandler.post(() -> onDownloadListener.onError());
        } else {
            status = Status.COMPLETED;
            mainHandler.post(() -> onDownloadListener.onDownloadComplete());
        }
    }
}
