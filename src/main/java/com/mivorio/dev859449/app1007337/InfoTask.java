package com.mivorio.dev859449.app1007337;

import android.os.AsyncTask;

/**
 * Looks up a track's info in the background and hands it to the listener unless cancelled.
 */
public abstract class InfoTask<Params> extends AsyncTask<Params, Void, StreamInfo> {

    private final TrackInfoListener listener;

    InfoTask(final TrackInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(final StreamInfo streamInfo) {
        listener.onTrackInfo(streamInfo != null ? streamInfo : StreamInfo.empty());
    }
}
