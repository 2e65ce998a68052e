/*
 * Reads the title tag of the first URL with MediaMetadataRetriever in the background step of
 * InfoTask. It returns a StreamInfo with that title, or the shared empty instance when the tag is
 * missing or the source cannot be read.
 */
package com.mivorio.dev859449.app1007337;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

/**
 * Reads the title tag of an audio file on a server.
 */
public class UrlInfoTask extends InfoTask<String> {

    public UrlInfoTask(final TrackInfoListener listener) {
        super(listener);
    }

    @Override
    protected StreamInfo doInBackground(final String... urls) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Only urls[0] is read.
            retriever.setDataSource(urls[0], new HashMap<String, String>());
            final String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            return title != null ? new StreamInfo(title) : StreamInfo.empty();
        } catch (RuntimeException e) {
            // A source that cannot be opened or parsed yields the empty result instead of an
            // exception.
            return StreamInfo.empty();
        } finally {
            try {
                // Runs on every path, so the retriever is released after a failure too.
                retriever.release();
            } catch (IOException e) {
                // nothing is held any more
            }
        }
    }
}
