/*
 * Runs one background download per video id and reports progress and completion on the main
 * thread. startAction registers a DownloadTask in the static tasks map, notifies the start
 * listener and starts a thread. run copies the URL into the file from Utility.createFile and posts
 * progress and a final finish to the main looper. finish removes the task and either records and
 * shares the video or deletes the file and shows a toast. cancelTask removes the entry first, and
 * finish reads that state.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.MainAppController;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.ModelVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * Background video downloads, one per video id. The map and all callbacks live on the main
 * thread; each download runs on its own thread.
 */
public class Downloader {
    /**
     * Keyed by String.valueOf(getId()); a key is present only while its download is running.
     */
    private static final HashMap<String, DownloadTask> tasks = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One global listener; each set replaces the previous one.
     */
    private static OnDownloadingStartListener startListener;

    public interface OnDownloadingStartListener {
        void onDownloadStart(ModelVideo data);
    }

    public static void setOnDownloadingStartListener(OnDownloadingStartListener listener) {
        startListener = listener;
    }

    /**
     * Returns the live map, not a copy, so changes made by callers affect running-task tracking.
     */
    public static HashMap<String, DownloadTask> getDownloadingTasksMap() {
        return tasks;
    }

    public static DownloadTask getDownloadingTask(String id) {
        return tasks.get(id);
    }

    public static boolean isDownloadRunning(String id) {
        return tasks.containsKey(id);
    }

    /**
     * Stops the download of id; the caller deletes the partial file.
     */
    public static void cancelTask(String id) {
        // Removing the entry before flagging lets finish tell this cancelled task apart from a
        // later restart with the same id.
        DownloadTask task = tasks.remove(id);
        if (task != null) {
            // The worker checks the flag before each read, so it stops after finishing its current
            // buffer.
            task.cancelled = true;
        }
    }

    /**
     * Downloads the video to Utility.createFile, then shares it by type (see Utility.shareVideo)
     * and records it in the downloaded table.
     */
    public static void startAction(ModelVideo data, int type, DatabaseHandler db) {
        String id = String.valueOf(data.getId());
        // A duplicate request is ignored while that id is running; once finish removes the entry,
        // the id can be downloaded again.
        if (tasks.containsKey(id)) {
            return;
        }
        DownloadTask task = new DownloadTask(data, type, db);
        tasks.put(id, task);
        // The listener runs on the caller's thread before the worker starts.
        if (startListener != null) {
            startListener.onDownloadStart(data);
        }
        new Thread(task).start();
    }

    public static class DownloadTask implements Runnable {
        private final ModelVideo data;
        private final int type;
        private final DatabaseHandler db;
        private final File file;
        /**
         * Volatile because it is set on the main thread and read by the worker thread.
         */
        private volatile boolean cancelled;
        private OnProgressDownloadInterface progressListener;

        DownloadTask(ModelVideo data, int type, DatabaseHandler db) {
            this.data = data;
            this.type = type;
            this.db = db;
            // The target file is fixed at construction, before the worker starts.
            this.file = Utility.createFile(data);
        }

        public void setOnProgressDownloadInterface(OnProgressDownloadInterface listener) {
            progressListener = listener;
        }

        @Override
        public void run() {
            boolean done = false;
            try {
                URLConnection connection = new URL(data.getVideo()).openConnection();
                // This is -1 when the server gives no length; progress then stays 0 for the whole
                // download.
                long total = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int lastProgress = -1;
                    int n;
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        // Long arithmetic avoids overflow on large files. Example: total 2,000,000
                        // and read 500,000 gives 500000*100/2000000 = 25.
                        final int progress = total > 0 ? (int) (read * 100 / total) : 0;
                        // A post is made only when the percentage changes, about once per percent
                        // rather than once per 8 KB buffer.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            mainHandler.post(() -> {
                                // Cancellation is checked again on the main thread because an
                                // update queued before cancelTask may run after it.
                                if (progressListener != null && !cancelled) {
                                    progressListener.onProgress(progress);
                                }
                            });
                        }
                    }
                }
                // A loop ended by cancellation counts as not done; the streams are already closed
                // at this point.
                done = !cancelled;
            } catch (IOException ignored) {
                // reported as failed below
            }
            final boolean success = done;
            mainHandler.post(() -> finish(success));
        }

        private void finish(boolean success) {
            String id = String.valueOf(data.getId());
            // A cancelled task never records or shares anything; cancelTask has already removed
            // its entry.
            if (cancelled) {
                // The file may have been created after the caller deleted it.
                if (!tasks.containsKey(id)) {
                    // If the id is back in the map, a new task for it has started, so the file is
                    // left to that task.
                    file.delete();
                }
                return;
            }
            // Removing the entry allows a later startAction for the same id.
            tasks.remove(id);
            if (success) {
                db.addToFav(data);
                // Uses the application-wide context from MainAppController rather than any
                // activity.
                Utility.shareVideo(MainAppController.getInstance(), type, data);
            } else {
                // A failed download's partial file is removed.
                file.delete();
                Toast.makeText(MainAppController.getInstance(), "Download failed", Toast.LENGTH_SHORT).show();
            }
            if (progressListener != null) {
                // onFinish is called after success and after failure, but not after cancellation.
                progressListener.onFinish();
            }
        }
    }
}
