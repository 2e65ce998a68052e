/*
 * Runs an Android service that keeps the open AudioCacheMap of audio files downloaded from URIs.
 * It starts downloads through FileDownloader, and it saves, loads and updates maps through
 * AudioCacheSaver, AudioCacheLoader and AudioCacheUpdater. Requests arrive as start commands or as
 * direct calls on the bound instance. Replies return as local broadcasts to four inner receivers,
 * registered in onCreate and unregistered in onDestroy; they update the open map, the pending-URI
 * set and the active-download count that keeps the service in the foreground, then announce
 * results as AudioCache broadcasts. A static filename-to-map registry is shared across instances,
 * and change and save timestamps decide when to save.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArraySet;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AudioCacheService extends Service implements AudioCacheApi {
    /**
     * URIs whose download was started here or reported as DOWNLOADING. The set is kept null rather
     * than empty, so every reader checks for null first.
     */
    private Set<String> pendingDownloads;
    /**
     * Number of downloads counted as running. showForeground raises it and onDownloadFinished
     * lowers it, clamping at zero. Reaching zero triggers a save and leaves the foreground.
     */
    private int activeDownloads;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Milliseconds of the last confirmed save and the last change to the open map. Both start at
     * 0, so hasChangedSince stays false until the first status change or load.
     */
    private long lastSaveTime;
    private long lastChangeTime;
    /**
     * Each receiver field is set in onCreate only when it is null, and cleared in onDestroy after
     * unregistering, so one instance never registers the same receiver twice.
     */
    @Nullable
    private AudioCacheSaverReceiver saverReceiver;
    @Nullable
    private FileDownloaderReceiver downloaderReceiver;
    @Nullable
    private AudioCacheLoaderReceiver loaderReceiver;
    @Nullable
    private AudioCacheUpdaterReceiver updaterReceiver;
    /**
     * Name of the cache file whose map is open; it stays empty until openCache first runs.
     * Download and cancel requests carry it so that replies can be matched back to this map.
     */
    @NonNull
    private String currentFilename = "";

    /**
     * Set in onCreate; every outgoing event and every receiver registration goes through it.
     */
    LocalBroadcastManager broadcastManager;

    /**
     * Name of the load in progress. startLoader uses it to drop a second request for the same
     * name. The loader receiver's replies reset it to empty, and so do onCreate and onDestroy.
     */
    @Nullable
    private String loadingFilename;
    /**
     * Name of the save in progress. startSaver ignores another save of the same name until the
     * saver receiver clears this on SAVED, CANCELLED or ERROR.
     */
    @Nullable
    private String savingFilename;
    /**
     * Load to start once the running save replies. Each saver reply starts it and clears it, and
     * startLoader clears it when that name is loaded directly.
     */
    @NonNull
    private String pendingLoadFilename = "";

    /**
     * Registry from cache filename to map, static so it outlives a service instance. putMap
     * creates it lazily as a ConcurrentHashMap. startSaver registers a map under its name before
     * starting the saver.
     */
    @Nullable
    private static Map<String, AudioCacheMap> cacheMaps;

    /**
     * Capacity given to each map made by setCurrent and onCreate.
     */
    static int getMaxItems() {
        return 1024;
    }

    /**
     * Reports deletions done by the map itself. Success becomes a DELETED broadcast, and failure
     * an ERROR broadcast whose message names the path. setCurrent and mergeAndDelete attach it to
     * each map they make current.
     */
    private AudioCacheMap.DeleteListener deleteListener = new AudioCacheMap.DeleteListener() {
        @Override
        public void onDelete(@Nullable String filename, @Nullable String filePath, boolean success) {
            if (success) {
                notifyDeleted(filename, filePath);
            } else {
                notifyErrorFile(filename, getString(R.string.unable_to_delete_file, filePath));
            }
        }
    };
    /**
     * The open map. It is null only after onDestroy, which is why each public accessor falls back
     * to a default (-1, NONE, an empty string or CacheItem.empty()) instead of reaching the map.
     */
    @Nullable
    private AudioCacheMap cache = new AudioCacheMap(1024, deleteListener);
    /**
     * Attached to the open map. Each status change stamps lastChangeTime, so a later saveCurrent
     * writes the map. It then broadcasts STATUS_CHANGE with the state name and key, and forwards
     * the change to listener when one is set.
     */
    private AudioCacheApi.StatusListener statusListener = new AudioCacheApi.StatusListener() {
        @Override
        public void onStatusChanged(@Nullable String key, @NonNull CacheItem.CacheState newStatus) {
            touchLastChange();
            Intent msg = new Intent();
            msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.STATUS_CHANGE");
            msg.addCategory(Intent.CATEGORY_DEFAULT);
            msg.putExtra("com.mivorio.dev859449.app1007337.extra.STATUS", newStatus.name());
            msg.putExtra("com.mivorio.dev859449.app1007337.extra.FILE", key);
            broadcastManager.sendBroadcast(msg);
            if (listener != null) {
                listener.onStatusChanged(key, newStatus);
            }
        }
    };
    private AudioCacheApi.StatusListener listener;

    @Override
    public final int getProgress(@Nullable String fromUri) {
        int progress = -1;
        if (cache != null) {
            progress = cache.getProgress(fromUri);
        }
        return progress;
    }

    /**
     * The setters do nothing while no map is open.
     */
    public final void setProgress(@Nullable String fromUri, int progress) {
        if (cache != null) {
            cache.setProgress(fromUri, progress);
        }
    }

    public final void setProgressAndState(@Nullable String fromUri, int progress, @NonNull CacheItem.CacheState downloadState) {
        if (cache != null) {
            cache.setProgressAndState(fromUri, progress, downloadState);
        }
    }

    public final void setState(@Nullable String fromUri, @NonNull CacheItem.CacheState status) {
        if (cache != null) {
            cache.setState(fromUri, status);
        }
    }

    /**
     * Starts a download with no overwrite and no autoplay intent; see download for the result.
     */
    public final boolean startDownload(@Nullable String fromUri, boolean autoplay) {
        return download(fromUri, false, autoplay, null);
    }

    /**
     * Returns true when the URI is already pending, when a download was just started, or when the
     * file is already cached. Returns false for a null or empty URI, for no open map, or for no
     * network. Example: a URI marked downloaded whose file still exists gets READY and an
     * ALREADY_IN_CACHE broadcast, with no network use.
     */
    public final boolean download(@Nullable String fromUri, boolean overwrite, boolean autoplay, PendingIntent autoplayIntent) {
        if (isPending(fromUri)) {
            return true;
        }
        if (cache != null && fromUri != null && fromUri.length() > 0) {
            // Downloads again when overwrite is asked, when the entry is not marked downloaded, or
            // when it is marked but its local file has gone.
            if (overwrite || !cache.isDownloaded(fromUri) || !new File(cache.getLocalPath(fromUri)).exists()) {
                if (NetworkUtils.isConnected()) {
                    cache.setState(fromUri, CacheItem.CacheState.QUEUED);
                    // The cache directory is made before the path is chosen; mkdirs does nothing
                    // when it already exists.
                    File destDir = new File(cache.getCacheDirectory());
                    destDir.mkdirs();
                    // The chosen path is stored in the map first, so TO_PATH below is read back
                    // from the entry and both sides share one path.
                    String path = cache.createLocalPath(fromUri);
                    cache.setLocalPath(fromUri, path);
                    Intent msg = new Intent(this, FileDownloader.class);
                    msg.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
                    msg.putExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH", cache.getLocalPath(fromUri));
                    msg.putExtra("com.mivorio.dev859449.app1007337.extra.ACCEPT_HEADER", "audio/*");
                    msg.putExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY", autoplay);
                    // The open filename tags the request. The downloader receiver compares it with
                    // currentFilename on reply, and sends results for another file on to
                    // updateDownloaded.
                    msg.putExtra("com.mivorio.dev859449.app1007337.extra.AUDIO_CACHE_FILENAME", currentFilename);
                    msg.putExtra("com.mivorio.dev859449.app1007337.extra.TIMESTAMP", System.currentTimeMillis());
                    if (autoplayIntent != null) {
                        msg.putExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY_INTENT", autoplayIntent);
                    }
                    // The downloader itself is always told not to overwrite. The overwrite
                    // argument only decides, above, whether a download is started.
                    msg.putExtra("com.mivorio.dev859449.app1007337.extra.OVERWRITE", false);
                    ArrayList<String> blocked = new ArrayList<String>();
                    blocked.add("text/html");
                    msg.putStringArrayListExtra("com.mivorio.dev859449.app1007337.extra.UNACCEPTABLE_MIME_TYPES", blocked);
                    // The foreground notification is shown and the active-download count raised
                    // only for a download that is really started.
                    showForeground(notificationBuilder().setContentText("").build());
                    startService(msg);
                    // The URI is marked pending after the request is sent. Until a reply removes
                    // it, the isPending check at the top makes repeat calls return true without a
                    // second download.
                    addPending(fromUri);
                    return true;
                }
            } else {
                // Already downloaded with its file present: only the state changes, and an
                // ALREADY_IN_CACHE broadcast is sent.
                cache.setState(fromUri, CacheItem.CacheState.READY);
                notifyAlreadyCached(fromUri, cache.getLocalPath(fromUri));
                return true;
            }
        }
        return false;
    }

    public final void setDownloaded(@Nullable String fromUri, boolean downloaded) {
        if (cache != null) {
            cache.setDownloaded(fromUri, downloaded);
        }
    }

    @NonNull
    @Override
    public final CacheItem.CacheState getState(@Nullable String fromUri) {
        CacheItem.CacheState state = CacheItem.CacheState.NONE;
        if (cache != null) {
            state = cache.getState(fromUri);
        }
        return state;
    }

    @NonNull
    public final String getCacheDirectory() {
        return cache != null ? cache.getCacheDirectory() : "";
    }

    @NonNull
    public final CacheItem getItem(@Nullable String fromUri) {
        if (cache != null) {
            return cache.getItem(fromUri);
        }
        return CacheItem.empty();
    }

    public final boolean hasItem(@Nullable String fromUri) {
        return cache != null && cache.hasItem(fromUri);
    }

    public final boolean isDownloaded(@Nullable String fromUri) {
        return cache != null && cache.isDownloaded(fromUri);
    }

    /** The full path of a file name in the cache directory. */
    @NonNull
    public final String getFullPath(@NonNull String fileName) {
        return new File(getCacheDirectory(), fileName).getAbsolutePath();
    }

    @NonNull
    public final String getLocalPath(@Nullable String fromUri) {
        return cache != null ? cache.getLocalPath(fromUri) : "";
    }

    @Nullable
    public final String getItemInfo(@Nullable String fromUri) {
        return cache != null ? cache.getItemInfo(fromUri) : "";
    }

    /**
     * Asks the loader to read another cache file and merge it into the open map; the LOADED reply
     * carries MERGE_AND_DELETE and goes to mergeAndDelete. The request is skipped for an empty
     * name, for the open file, and for a name recorded earlier as notfound_<name> in the service's
     * private preferences.
     */
    public final void mergeFrom(@NonNull String filename) {
        if (filename.length() > 0) {
            boolean notfound = false;
            if (filename.length() > 0) {
                SharedPreferences prefs = getSharedPreferences("AudioCacheService", MODE_PRIVATE);
                if (prefs != null) {
                    notfound = prefs.getBoolean("notfound_" + filename, false);
                }
            }
            if (!notfound && !filename.equals(currentFilename)) {
                Intent msg = new Intent(this, AudioCacheLoader.class);
                msg.putExtra("com.mivorio.dev859449.app1007337.extra.FILENAME", filename);
                msg.putExtra("com.mivorio.dev859449.app1007337.extra.MERGE_AND_DELETE", true);
                startService(msg);
            }
        }
    }

    /**
     * Switches the open map to filename. With a file already open, its map is registered and
     * saved, then the new map is made current without merging. With none open yet, setCurrent
     * merges the unnamed map's entries into the new one. Example: openCache("a") on a fresh
     * service merges into "a", and a later openCache("b") saves "a" first. With no map after
     * onDestroy, it goes straight to setCurrent without a save.
     */
    public final void openCache(@NonNull String filename) {
        if (filename.length() > 0) {
            if (cache != null) {
                if (filename.equals(currentFilename)) {
                    return;
                }
                if (currentFilename != null && currentFilename.length() > 0) {
                    putMap(currentFilename, cache);
                    requestSave(currentFilename);
                } else {
                    setCurrent(filename, true);
                    return;
                }
            }
            setCurrent(filename, false);
        }
    }

    /**
     * Only a QUEUED or DOWNLOADING entry is cancelled. The CANCEL request goes to the downloader,
     * and the entry's state changes only when its CANCELLED broadcast arrives.
     */
    public final void cancelDownload(@NonNull String fromUri) {
        if (cache != null && fromUri != null && fromUri.length() > 0) {
            CacheItem.CacheState state = cache.getState(fromUri);
            if (state == CacheItem.CacheState.QUEUED || state == CacheItem.CacheState.DOWNLOADING) {
                Intent msg = new Intent("com.mivorio.dev859449.app1007337.FileDownloader.action.CANCEL", null, this.getApplicationContext(), FileDownloader.class);
                msg.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
                msg.putExtra("com.mivorio.dev859449.app1007337.extra.TIMESTAMP", System.currentTimeMillis());
                msg.putExtra("com.mivorio.dev859449.app1007337.extra.AUDIO_CACHE_FILENAME", currentFilename);
                startService(msg);
            }
        }
    }

    /**
     * Returns true once the network is connected and the URI is marked downloaded in the open map,
     * whether or not a file was found; otherwise false. An existing file is deleted on a
     * FileDeleteTask, and the callback resets the entry to not downloaded and READY. A missing
     * file resets the entry at once, with no DELETED broadcast.
     */
    public final boolean deleteDownload(@NonNull final String fromUri) {
        if (cache != null && fromUri != null && fromUri.length() > 0 && NetworkUtils.isConnected() && cache.isDownloaded(fromUri)) {
            final String localPath = cache.getLocalPath(fromUri);
            if (localPath != null && localPath.length() > 0) {
                File file = new File(localPath);
                if (file.exists()) {
                    // Held here, as onDestroy clears the field before the delete may end.
                    final AudioCacheMap map = cache;
                    FileDeleteTask deleteTask = new FileDeleteTask(new FileDeleteTask.DeleteCallback() {
                        @Override
                        public void onDeleted(boolean success) {
                            if (success) {
                                map.setDownloaded(fromUri, false);
                                map.setState(fromUri, CacheItem.CacheState.READY);
                                notifyDeleted(fromUri, localPath);
                            } else {
                                notifyErrorFile(fromUri, getString(R.string.unable_to_delete_file, localPath));
                            }
                        }
                    });
                    deleteTask.execute(localPath);
                } else {
                    cache.setDownloaded(fromUri, false);
                    cache.setState(fromUri, CacheItem.CacheState.READY);
                }
            }
            return true;
        }
        return false;
    }

    // Saves right away when the service is running, else asks it to save if the cache changed.
    static void saveIfChanged(Context context, AudioCacheService service) {
        // saveCurrent checks the change time too, so both paths skip an unchanged cache.
        if (service != null) {
            service.saveCurrent();
            return;
        }
        Intent intent = new Intent("com.mivorio.dev859449.app1007337.AudioCache.action.SAVE_CACHE", null,
                context.getApplicationContext(), AudioCacheService.class);
        intent.putExtra("com.mivorio.dev859449.app1007337.extra.ONLY_IF_CHANGED", true);
        context.startService(intent);
    }

    /**
     * Records filename under notfound_<name> in the service's private preferences, where mergeFrom
     * reads it to skip that file. apply writes in the background.
     */
    private static void markNotFound(Context context, String filename) {
        if (filename != null && filename.length() > 0) {
            SharedPreferences prefs = context.getSharedPreferences("AudioCacheService", MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putBoolean("notfound_" + filename, true);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Each call counts one more active download. Every call uses the same notification id, so one
     * notification stands for all downloads.
     */
    private void showForeground(Notification notification) {
        activeDownloads++;
        startForeground(R.id.audio_download_notification, notification);
    }

    private void touchLastChange() {
        lastChangeTime = System.currentTimeMillis();
    }

    private void touchLastSave() {
        lastSaveTime = System.currentTimeMillis();
    }

    /**
     * Strictly later, so a change in the same millisecond as a save counts as saved. With both at
     * 0 the result is false.
     */
    private boolean hasChangedSince() {
        return lastChangeTime > lastSaveTime;
    }

    /**
     * Built once and reused, so progress updates in the downloader receiver reshape the same
     * builder. Its channel id matches the channel made in onCreate on Android O and later.
     */
    private NotificationCompat.Builder notificationBuilder() {
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "audio_cache")
                    .setContentTitle(getString(R.string.status_downloading))
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setTicker("")
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setShowWhen(false);
        }
        return notificationBuilder;
    }

    /**
     * The set is created on first use, and removePending drops it again once it is emptied.
     */
    private void addPending(@NonNull String fromUri) {
        if (pendingDownloads == null) {
            pendingDownloads = new ArraySet<>();
        }
        pendingDownloads.add(fromUri);
    }

    final boolean isPending(@Nullable String fromUri) {
        return (pendingDownloads != null && fromUri != null && pendingDownloads.contains(fromUri));
    }

    private void removePending(String fromUri) {
        if (pendingDownloads != null) {
            pendingDownloads.remove(fromUri);
            if (pendingDownloads.isEmpty()) {
                pendingDownloads = null;
            }
        }
    }

    /**
     * Ends one counted download. Example: two started downloads give 2; the first finish leaves 1,
     * and the second reaches 0, which saves the open map if it changed and removes the foreground
     * notification. Clamping keeps an extra finish report from driving the count negative.
     */
    private void onDownloadFinished() {
        activeDownloads--;
        if (activeDownloads <= 0) {
            activeDownloads = 0;
            saveCurrent();
            stopForeground(true);
        }
    }

    /**
     * Outgoing events are local broadcasts with CATEGORY_DEFAULT, and TO_PATH carries the local
     * file path.
     */
    private void notifyAlreadyCached(String fromUri, String toFile) {
        Intent msg = new Intent();
        msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.ALREADY_IN_CACHE");
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH", toFile);
        broadcastManager.sendBroadcast(msg);
    }

    final void notifyDownloaded(String fromUri, String toFile) {
        Intent msg = new Intent();
        msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DOWNLOADED");
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH", toFile);
        broadcastManager.sendBroadcast(msg);
    }

    /**
     * DELETED reuses the TO_PATH key for the path that was removed.
     */
    final void notifyDeleted(String fromUri, String fromPath) {
        Intent msg = new Intent();
        msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DELETED");
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH", fromPath);
        broadcastManager.sendBroadcast(msg);
    }

    final void notifyErrorFile(String fromUri, String message) {
        Intent msg = new Intent();
        msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.ERROR");
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.ERROR_MESSAGE", message);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.FILE", fromUri);
        broadcastManager.sendBroadcast(msg);
    }

    /**
     * A generic error: the FILE extra is empty and no message is attached. It is used for saver
     * and loader failures, and for downloader errors that carry no text.
     */
    final void notifyError() {
        Intent msg = new Intent();
        msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.ERROR");
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.FILE", "");
        broadcastManager.sendBroadcast(msg);
    }

    final void notifyLoaded(String fromFile) {
        Intent msg = new Intent();
        msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.LOADED");
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.FILENAME", fromFile);
        broadcastManager.sendBroadcast(msg);
    }

    final void notifyCancelled(String fromFile) {
        Intent msg = new Intent();
        msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.CANCELLED");
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.FILENAME", fromFile);
        broadcastManager.sendBroadcast(msg);
    }

    /**
     * Returns the part after the last '/', or after the last '\' when there is no '/'. Examples:
     * "/data/a/song.mp3" gives "song.mp3", "dir\b.mp3" gives "b.mp3", "song" stays "song", and
     * null gives "".
     */
    static String fileNameOf(@Nullable String path) {
        if (path == null) {
            return "";
        }
        int slashAt = path.lastIndexOf('/');
        if (slashAt < 0) {
            slashAt = path.lastIndexOf('\\');
        }
        if (slashAt >= 0) {
            return path.substring(slashAt + 1);
        }
        return path;
    }

    /**
     * Starts the loader for filename unless that name is already loading. loadingFilename is set
     * before the start, so a repeat request in the meantime is dropped.
     */
    final void startLoader(@Nullable String filename) {
        if (filename != null && filename.length() > 0 && !filename.equals(loadingFilename)) {
            Intent request = new Intent(this, AudioCacheLoader.class);
            request.putExtra("com.mivorio.dev859449.app1007337.extra.FILENAME", filename);
            loadingFilename = filename;
            startService(request);
            if (filename.equals(pendingLoadFilename)) {
                pendingLoadFilename = "";
            }
        }
    }

    /**
     * Registers data under filename before starting the saver as a foreground service, so the map
     * can be found through getMap by that name. A second save of the same name is ignored until
     * the first one replies.
     */
    private void startSaver(@Nullable String filename, @Nullable AudioCacheMap data) {
        if (filename != null && filename.length() > 0 && data != null && !filename.equals(savingFilename)) {
            Intent request = new Intent(this, AudioCacheSaver.class);
            putMap(filename, data);
            request.putExtra("com.mivorio.dev859449.app1007337.extra.FILENAME", filename);
            savingFilename = filename;
            ContextCompat.startForegroundService(this, request);
        }
    }

    /**
     * Always saves the open map, under whatever name is given.
     */
    private void requestSave(@Nullable String filename) {
        startSaver(filename, cache);
    }

    /**
     * Makes filename's map current. With none registered, an empty map is registered and the
     * loader is started; its LOADED reply calls back here with restore true. With one registered,
     * the listeners are rebound, and on restore the open map's entries are merged into it when it
     * is a different object. currentFilename is set last, and the loader's reply is compared with
     * it when it arrives.
     */
    private void setCurrent(@NonNull String filename, boolean restore) {
        AudioCacheMap itemMap = getMap(filename);
        if (itemMap == null) {
            cache = new AudioCacheMap(getMaxItems(), deleteListener);
            cache.statusListener = statusListener;
            putMap(filename, cache);
            startLoader(filename);
        } else {
            itemMap.deleteListener = deleteListener;
            itemMap.statusListener = statusListener;
            if (restore && cache != null && itemMap != cache) {
                itemMap.merge(cache);
            }
            cache = itemMap;
        }
        currentFilename = filename;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Sets up the broadcast manager, the notification channel on Android O and later, and the open
     * map, then registers the four receivers. The channel has low importance and shows no
     * lock-screen content, badge, lights or vibration. Each receiver is registered only if its
     * field is null, and registering the saver and loader resets the names of saves and loads in
     * flight.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        notificationManager = (NotificationManager) getSystemService( NOTIFICATION_SERVICE );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("audio_cache",
                    getString(R.string.audio_manager_notification_channel), NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setShowBadge(false);
            channel.enableLights(false);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
        // Replaces a missing map, or the shared AudioCacheMap.EMPTY, with a fresh one before the
        // status listener is attached.
        if (cache == null || cache == AudioCacheMap.EMPTY) {
            cache = new AudioCacheMap(getMaxItems(), deleteListener);
        }
        cache.statusListener = statusListener;
        if (downloaderReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.DOWNLOADED");
            filter.addAction("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.DOWNLOADING");
            filter.addAction("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.PROGRESS");
            filter.addAction("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.CANCELLED");
            filter.addAction("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            downloaderReceiver = new FileDownloaderReceiver();
            if (downloaderReceiver != null) {
                broadcastManager.registerReceiver(downloaderReceiver, filter);
            }
        }
        if (saverReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev859449.app1007337.AudioCacheSaver.broadcast.SAVED");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCacheSaver.broadcast.CANCELLED");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCacheSaver.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            saverReceiver = new AudioCacheSaverReceiver();
            if (saverReceiver != null) {
                broadcastManager.registerReceiver(saverReceiver, filter);
                savingFilename = "";
            }
        }
        if (loaderReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev859449.app1007337.AudioCacheLoader.broadcast.LOADED");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCacheLoader.broadcast.FILE_NOT_FOUND");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCacheLoader.broadcast.CANCELLED");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCacheLoader.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            loaderReceiver = new AudioCacheLoaderReceiver();
            if (loaderReceiver != null) {
                broadcastManager.registerReceiver(loaderReceiver, filter);
                loadingFilename = "";
            }
        }
        if (updaterReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev859449.app1007337.AudioCacheUpdater.broadcast.SAVED");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCacheUpdater.broadcast.CANCELLED");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCacheUpdater.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            updaterReceiver = new AudioCacheUpdaterReceiver();
            if (updaterReceiver != null) {
                broadcastManager.registerReceiver(updaterReceiver, filter);
            }
        }
    }

    /**
     * Dispatches on the action. SAVE_CACHE and LOAD_CACHE fall back to the open file name when
     * none is given, and SAVE_CACHE with ONLY_IF_CHANGED saves only after a change. START and
     * SET_ITEM do nothing beyond bringing the service up. START_NOT_STICKY keeps the system from
     * recreating the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (action.equals("com.mivorio.dev859449.app1007337.AudioCache.action.START")) {

        } else if (action.equals("com.mivorio.dev859449.app1007337.AudioCache.action.SAVE_CACHE")) {
            String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
            if ((filename == null || filename.length() == 0) && currentFilename != null && currentFilename.length() > 0) {
                filename = currentFilename;
            }
            boolean onlyIfChanged = intent.getBooleanExtra("com.mivorio.dev859449.app1007337.extra.ONLY_IF_CHANGED", false);
            if (!onlyIfChanged || hasChangedSince()) {
                requestSave(filename);
            }
        } else if (action.equals("com.mivorio.dev859449.app1007337.AudioCache.action.LOAD_CACHE")) {
            String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
            if ((filename == null || filename.length() == 0) && currentFilename != null && currentFilename.length() > 0) {
                filename = currentFilename;
            }
            startLoader(filename);
        } else if (action.equals("com.mivorio.dev859449.app1007337.AudioCache.action.SET_ITEM")) {

        } else if (action.equals("com.mivorio.dev859449.app1007337.AudioCache.action.DOWNLOAD")) {
            // DOWNLOAD passes its extras straight to download; a missing FROM_URI makes it return
            // false, and likewise for DELETE below.
            download(intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI"), intent.getBooleanExtra("com.mivorio.dev859449.app1007337.extra.OVERWRITE", false), intent.getBooleanExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY", false), intent.getParcelableExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY_INTENT"));
        } else if (action.equals("com.mivorio.dev859449.app1007337.AudioCache.action.DELETE")) {
            deleteDownload(intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new ServiceBinder wrapping this instance.
        return new ServiceBinder<AudioCacheService>(this);
    }

    @Override
    public boolean onUnbind (Intent intent) {
        // Returning true makes the system call onRebind when clients bind again.
        return true;
    }

    /**
     * Unregisters the receivers first, so late replies no longer reach this instance. It then
     * saves the open map if it changed, while cache is still set, and finally detaches the
     * listeners and drops the map. The static registry keeps any maps already put into it.
     */
    @Override
    public void onDestroy() {
        if (downloaderReceiver != null) {
            broadcastManager.unregisterReceiver(downloaderReceiver);
            downloaderReceiver = null;
        }
        if (saverReceiver != null) {
            broadcastManager.unregisterReceiver(saverReceiver);
            saverReceiver = null;
            savingFilename = "";
        }
        if (loaderReceiver != null) {
            broadcastManager.unregisterReceiver(loaderReceiver);
            loaderReceiver = null;
            loadingFilename = "";
        }
        if (updaterReceiver != null) {
            broadcastManager.unregisterReceiver(updaterReceiver);
            updaterReceiver = null;
        }
        saveCurrent();
        if (cache != null) {
            cache.statusListener = null;
            cache.deleteListener = null;
        }
        cache = null;
        super.onDestroy();
    }

    /**
     * A null map removes the name; a null or empty name does nothing.
     */
    public static void putMap(@Nullable String filename, @Nullable AudioCacheMap data) {
        if (filename != null && filename.length() > 0) {
            if (cacheMaps == null) {
                cacheMaps = new ConcurrentHashMap<>();
            }
            if (cacheMaps != null) {
                if (data != null) {
                    cacheMaps.put(filename, data);
                } else {
                    cacheMaps.remove(filename);
                }
            }
        }
    }

    /**
     * Returns null for a null or empty name, before any putMap, or for an unknown name.
     */
    public static AudioCacheMap getMap(@Nullable String filename) {
        if (filename != null && filename.length() > 0 && cacheMaps != null) {
            return cacheMaps.get(filename);
        }
        return null;
    }

    /**
     * Writes the open map under currentFilename only when it changed since the last confirmed
     * save. startSaver drops an empty name.
     */
    private void saveCurrent() {
        if (hasChangedSince()) {
            startSaver(currentFilename, cache);
        }
    }

    /**
     * Forwards a finished download for a cache file that is not open to AudioCacheUpdater, started
     * as a foreground service. The downloader broadcast's extras are copied first, including
     * AUTOPLAY and AUTOPLAY_INTENT, then the filename, key and path are set. Nothing is sent if
     * any of the three is null or empty.
     */
    private void updateDownloaded(String filename, String fromUri, String toPath, Intent cause) {
        if (filename != null && !filename.isEmpty() && fromUri != null && !fromUri.isEmpty() && toPath != null && !toPath.isEmpty()) {
            Intent intent = new Intent("com.mivorio.dev859449.app1007337.AudioCacheUpdater.action.SET_DOWNLOADED", null, this.getApplicationContext(), AudioCacheUpdater.class);
            if (cause != null) {
                intent.putExtras(cause.getExtras());
            }
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.AUDIO_CACHE_FILENAME", filename);
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.KEY", fromUri);
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.PATH", toPath);
            ContextCompat.startForegroundService(this, intent);
        }
    }

    /**
     * Handles replies from AudioCacheSaver, ignoring any whose filename is not the save in flight.
     * Each outcome clears savingFilename and starts a deferred load. Only SAVED stamps the save
     * time, so after CANCELLED or ERROR hasChangedSince stays true and the next saveCurrent tries
     * again.
     */
    public class AudioCacheSaverReceiver extends BroadcastReceiver {
        public AudioCacheSaverReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mivorio.dev859449.app1007337.AudioCacheSaver.broadcast.SAVED".equals(action)) {
                String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
                if (filename != null && filename.equals(savingFilename)) {
                    touchLastSave();
                    notifySaved(filename);
                    savingFilename = "";
                    if (pendingLoadFilename != null && pendingLoadFilename.length() > 0) {
                        startLoader(pendingLoadFilename);
                        pendingLoadFilename = "";
                    }
                }
            } else if ("com.mivorio.dev859449.app1007337.AudioCacheSaver.broadcast.CANCELLED".equals(action)) {
                String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
                if (filename != null && filename.equals(savingFilename)) {
                    notifyCancelled(filename);
                    savingFilename = "";
                    if (pendingLoadFilename != null && pendingLoadFilename.length() > 0) {
                        startLoader(pendingLoadFilename);
                        pendingLoadFilename = "";
                    }
                }
            } else if ("com.mivorio.dev859449.app1007337.AudioCacheSaver.broadcast.ERROR".equals(action)) {
                String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
                if (filename != null && filename.equals(savingFilename)) {
                    notifyError();
                    savingFilename = "";
                    if (pendingLoadFilename != null && pendingLoadFilename.length() > 0) {
                        startLoader(pendingLoadFilename);
                        pendingLoadFilename = "";
                    }
                }
            }
        }

        private void notifySaved(String filename) {
            Intent msg = new Intent();
            msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.SAVED");
            msg.addCategory(Intent.CATEGORY_DEFAULT);
            msg.putExtra("com.mivorio.dev859449.app1007337.extra.FILENAME", filename);
            broadcastManager.sendBroadcast(msg);
        }
    }

    /**
     * Handles replies from AudioCacheLoader. A merge reply (MERGE_AND_DELETE) goes to
     * mergeAndDelete on LOADED, records the file as not found on FILE_NOT_FOUND, and is ignored on
     * ERROR. A plain LOADED is applied only for the open file, whatever loadingFilename holds.
     * CANCELLED, plain FILE_NOT_FOUND and plain ERROR act only when the name is the load in
     * flight.
     */
    public class AudioCacheLoaderReceiver extends BroadcastReceiver {
        public AudioCacheLoaderReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mivorio.dev859449.app1007337.AudioCacheLoader.broadcast.LOADED".equals(action)) {
                String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
                if (filename != null && filename.length() > 0) {
                    boolean merge = intent.getBooleanExtra("com.mivorio.dev859449.app1007337.extra.MERGE_AND_DELETE", false);
                    if (merge) {
                        if (mergeAndDelete(filename)) {
                            touchLastChange();
                            notifyLoaded(filename);
                        }
                    } else if (filename.equals(currentFilename)) {
                        // Passing restore as true merges entries gathered while loading into the
                        // loaded map, and the change stamp makes the next saveCurrent write the
                        // result.
                        setCurrent(filename, true);
                        if (filename.equals(pendingLoadFilename)) {
                            pendingLoadFilename = "";
                        }
                        touchLastChange();
                        notifyLoaded(filename);
                        loadingFilename = "";
                    }
                }
            } else if ("com.mivorio.dev859449.app1007337.AudioCacheLoader.broadcast.CANCELLED".equals(action)) {
                String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
                if (filename != null && filename.equals(loadingFilename)) {
                    notifyCancelled(filename);
                    loadingFilename = "";
                }
            } else if ("com.mivorio.dev859449.app1007337.AudioCacheLoader.broadcast.FILE_NOT_FOUND".equals(action)) {
                String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
                boolean merge = intent.getBooleanExtra("com.mivorio.dev859449.app1007337.extra.MERGE_AND_DELETE", false);
                if (merge) {
                    markNotFound(AudioCacheService.this, filename);
                } else if (filename != null && filename.equals(loadingFilename)) {
                    notifyError();
                    loadingFilename = "";
                }
            } else if ("com.mivorio.dev859449.app1007337.AudioCacheLoader.broadcast.ERROR".equals(action)) {
                String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
                boolean merge = intent.getBooleanExtra("com.mivorio.dev859449.app1007337.extra.MERGE_AND_DELETE", false);
                if (!merge && filename != null && filename.equals(loadingFilename)) {
                    notifyError();
                    loadingFilename = "";
                }
            }
        }
    }

    /**
     * Makes the merged file's map current and retires that file. Example: with "main" open,
     * mergeFrom("old") leads here. The map loaded for "old" receives the open map's entries,
     * becomes current and is registered as "main". The "old" file in the app's private files is
     * deleted in the background, notfound_old is recorded, and "old" leaves the registry. Returns
     * false for an empty name, the open name, or no registered map.
     */
    private boolean mergeAndDelete(String filename) {
        if (filename != null && filename.length() > 0 && !filename.equals(currentFilename)) {
            AudioCacheMap mergeMap = getMap(filename);
            if (mergeMap != null) {
                if (mergeMap != null) {
                    mergeMap.deleteListener = deleteListener;
                    mergeMap.statusListener = statusListener;
                    if (mergeMap != cache && cache != null) {
                        mergeMap.merge(cache);
                    }
                    cache = mergeMap;
                    putMap(currentFilename, cache);
                }
                // getFileStreamPath resolves the name inside the app's private files directory;
                // the delete result is not used.
                File fsDB = getFileStreamPath(filename);
                String fullPath = fsDB.getAbsolutePath();
                if (fsDB.exists()) {
                    FileDeleteTask deleteDBTask = new FileDeleteTask(new FileDeleteTask.DeleteCallback() {
                        @Override
                        public void onDeleted(boolean success) {
                        }
                    });
                    deleteDBTask.execute(fullPath);
                }
                // Recorded so that mergeFrom never asks for this file again.
                markNotFound(AudioCacheService.this, filename);
                if (filename != null && filename.length() > 0 && cacheMaps != null) {
                    cacheMaps.remove(filename);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles FileDownloader replies. Each event acts when it is tagged with the open file or when
     * its URI is already in the open map. Only events tagged with the open file, or for a pending
     * URI, end a counted download.
     */
    public class FileDownloaderReceiver extends BroadcastReceiver {
        public FileDownloaderReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String audioCacheFilename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.AUDIO_CACHE_FILENAME");
            // True when the download was requested while this same file was open.
            boolean currentAudioCache = audioCacheFilename != null && audioCacheFilename.equals(currentFilename);
            if ("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.DOWNLOADING".equals(action)) {
                String fromUri = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                // DOWNLOADING also marks the URI pending, so isPending holds for it until a later
                // reply removes it.
                if (fromUri != null && fromUri.length() > 0 && (currentAudioCache || cache.hasItem(fromUri))) {
                    String toFile = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH");
                    cache.setState(fromUri, CacheItem.CacheState.DOWNLOADING);
                    addPending(fromUri);
                    notifyStarted(fromUri, toFile);
                }
            }
            // The entry is marked downloaded, autoplay fires if it was asked for, and a DOWNLOADED
            // broadcast follows.
            if ("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.DOWNLOADED".equals(action)) {
                String fromUri = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUri != null && fromUri.length() > 0) {
                    if (currentAudioCache || cache.hasItem(fromUri)) {
                        String toFile = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH");
                        cache.setDownloaded(fromUri, true);
                        cache.setState(fromUri, CacheItem.CacheState.DOWNLOADED);
                        boolean doAutoPlay = intent.getBooleanExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY", false);
                        if (doAutoPlay) {
                            PendingIntent autoPlayIntent = intent.getParcelableExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY_INTENT");
                            if (autoPlayIntent != null) {
                                try {
                                    // A cancelled autoplay intent is ignored.
                                    autoPlayIntent.send();
                                } catch (PendingIntent.CanceledException ex) {
                                }
                            }
                        }
                        // Read before removePending, which would make isPending false.
                        boolean countThis = currentAudioCache || isPending(fromUri);
                        removePending(fromUri);
                        notifyDownloaded(fromUri, toFile);
                        if (countThis) {
                            onDownloadFinished();
                        }
                    }
                    // A download for a file other than the open one also has its stored map
                    // updated through the updater, even when the URI was in the open map.
                    if (!currentAudioCache) {
                        String toFile = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH");
                        updateDownloaded(audioCacheFilename, fromUri, toFile, intent);
                    }
                }
            } else if ("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.PROGRESS".equals(action)) {
                String fromUri = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUri != null && fromUri.length() > 0 && (currentAudioCache || cache.hasItem(fromUri))) {
                    // Byte counts default to 0. The notification shows the file part of TO_PATH
                    // and is reposted under the foreground id, so it replaces the current one.
                    long contentLength = intent.getLongExtra("com.mivorio.dev859449.app1007337.extra.TOTAL_BYTES", 0);
                    long progressBytes = intent.getLongExtra("com.mivorio.dev859449.app1007337.extra.PROGRESS_BYTES", 0);
                    String toFile = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH");
                    String fileName = "";
                    if (toFile != null) {
                        fileName = AudioCacheService.fileNameOf(toFile);
                    }
                    Notification notification = notificationBuilder()
                            .setContentText(fileName)
                            .setProgress((int) contentLength, (int) progressBytes, false)
                            .build();
                    notificationManager.notify(R.id.audio_download_notification, notification);
                }
            } else if ("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.CANCELLED".equals(action)) {
                String fromUri = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUri != null && fromUri.length() > 0 && (currentAudioCache || cache.hasItem(fromUri))) {
                    // The entry becomes CANCELLED, and a counted download also ends.
                    cache.setState(fromUri, CacheItem.CacheState.CANCELLED);
                    if (currentAudioCache || isPending(fromUri)) {
                        removePending(fromUri);
                        onDownloadFinished();
                    }
                }
            } else if ("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.ERROR".equals(action)) {
                String fromUri = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUri != null && fromUri.length() > 0 && (currentAudioCache || cache.hasItem(fromUri))) {
                    cache.setState(fromUri, CacheItem.CacheState.ERROR);
                    // The downloader's message is forwarded when present; otherwise the generic
                    // error is sent.
                    String errorMessage = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.ERROR_MESSAGE");
                    if (errorMessage != null && errorMessage.length() > 0) {
                        notifyError(fromUri, errorMessage);
                    } else {
                        // Qualified because the inner notifyError(String, String) hides the outer
                        // method of the same name.
                        AudioCacheService.this.notifyError();
                    }
                    if (currentAudioCache || isPending(fromUri)) {
                        removePending(fromUri);
                        onDownloadFinished();
                    }
                }
            }
        }

        private void notifyStarted(String fromUri, String toFile) {
            Intent msg = new Intent();
            msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DOWNLOADING");
            msg.addCategory(Intent.CATEGORY_DEFAULT);
            msg.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", fromUri);
            msg.putExtra("com.mivorio.dev859449.app1007337.extra.TO_PATH", toFile);
            broadcastManager.sendBroadcast(msg);
        }

        private void notifyError(String fromUri, String message) {
            Intent msg = new Intent();
            msg.setAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.ERROR");
            msg.addCategory(Intent.CATEGORY_DEFAULT);
            msg.putExtra("com.mivorio.dev859449.app1007337.extra.ERROR_MESSAGE", message);
            msg.putExtra("com.mivorio.dev859449.app1007337.extra.FILE", fromUri);
            broadcastManager.sendBroadcast(msg);
        }
    }

    /**
     * Handles AudioCacheUpdater replies for downloads written into a cache file that is not open.
     * SAVED fires the autoplay intent if asked and always sends DOWNLOADED. Every outcome ends a
     * counted download only when the URI is pending.
     */
    public class AudioCacheUpdaterReceiver extends BroadcastReceiver {
        public AudioCacheUpdaterReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mivorio.dev859449.app1007337.AudioCacheUpdater.broadcast.SAVED".equals(action)) {
                String uri = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.KEY");
                if (uri != null && uri.length() > 0) {
                    String path = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.PATH");
                    boolean doAutoPlay = intent.getBooleanExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY", false);
                    if (doAutoPlay) {
                        PendingIntent autoPlayIntent = intent.getParcelableExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY_INTENT");
                        if (autoPlayIntent != null) {
                            try {
                                autoPlayIntent.send();
                            } catch (PendingIntent.CanceledException ex) {
                            }
                        }
                    }
                    if (isPending(uri)) {
                        removePending(uri);
                        notifyDownloaded(uri, path);
                        onDownloadFinished();
                    } else {
                        notifyDownloaded(uri, path);
                    }
                }
            } else if ("com.mivorio.dev859449.app1007337.AudioCacheUpdater.broadcast.CANCELLED".equals(action)) {
                String uri = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.KEY");
                if (uri != null && uri.length() > 0) {
                    if (isPending(uri)) {
                        removePending(uri);
                        onDownloadFinished();
                    }
                }
            } else if ("com.mivorio.dev859449.app1007337.AudioCacheUpdater.broadcast.ERROR".equals(action)) {
                String uri = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.KEY");
                if (uri != null && uri.length() > 0) {
                    if (isPending(uri)) {
                        removePending(uri);
                        onDownloadFinished();
                    }
                }
            }
        }
    }
}
