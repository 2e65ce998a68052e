/*
 * Runs playlist work on a worker thread: LOAD reads a stored playlist with Playlist.Serializer and
 * rejects it when older than a maximum age, EXPAND rebuilds the current playlist from four
 * string-array resources with Playlist.Expander and can save the result, and SAVE writes the
 * current playlist. Each step records a PlaylistStatus in private shared preferences, which the
 * static getStatus helpers read, and reports its outcome with a local broadcast. The static
 * currentPlaylist links the actions, since EXPAND and SAVE use whatever LOAD, EXPAND or
 * setCurrentPlaylist left there. CANCEL is handled in onStartCommand, flagging the running loader
 * or expander.
 */
package com.mivorio.dev859449.app1007337;

import android.app.IntentService;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Podcast_1585073095_b173bd694b_PlaylistManager extends IntentService {
    // Actions
    private static final String ACTION_PREFIX = "com.mivorio.dev859449.app1007337.Podcast_1585073095_b173bd694b.PlaylistManager.";
    /**
     * Actions are compared with equals in onHandleIntent and onStartCommand, so senders must use
     * these exact strings.
     */
    private static final String ACTION_LOAD = ACTION_PREFIX + "action.LOAD";
    private static final String ACTION_SAVE = ACTION_PREFIX + "action.SAVE";
    private static final String ACTION_EXPAND = ACTION_PREFIX + "action.EXPAND";
    private static final String ACTION_CANCEL = ACTION_PREFIX + "action.CANCEL";
    // Intent extra data
    private static final String EXTRA_PREFIX = "com.mivorio.dev859449.app1007337.PlaylistManager.";
    private static final String DATA_FILENAME = EXTRA_PREFIX + "extra.FILENAME";
    private static final String DATA_FILES_RES_ID = EXTRA_PREFIX + "extra.FILES_RES_ID";
    private static final String DATA_TITLES_RES_ID = EXTRA_PREFIX + "extra.TITLES_RES_ID";
    private static final String DATA_DESCRIPTIONS_RES_ID = EXTRA_PREFIX + "extra.DESCRIPTIONS_RES_ID";
    private static final String DATA_TRACK_TYPES_RES_ID = EXTRA_PREFIX + "extra.TRACK_TYPES_RES_ID";
    private static final String DATA_STATUS = EXTRA_PREFIX + "extra.STATUS";
    private static final String DATA_PLAYLIST_ID = EXTRA_PREFIX + "extra.PLAYLIST_ID";
    /**
     * Absent, this falls back to DEFAULT_MAX_PLAYLIST_AGE_MILLISECS; zero or a negative value
     * turns the age check in loadPlaylist off.
     */
    private static final String DATA_MAX_AGE_MILLISECS = EXTRA_PREFIX + "extra.MAX_AGE_MILLISECS";
    private static final String DATA_SAVE_AFTER_EXPANDING = EXTRA_PREFIX + "extra.SAVE_AFTER_EXPANDING";
    // Broadcast actions
    private static final String BROADCAST_ACTION_PREFIX = ACTION_PREFIX + "broadcast.";
    private static final String BROADCAST_ACTION_LOADED = BROADCAST_ACTION_PREFIX + "PLAYLIST_LOADED";
    private static final String BROADCAST_ACTION_SAVED = BROADCAST_ACTION_PREFIX + "PLAYLIST_SAVED";
    private static final String BROADCAST_ACTION_EXPANDED = BROADCAST_ACTION_PREFIX + "PLAYLIST_EXPANDED";
    private static final String BROADCAST_ACTION_NOT_LOADED = BROADCAST_ACTION_PREFIX + "PLAYLIST_NOT_LOADED";
    private static final String BROADCAST_ACTION_ERROR = BROADCAST_ACTION_PREFIX + "ERROR";
    // Shared preferences
    private static final String SHARED_PREFERENCES_NAME = ACTION_PREFIX.substring(0, ACTION_PREFIX.length() - 1);
    private static final String PREF_STATUS = "STATUS";
    /**
     * Returned by getStatus when nothing has been stored yet.
     */
    private static PlaylistStatus DEFAULT_STATUS = PlaylistStatus.UNKNOWN;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day; this int product is well below 2,147,483,647,
     * so it does not overflow before widening to long.
     */
    private static final long DEFAULT_MAX_PLAYLIST_AGE_MILLISECS = 1000 * 60 * 60 * 24;

    /**
     * Static, so it outlives each service instance and is still there when the service is started
     * again for the next intent.
     */
    private static Playlist currentPlaylist;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Holds the serializer for both loading and saving; volatile so onStartCommand and onDestroy
     * on the main thread see the object the worker is using when they cancel it.
     */
    private volatile Playlist.Serializer loader;
    private volatile Playlist.Expander expander;
    /**
     * Only onStartCommand sets this, and only to true, so once cancelled every later load or
     * expand handled by this instance reports cancellation.
     */
    private volatile boolean cancelled;
    // Last status set by this service
    private volatile PlaylistStatus status = PlaylistStatus.UNKNOWN;

    /**
     * The max age of 0L turns staleness checking off, so a stored playlist loads as FRESH whatever
     * its timestamp.
     */
    static Intent createLoadIntent(Context context, String fileName) {
        Intent intent = new Intent(ACTION_LOAD, null, context, Podcast_1585073095_b173bd694b_PlaylistManager.class);
        intent.putExtra(DATA_FILENAME, fileName);
        intent.putExtra(DATA_MAX_AGE_MILLISECS, 0L);
        return intent;
    }

    public Podcast_1585073095_b173bd694b_PlaylistManager() {
        super("Podcast_1585073095_b173bd694b_PlaylistManager");
    }

    /**
     * Returns the loaded playlist, or null when it is stale, missing, unreadable or cancelled; the
     * status becomes FRESH, STALE, NOT_FOUND or ERROR_LOADING, and stays unchanged on cancel.
     */
    private Playlist loadPlaylist(String fileName, long maxAgeMillis) {
        Playlist loadedPlaylist = null;
        // Stored in the field before loading starts so a cancel arriving mid-load can reach this
        // serializer.
        loader = new Playlist.Serializer();

        if (loader != null) {
            PlaylistStatus newStatus;

            try {
                // Taken before the load, so time spent reading the file does not add to the
                // playlist's age.
                long currentTimeMillis = System.currentTimeMillis();
                loader.load(this, fileName);
                boolean cancelledOrFailed = loader.isCancelled() || (loader.state == Playlist.Serializer.State.FAILED);
                if (!cancelledOrFailed) {
                    long playlistAge = currentTimeMillis - loader.timestamp;
                    // E.g. maxAge 86,400,000 and a timestamp 90,000,000 ms old gives age
                    // 90,000,000 > max, so STALE; a timestamp in the future gives a negative age,
                    // also STALE; maxAge 0 skips both tests.
                    if ((maxAgeMillis > 0) && (playlistAge < 0 || playlistAge > maxAgeMillis)) {
                        // Playlist is out-of-date
                        setStatus(PlaylistStatus.STALE);
                        return null;
                    } else {
                        loadedPlaylist = new Playlist(loader, this);
                        setStatus(PlaylistStatus.FRESH);
                        // AudioService is told before onHandleIntent sends the LOADED broadcast.
                        AudioService.playlistLoaded(loadedPlaylist);
                    }
                } else if (loader.state == Playlist.Serializer.State.FAILED) {
                    setStatus(PlaylistStatus.ERROR_LOADING);
                }
                // Returns null on cancel without changing the status, so the caller's cancel check
                // decides the outcome.
                return loadedPlaylist;
            } catch (FileNotFoundException e) {
                // Caught before IOException because FileNotFoundException extends it; Java rejects
                // the reverse order.
                newStatus = PlaylistStatus.NOT_FOUND;
            } catch (IOException e) {
                e.printStackTrace();
                newStatus = PlaylistStatus.ERROR_LOADING;
            }

            // Reached only from the two catch blocks; normal paths return inside the try.
            setStatus(newStatus);
        }

        return loadedPlaylist;
    }

    /**
     * Reads the stored status rather than the instance field, so it answers even when the service
     * is not running; a status stays stored until the next setStatus.
     */
    static PlaylistStatus getStatus(ContextWrapper contextWrapper) {
        PlaylistStatus status = DEFAULT_STATUS;

        SharedPreferences sharedPreferences = contextWrapper.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            if (sharedPreferences.contains(PREF_STATUS)) {
                // valueOf throws IllegalArgumentException if the stored string is not a
                // PlaylistStatus name; setStatus always writes name(), which keeps them matching.
                status = PlaylistStatus.valueOf(sharedPreferences.getString(PREF_STATUS, DEFAULT_STATUS.name()));
            }
        }

        return status;
    }

    static void setCurrentPlaylist(Playlist playlist) {
        currentPlaylist = playlist;
    }

    static Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    static boolean isExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = getStatus(contextWrapper);
        return (status == PlaylistStatus.EXPANDING);
    }

    static boolean isLoadingOrExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = getStatus(contextWrapper);
        return (status == PlaylistStatus.LOADING || status == PlaylistStatus.EXPANDING);
    }

    static boolean isSavingOrExpanding(ContextWrapper contextWrapper) {
        PlaylistStatus status = getStatus(contextWrapper);
        return (status == PlaylistStatus.SAVING || status == PlaylistStatus.EXPANDING);
    }

    public static String getActionPrefix() {
        return ACTION_PREFIX;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onDestroy() {
        // While saving, the loader is left alone so a save in progress is not marked cancelled;
        // otherwise a pending or running loader is cancelled by setting its state.
        if (status != PlaylistStatus.SAVING) {
            if (loader != null && (loader.state == Playlist.Serializer.State.PENDING || loader.state == Playlist.Serializer.State.RUNNING)) {
                loader.state = Playlist.Serializer.State.CANCELLED;
            }
        }
        // A pending or running expander is cancelled through its own cancel() rather than by a
        // state write.
        if (expander != null && (expander.state == Playlist.Expander.State.PENDING || expander.state == Playlist.Expander.State.RUNNING)) {
            expander.cancel();
        }

        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            Intent broadcastIntent;
            final String action = intent.getAction();
            if (ACTION_LOAD.equals(action)) {
                // Set first so getStatus callers see LOADING for the whole read.
                setStatus(PlaylistStatus.LOADING);
                final String fileName = intent.getStringExtra(DATA_FILENAME);
                long maxAgeMillis = intent.getLongExtra(DATA_MAX_AGE_MILLISECS, DEFAULT_MAX_PLAYLIST_AGE_MILLISECS);
                if (fileName != null && !"".equals(fileName)) {
                    Playlist loadedPlaylist = loadPlaylist(fileName, maxAgeMillis);
                    // Cancellation is checked before the result, so a cancel wins even when a
                    // playlist was loaded; the ERROR broadcast then carries CANCELLED_LOADING.
                    if (cancelled || (loader != null && loader.isCancelled())
                            || (expander != null && expander.isCancelled())) {
                        setStatus(PlaylistStatus.CANCELLED_LOADING);
                        broadcastError(fileName, null);
                    } else if (loadedPlaylist != null) {
                        if (loadedPlaylist != null) {
                            // Broadcast that playlist has been loaded
                            broadcastIntent = new Intent();
                            broadcastIntent.setAction(BROADCAST_ACTION_LOADED);
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Assigned before the broadcast is sent so receivers calling
                            // getCurrentPlaylist get this playlist.
                            currentPlaylist = loadedPlaylist;
                            broadcastIntent.putExtra(DATA_FILENAME, fileName);
                            broadcastIntent.putExtra(DATA_PLAYLIST_ID, loadedPlaylist.id);
                            localBroadcastManager.sendBroadcast(broadcastIntent);
                        }
                    } else {
                        // Carries the status loadPlaylist left, such as STALE or NOT_FOUND, so
                        // receivers can tell why nothing loaded.
                        broadcastIntent = new Intent();
                        broadcastIntent.setAction(BROADCAST_ACTION_NOT_LOADED);
                        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        broadcastIntent.putExtra(DATA_STATUS, status.name());
                        broadcastIntent.putExtra(DATA_FILENAME, fileName);
                        localBroadcastManager.sendBroadcast(broadcastIntent);
                    }
                } else {
                    // A null or empty file name is treated as a load error without touching the
                    // loader.
                    setStatus(PlaylistStatus.ERROR_LOADING);
                    broadcastError(fileName, null);
                }
            } else if (ACTION_EXPAND.equals(action)) {
                setStatus(PlaylistStatus.EXPANDING);
                // Works on a snapshot, so a setCurrentPlaylist call during expansion does not
                // change the source here.
                Playlist playlist = currentPlaylist;
                if (playlist != null) {
                    final String playlistId = playlist.id;
                    // Missing extras default to 0, which is not a valid resource ID, so
                    // getStringArray throws; all four array extras must be supplied.
                    final int filesResId = intent.getIntExtra(DATA_FILES_RES_ID, 0);
                    final int titlesResId = intent.getIntExtra(DATA_TITLES_RES_ID, 0);
                    final int descriptionsResId = intent.getIntExtra(DATA_DESCRIPTIONS_RES_ID, 0);
                    final int trackTypesResId = intent.getIntExtra(DATA_TRACK_TYPES_RES_ID, 0);
                    final String fileName = intent.getStringExtra(DATA_FILENAME);
                    // "".equals(null) is false, so a null file name passes here and savePlaylist
                    // later reports ERROR_SAVING for it.
                    final boolean saveAfterExpanding = (!"".equals(fileName)
                            && intent.getBooleanExtra(DATA_SAVE_AFTER_EXPANDING, false));
                    Playlist expandedPlaylist = null;
                    // The cancel flag is checked before any resources are read, so a cancelled
                    // instance never builds an expander.
                    if (cancelled) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlist.id);
                    } else if (playlist != null) {
                        final Resources resources = getResources();
                        if (resources != null) {
                            expander = new Playlist.Expander(playlist.id, playlist.name);
                            if (expander != null) {
                                String[] filesArray = resources.getStringArray(filesResId);
                                String[] titlesArray = resources.getStringArray(titlesResId);
                                String[] descriptionsArray = resources.getStringArray(descriptionsResId);
                                String[] trackTypesArray = resources.getStringArray(trackTypesResId);
                                // The expander copies the current playlist's metadata so the
                                // expanded playlist keeps description, category, author and image
                                // URL.
                                expander.description = playlist.description;
                                expander.category = playlist.category;
                                expander.author = playlist.author;
                                expander.imageUrl = playlist.imageUrl;
                                expandedPlaylist = expander
                                        .setTracks(filesArray, titlesArray, descriptionsArray, trackTypesArray)
                                        .build();
                            }
                        }
                    }
                    if (expander != null && expander.isCancelled()) {
                        setStatus(PlaylistStatus.CANCELLED_EXPANDING);
                        broadcastError(null, playlistId);
                    } else if (expandedPlaylist != null) {
                        // Status and AudioService are updated before the EXPANDED broadcast, and
                        // currentPlaylist is replaced with the expanded playlist just before it is
                        // sent.
                        setStatus(PlaylistStatus.EXPANDED);
                        AudioService.playlistExpanded(expandedPlaylist);

                        if (expandedPlaylist != null) {
                            // Broadcast that playlist has been expanded
                            broadcastIntent = new Intent();
                            broadcastIntent.setAction(BROADCAST_ACTION_EXPANDED);
                            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            currentPlaylist = expandedPlaylist;
                            broadcastIntent.putExtra(DATA_PLAYLIST_ID, expandedPlaylist.id);
                            localBroadcastManager.sendBroadcast(broadcastIntent);
                        }

                        // Saving runs in the same intent, so the stored status moves on from
                        // EXPANDED to SAVING and then SAVED or ERROR_SAVING.
                        if (saveAfterExpanding) {
                            savePlaylist(expandedPlaylist, fileName);
                        }
                    } else {
                        setStatus(PlaylistStatus.ERROR_EXPANDING);
                        broadcastError(null, playlistId);
                    }
                } else {
                    setStatus(PlaylistStatus.ERROR_EXPANDING);
                    broadcastError(null, null);
                }
            } else if (ACTION_SAVE.equals(action)) {
                setStatus(PlaylistStatus.SAVING);
                // Saves whatever currentPlaylist holds at this point, possibly null, which
                // savePlaylist turns into ERROR_SAVING.
                savePlaylist(currentPlaylist, intent.getStringExtra(DATA_FILENAME));
            } else if (ACTION_CANCEL.equals(action)) {
                // Do nothing - the command was handled in onStartCommand() when the service was started
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();

            if (ACTION_CANCEL.equals(action)) {
                cancelled = true;

                if (loader != null) {
                    loader.state = Playlist.Serializer.State.CANCELLED;
                }
                if (expander != null) {
                    expander.cancel();
                }

                stopSelf();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void setStatus(PlaylistStatus status) {
        // The field is set before persisting so broadcasts sent right after use the same status.
        this.status = status;
        saveStatus(PREF_STATUS, status);
    }

    /**
     * The status name comes from the field, so callers must call setStatus first; file name and
     * playlist ID are added only when non-null.
     */
    private void broadcastError(String fileName, String playlistId) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_ACTION_ERROR);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(DATA_STATUS, status.name());
        if (fileName != null) {
            intent.putExtra(DATA_FILENAME, fileName);
        }
        if (playlistId != null) {
            intent.putExtra(DATA_PLAYLIST_ID, playlistId);
        }
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * A null playlist or a null or empty file name is reported as ERROR_SAVING without creating a
     * serializer.
     */
    private void savePlaylist(Playlist playlist, String fileName) {
        if (playlist == null || fileName == null || "".equals(fileName)) {
            setStatus(PlaylistStatus.ERROR_SAVING);
            broadcastError(fileName, null);
            return;
        }

        setStatus(PlaylistStatus.SAVING);

        // Replaces the loader field, so a CANCEL during the save sets this serializer's state,
        // while onDestroy skips it because the status is SAVING.
        loader = new Playlist.Serializer(playlist);
        if (loader != null) {
            try {
                loader.save(this, fileName);
                setStatus(PlaylistStatus.SAVED);
                broadcastPlaylistSaved(fileName);
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(PlaylistStatus.ERROR_SAVING);
                broadcastError(fileName, null);
            }
        }
    }

    private void broadcastPlaylistSaved(String fileName) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(BROADCAST_ACTION_SAVED);
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastIntent.putExtra(DATA_FILENAME, fileName);
        localBroadcastManager.sendBroadcast(broadcastIntent);
    }

    private void saveStatus(String key, PlaylistStatus status) {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putString(key, status.name());
                // commit writes synchronously, so once setStatus returns, getStatus in other
                // components reads the new value.
                editor.commit();
            }
        }
    }
}
