/*
 * Download listener that is told progress values and when the download finishes.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

public interface OnProgressDownloadInterface {
    void onProgress(int progress);

    void onFinish();
}
