/*
 * Reads on the task's background thread: the asset's byte range goes to a MediaMetadataRetriever,
 * and a missing title or any runtime failure yields StreamInfo.empty() rather than an exception.
 */
package com.mivorio.dev859449.app1007337;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Reads the title tag of an audio file bundled in the assets.
 */
public class AssetInfoTask extends InfoTask<AssetFileDescriptor> {

    public AssetInfoTask(final TrackInfoListener listener) {
        super(listener);
    }

    @Override
    protected StreamInfo doInBackground(final AssetFileDescriptor... files) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Offset and length are needed because an asset descriptor can point into a larger
            // packaged file; only files[0] is read.
            retriever.setDataSource(files[0].getFileDescriptor(), files[0].getStartOffset(), files[0].getLength());
            final String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            return title != null ? new StreamInfo(title) : StreamInfo.empty();
        } catch (RuntimeException e) {
            return StreamInfo.empty();
        } finally {
            // Runs on every outcome, so the task takes over closing the descriptor it was given.
            try {
                retriever.release();
                files[0].close();
            } catch (IOException e) {
                // the descriptor is gone either way
            }
        }
    }
}
