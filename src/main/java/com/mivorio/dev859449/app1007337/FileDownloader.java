/*
 * Downloads one URL at a time on the IntentService worker thread and reports each stage through
 * local broadcasts: DOWNLOADING when work starts, PROGRESS during the transfer, then DOWNLOADED,
 * CANCELLED or ERROR. onHandleIntent reads the request extras and calls downloadFile, which holds
 * a Wi-Fi lock and drives HttpDownloader with a ProgressReporter. A CANCEL action is handled in
 * onStartCommand on the main thread and sets the shared cancelled flags, which onProgress returns
 * to HttpDownloader. Broadcasts carry the request's extras, so receivers can match them to their
 * request.
 */
package com.mivorio.dev859449.app1007337;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;

public class FileDownloader extends IntentService{

    LocalBroadcastManager broadcastManager;
    ProgressReporter progress;
    /**
     * URI and timestamp of the current download; volatile because onHandleIntent writes them on
     * the worker thread while onStartCommand reads them on the main thread.
     */
    private volatile String fromUri;
    private volatile long timestamp;
    /**
     * Set by a matching cancel or by onDestroy, and checked after downloadFile returns to choose
     * the final broadcast.
     */
    private volatile boolean cancelled;

    public FileDownloader(){
        super("FileDownloader");
    }

