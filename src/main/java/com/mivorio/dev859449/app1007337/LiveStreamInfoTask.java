/*
 * Finds the stream's server status page by resolving "/7.html" against the stream URL, reads the
 * reply, strips HTML tags and splits it into seven comma-separated fields. Six numeric fields fill
 * the listener counts, status and bitrate, and the rest becomes the title. Any I/O failure, short
 * reply or non-numeric field gives StreamInfo.empty() instead.
 */
package com.mivorio.dev859449.app1007337;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a Shoutcast server's status line (/7.html: current listeners, status, peak, maximum,
 * unique listeners, bitrate, song title) for the stream's URL.
 */
public class LiveStreamInfoTask extends InfoTask<String> {

    public LiveStreamInfoTask(final TrackInfoListener listener) {
        super(listener);
    }

    @Override
    protected StreamInfo doInBackground(final String... urls) {
        try {
            final URL stream = new URL(urls[0]);
            final HttpURLConnection connection = (HttpURLConnection) new URL(stream, "/7.html").openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Shoutcast answers browsers with the page and players with the stream.
            connection.setRequestProperty("User-Agent", "Mozilla/5.0");
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                final byte[] buffer = new byte[1024];
                int n;
                // Cancelling stops the read early, and the partial body is still parsed below.
                while ((n = in.read(buffer)) != -1 && !isCancelled()) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            // Turns a reply such as "<body>12,1,40,100,9,128,Artist - Song</body>" into
            // "12,1,40,100,9,128,Artist - Song".
            final String body = bytes.toString("UTF-8").replaceAll("<[^>]*>", "").trim();
            // The limit of 7 leaves commas in the title intact: "A, B - C" stays whole in
            // fields[6].
            final String[] fields = body.split(",", 7);
            if (fields.length < 7) {
                return StreamInfo.empty();
            }
            final StreamInfo info = new StreamInfo(fields[6].trim());
            info.currentListeners = Integer.parseInt(fields[0].trim());
            info.streamStatus = Integer.parseInt(fields[1].trim());
            info.peakListeners = Integer.parseInt(fields[2].trim());
            info.maxListeners = Integer.parseInt(fields[3].trim());
            info.uniqueListeners = Integer.parseInt(fields[4].trim());
            info.bitrate = Integer.parseInt(fields[5].trim());
            return info;
        } catch (IOException | NumberFormatException e) {
            return StreamInfo.empty();
        }
    }
}
