package com.mivorio.dev859449.app1007337;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;

/**
 * Fetches a file over HTTP into a local file, telling a listener how far it got.
 */
public final class HttpDownloader {

    public interface ProgressListener {
        /** Bytes between two progress reports. */
        int getUpdateInterval();

        /** Returns true to abort the transfer. */
        boolean onProgress(long bytes);

        void setTotalBytes(long totalBytes);
    }

    private HttpDownloader() {
    }

    /**
     * Connects and checks the answer; a status other than 2xx is thrown as an IOException naming
     * the status and the URL.
     */
    public static HttpURLConnection openConnection(String url, String accept, String userAgent,
                                                   int connectTimeoutMs, int readTimeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeoutMs);
        connection.setReadTimeout(readTimeoutMs);
        if (accept != null) {
            connection.setRequestProperty("Accept", accept);
        }
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        int status = connection.getResponseCode();
        if (status < 200 || status > 299) {
            connection.disconnect();
            throw new IOException(status + " " + connection.getResponseMessage() + ": " + url);
        }
        return connection;
    }

    /** True when the answer's media type, parameters aside, is one of the given ones. */
    public static boolean hasUnacceptableContentType(HttpURLConnection connection, Collection<String> mimeTypes) {
        String contentType = connection.getContentType();
        if (contentType == null) {
            return false;
        }
        String mimeType = contentType.split(";")[0].trim();
        for (String unacceptable : mimeTypes) {
            if (unacceptable.equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the answer's body to the file, reporting progress at the start, every update interval
     * and at the end. An aborted or failed transfer leaves no file behind.
     */
    public static void download(HttpURLConnection connection, File file, ProgressListener listener) throws IOException {
        listener.setTotalBytes(connection.getContentLengthLong());
        boolean complete = false;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            long bytes = 0;
            long nextReport = listener.getUpdateInterval();
            if (listener.onProgress(0)) {
                return;
            }
            byte[] buffer = new byte[16384];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                bytes += n;
                if (bytes >= nextReport) {
                    nextReport = bytes + listener.getUpdateInterval();
                    if (listener.onProgress(bytes)) {
                        return;
                    }
                }
            }
            complete = !listener.onProgress(bytes);
        } finally {
            connection.disconnect();
            if (!complete) {
                file.delete();
            }
        }
    }
}