    @Override
    public void onCreate(){
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onDestroy(){
        // Both the service flag and the active reporter are set, so a transfer still running sees
        // the cancel when the service is destroyed.
        cancelled = true;
        if(progress != null)
            progress.cancelled = true;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent){
        fromUri = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
        timestamp = intent.getLongExtra("com.mivorio.dev859449.app1007337.extra.TIMESTAMP", 0);
        String toPath = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH");
        String acceptHeader = intent.getStringExtra(
                "com.mivorio.dev859449.app1007337.extra.ACCEPT_HEADER");
        ArrayList<String> unacceptableMimeTypes =
                intent.getStringArrayListExtra(
                        "com.mivorio.dev859449.app1007337.extra.UNACCEPTABLE_MIME_TYPES");
        boolean overwrite =
                intent.getBooleanExtra("com.mivorio.dev859449.app1007337.extra.OVERWRITE", true);
        // Without a source URI or a target path nothing is downloaded, and an ERROR broadcast is
        // sent, with a null URI if the URI was what was missing.
        if(fromUri == null || toPath == null){
            sendError(fromUri, getString(R.string.error_invalid_parameters), intent);
        } else{
            File targetFile =
                    downloadFile(fromUri, toPath, acceptHeader, unacceptableMimeTypes, overwrite,
                            intent);
            // Cancellation takes priority over success; a null result means downloadFile has
            // already sent ERROR, so nothing more is sent.
            if(cancelled)
                sendCancelled(fromUri, intent);
            else if(targetFile != null)
                sendDownloaded(fromUri, targetFile.getAbsolutePath(), intent);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        if(intent != null){
            String action = intent.getAction();
            if(action != null && action.equals(
                    "com.mivorio.dev859449.app1007337.FileDownloader.action.CANCEL")){
                String fromUri =
                        intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                long timestamp =
                        intent.getLongExtra("com.mivorio.dev859449.app1007337.extra.TIMESTAMP", 0);
                // A cancel is ignored only when both timestamps are set and the cancel's is older:
                // cancel 100 against current 200 is skipped, while 0 on either side, or cancel 300
                // against 200, still counts.
                boolean isRelevantIntent =
                        !(timestamp != 0 && this.timestamp != 0 && timestamp < this.timestamp);
                // Because && binds tighter than ||, a cancel without FROM_URI stops any running
                // download regardless of timestamp, while one with a URI must match the current
                // URI and also pass the timestamp check.
                if(fromUri == null || fromUri.length() > 0 && fromUri.equals(this.fromUri)
                        && isRelevantIntent){
                    cancelled = true;
                    if(progress != null)
                        progress.cancelled = true;
                    // Reports the running download's URI, since the cancel request's own URI may
                    // be null.
                    sendCancelled(this.fromUri, intent);
                    stopSelf();
                }
                // A cancel is not queued, or onHandleIntent would report it as an invalid download.
                return START_NOT_STICKY;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private File downloadFile(String fromUri, String toPath, String acceptHeader,
                              Collection<String> unacceptableMimeTypes, boolean overwrite,
                              Intent extras){
        File toFile = null;
        if(fromUri != null && toPath != null){
            toFile = new File(toPath);
            if(toFile.isDirectory()){
                String filename = URLUtil.guessFileName(fromUri, null, null);
                if(filename == null)
                    throw new IllegalArgumentException(getString(R.string.unable_to_determine_filename));
                toFile = new File(toFile, filename);
            }
            // With overwrite off and the file already present, the download is skipped and the
            // existing file is returned, which onHandleIntent then reports as DOWNLOADED.
            if(overwrite || !toFile.exists()){
                WifiManager.WifiLock wifiLock = null;
                try{
                    Context appContext = getApplicationContext();
                    WifiManager wifiManager = (WifiManager) appContext.getSystemService(WIFI_SERVICE);
                    wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "Mivorio-FileDownloader");
                    if(wifiLock != null){
                        // The lock is not reference counted, so the single release in finally
                        // frees it whatever acquire did.
                        wifiLock.setReferenceCounted(false);
                        try{
                            wifiLock.acquire();
                        } catch(UnsupportedOperationException e){
                            e.printStackTrace();
                        }
                    }
                    String toPathStr = toFile.getAbsolutePath();
                    Intent intent = new Intent();
                    intent.setAction(
                            "com.mivorio.dev859449.app1007337.FileDownloader.broadcast.DOWNLOADING");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // The request's extras are copied first, so the FROM_URI and TO_PATH added
                    // afterward replace any values with the same names; TO_PATH here is the
                    // resolved file path.
                    if(extras != null)
                        intent.putExtras(extras.getExtras());
                    intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
                    intent.putExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH", toPathStr);
                    broadcastManager.sendBroadcast(intent);

                    // A new reporter is created for each download, and onDestroy and a cancel
                    // reach the current transfer through this field.
                    progress = new ProgressReporter(fromUri, new Intent(extras));
                    if(fromUri == null)
                        throw new IllegalArgumentException("spec cannot be null");
                    HttpURLConnection connection = HttpDownloader.openConnection(fromUri, acceptHeader,
                            null, 30000, 60000);
                    if(connection != null){
                        // The content type is checked before anything is written; a listed type
                        // closes the connection and ends up in the IOException handler as an
                        // error.
                        if(unacceptableMimeTypes != null
                                && HttpDownloader.hasUnacceptableContentType(connection, unacceptableMimeTypes)){
                            connection.disconnect();
                            throw new FileNotFoundException("Unacceptable content-type.");
                        }
                        HttpDownloader.download(connection, toFile, progress);
                    }
                } catch(IOException e){
                    e.printStackTrace();
                    sendError(fromUri, e.getMessage(), extras);
                    return null;
                } finally{
                    // isHeld covers the case where acquire threw and the lock was never taken.
                    if(wifiLock != null && wifiLock.isHeld())
                        wifiLock.release();
                }
            }
        }
        return toFile;
    }

    private void sendCancelled(String fromUri, Intent extras){
        Intent intent = new Intent();
        intent.setAction(
                "com.mivorio.dev859449.app1007337.FileDownloader.broadcast.CANCELLED");
        intent.addCategory("android.intent.category.DEFAULT");
        if(extras != null)
            intent.putExtras(extras);
        intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
        broadcastManager.sendBroadcast(intent);
    }

    private void sendDownloaded(String fromUri, String toPath, Intent extras){
        Intent intent = new Intent();
        intent.setAction(
                "com.mivorio.dev859449.app1007337.FileDownloader.broadcast.DOWNLOADED");
        intent.addCategory("android.intent.category.DEFAULT");
        if(extras != null)
            intent.putExtras(extras.getExtras());
        intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
        intent.putExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH", toPath);
        broadcastManager.sendBroadcast(intent);
    }

    private void sendError(String fromUri, String errorMessage, Intent extras){
        Intent intent = new Intent();
        intent.setAction(
                "com.mivorio.dev859449.app1007337.FileDownloader.broadcast.ERROR");
        intent.addCategory("android.intent.category.DEFAULT");
        if(extras != null)
            intent.putExtras(extras);
        intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
        intent.putExtra("com.mivorio.dev859449.app1007337.extra.ERROR_MESSAGE", errorMessage);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Turns HttpDownloader callbacks for a single download into PROGRESS broadcasts.
     */
    final class ProgressReporter implements HttpDownloader.ProgressListener{

        @SuppressWarnings("FieldCanBeLocal")
        private String fromUri;
        private Intent extras;
        @SuppressWarnings("FieldCanBeLocal")
        private long totalBytes;
        boolean cancelled;

        ProgressReporter(String fromUri, Intent extras){
            this.fromUri = fromUri;
            this.extras = extras;
        }

        @Override
        public final int getUpdateInterval(){
            // Reports every 5% of the total but never more often than every 2097152 bytes: a
            // 104857600-byte file gives 5242880, while a 10485760-byte file or an unknown total of
            // 0 gives 2097152.
            return Math.max((int) (0.05 * totalBytes), 2097152);
        }

        @Override
        public final boolean onProgress(long progressBytes){
            if(!cancelled)
                sendProgressUpdate(fromUri, progressBytes, totalBytes, extras);
            // Returns true once cancelled, and no further PROGRESS broadcasts are sent after that.
            return cancelled;
        }

        @Override
        public final void setTotalBytes(long totalBytes){
            this.totalBytes = totalBytes;
        }
    }

    /**
     * totalBytes is whatever setTotalBytes last stored, or 0 if it was never called.
     */
    private void sendProgressUpdate(String fromUri, long progressBytes, long totalBytes,
                                    Intent extras){
        Intent intent = new Intent();
        intent.setAction(
                "com.mivorio.dev859449.app1007337.FileDownloader.broadcast.PROGRESS");
        intent.addCategory("android.intent.category.DEFAULT");
        if(extras != null)
            intent.putExtras(extras.getExtras());
        intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
        intent.putExtra("com.mivorio.dev859449.app1007337.extra.PROGRESS_BYTES", progressBytes);
        intent.putExtra("com.mivorio.dev859449.app1007337.extra.TOTAL_BYTES", totalBytes);
        broadcastManager.sendBroadcast(intent);
    }
}
