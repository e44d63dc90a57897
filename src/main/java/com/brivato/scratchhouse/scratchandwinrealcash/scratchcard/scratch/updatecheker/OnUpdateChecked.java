/*
 * Receives the store version that GetVersionCode found to differ from the current one.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.updatecheker;

public interface OnUpdateChecked {
    void onVersionReceived(String playstoreVersion);
}
