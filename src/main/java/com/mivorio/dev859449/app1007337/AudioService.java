/*
 * One MediaPlayer at a time plays the playlist's current track, driven by start intents in
 * onStartCommand and by bound screens calling the public methods. play releases the old player,
 * picks the source (an asset under the playlist folder, a downloaded cache copy or the URL) and
 * prepares asynchronously; onPrepared applies the pending seek and starts, and onCompletion asks
 * the playlist for the next index. Every state change goes through setState, which mirrors it into
 * the playlist's trackState, broadcasts it and, on Playing, starts a once-a-second position
 * broadcast. The static instance lets the playlist manager's worker hand over loaded or expanded
 * playlists, applied on the main thread.
 */
package com.mivorio.dev859449.app1007337;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;

/**
 * Plays the tracks of a playlist with the platform MediaPlayer. Started with the actions below,
 * bound through ServiceBinder, and reports state, position, track changes and errors as local
 * broadcasts.
 */
public class AudioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Preparing lasts from prepareAsync until onPrepared or onError; only Playing and Paused count
     * as prepared.
     */
    public enum State { Stopped, Preparing, Playing, Paused }

    private static final String PREFIX = "com.mivorio.dev859449.app1007337.";
    static final String ACTION_START = PREFIX + "audio.action.START";
    static final String ACTION_PLAY = PREFIX + "audio.action.PLAY";
    static final String ACTION_PAUSE = PREFIX + "audio.action.PAUSE";
    static final String ACTION_STOP = PREFIX + "audio.action.STOP";
    static final String ACTION_PREVIOUS = PREFIX + "audio.action.PREVIOUS";
    static final String ACTION_NEXT = PREFIX + "audio.action.NEXT";
    static final String ACTION_PAUSE_IF_PLAYING = PREFIX + "audio.action.PAUSE_IF_PLAYING";
    static final String ACTION_PLAY_IF_PAUSED = PREFIX + "audio.action.PLAY_IF_PAUSED";
    /** Sent when PAUSE_IF_PLAYING paused a track, with the track as AUDIO_ITEM. */
    static final String BROADCAST_PAUSED = PREFIX + "broadcast.PAUSED";
    private static final long POSITION_INTERVAL_MS = 1000L;

    /** The running service, for the playlist manager's static calls. */
    private static AudioService instance;
    /**
     * Main-looper handler, static so the static playlist callbacks can post to it with no service
     * reference.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocalBroadcastManager broadcaster;
    private MediaPlayer player;
    private State state = State.Stopped;
    private Playlist playlist;
    private AudioItem currentItem;
    /** The downloaded copy of the current track being played, or null when it streams. */
    private String cachedPath;
    private boolean active;
    /**
     * Milliseconds to seek to once the next prepare finishes; onPrepared resets it to 0.
     */
    private int seekOnStart;
    /** Track to play once the playlist named by a PLAY intent has been loaded. */
    private int pendingTrack = -1;
    /** Which kind of screen drives the player; 2 is the podcast. */
    public int playerType;
    /** Index of the track the player is on, -1 for none. */
    public int trackIndex = -1;

    /**
     * Reposts itself only while Playing, so a pause or stop ends the loop at its next run;
     * releasePlayer also removes it.
     */
    private final Runnable positionReporter = new Runnable() {
        @Override
        public void run() {
            if (state == State.Playing) {
                Intent i = new Intent(PREFIX + "broadcast.POSITION_CHANGED");
                i.putExtra(PREFIX + "extra.SEEK_POSITION", getPosition());
                i.putExtra(PREFIX + "extra.FILE", currentItem != null ? currentItem.url : null);
                broadcaster.sendBroadcast(i);
                mainHandler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        broadcaster = LocalBroadcastManager.getInstance(this);
        // Set on every create; onDestroy clears it only if it still points at this service.
        instance = this;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return new ServiceBinder<AudioService>(this);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A null intent carries no action and falls through every branch.
        final String action = intent != null ? intent.getAction() : null;
        if (ACTION_PLAY.equals(action)) {
            // Without the extra the previous player type is kept.
            playerType = intent.getIntExtra(PREFIX + "extra.PLAYER_TYPE", playerType);
            int index = intent.getIntExtra(PREFIX + "extra.TRACK_INDEX", -1);
            // Example: no TRACK_INDEX with the playlist cursor at 3 plays track 3; a cursor at -1
            // or no playlist gives 0, and play reports no track when there is no playlist.
            if (index < 0) index = playlist != null ? Math.max(playlist.getCurrentIndex(), 0) : 0;
            final int seekTo = intent.getIntExtra(PREFIX + "extra.SEEK_TO", 0);
            final String playlistId = intent.getStringExtra(PREFIX + "extra.PLAYLIST_ID");
            // Only when an id is given and differs from the held playlist's.
            if (playlistId != null && (playlist == null || !playlistId.equals(playlist.id))) {
                // Started without the screen that knows the playlist: have it loaded first.
                final PendingIntent load = intent.getParcelableExtra(PREFIX + "extra.PLAYLIST_LOAD_INTENT");
                // Without a load intent this is skipped and playback uses the playlist held now.
                if (load != null) {
                    // Remembered so onPlaylistLoaded can play the track once the loader's worker
                    // answers.
                    pendingTrack = index;
                    seekOnStart = seekTo;
                    try {
                        load.send();
                    } catch (PendingIntent.CanceledException e) {
                        // Cleared so a later load does not start playback.
                        pendingTrack = -1;
                        broadcastError(e.toString());
                    }
                    // Playback waits for onPlaylistLoaded.
                    return START_NOT_STICKY;
                }
            }
            // Resumes only when paused on that index and the playlist still holds an equal track
            // there (same url, type and title); anything else builds a new player starting at
            // seekTo.
            if (state == State.Paused && index == trackIndex && playlist != null
                    && Equality.areEqual(playlist.getItem(index), currentItem)) {
                resume();
            } else {
                play(index, seekTo);
            }
        } else if (ACTION_PAUSE.equals(action)) {
            pause();
        } else if (ACTION_STOP.equals(action)) {
            stop();
        } else if (ACTION_NEXT.equals(action)) {
            if (playlist != null) {
                // MANUAL tells the playlist a user asked; a negative answer is ignored by moveTo.
                moveTo(playlist.next(Playlist.Reason.MANUAL));
            }
        } else if (ACTION_PREVIOUS.equals(action)) {
            if (playlist != null) {
                moveTo(playlist.previous());
            }
        } else if (ACTION_PAUSE_IF_PLAYING.equals(action)) {
            if (state == State.Playing) {
                pause();
                // Carries the paused item so the sender can later resume exactly this track with
                // PLAY_IF_PAUSED.
                Intent i = new Intent(BROADCAST_PAUSED);
                i.putExtra(PREFIX + "extra.AUDIO_ITEM", currentItem);
                broadcaster.sendBroadcast(i);
            }
        } else if (ACTION_PLAY_IF_PAUSED.equals(action)) {
            final AudioItem item = intent.getParcelableExtra(PREFIX + "extra.AUDIO_ITEM");
            // Resumes only if still paused on an equal item, so a track changed meanwhile is left
            // alone.
            if (state == State.Paused && Equality.areEqual(item, currentItem)) {
                resume();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        // A newer instance already registered is left in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Called on the manager's worker thread when it loaded a saved playlist. */
    static void onPlaylistLoaded(final Playlist loaded) {
        // Posted so the hand-over runs on the main thread, where onStartCommand also runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final AudioService service = instance;
                if (service == null || loaded == null) {
                    return;
                }
                // A pending PLAY takes the loaded playlist without the isSameAs check and plays
                // the remembered index and seek; otherwise adopt replaces only an equal playlist.
                if (service.pendingTrack >= 0) {
                    service.setPlaylist(loaded);
                    final int index = service.pendingTrack;
                    service.pendingTrack = -1;
                    service.play(index, service.seekOnStart);
                } else {
                    service.adopt(loaded);
                }
            }
        });
    }

    /** Called on the manager's worker thread when it expanded the playlist anew. */
    static void onPlaylistExpanded(final Playlist expanded) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final AudioService service = instance;
                if (service != null && expanded != null) {
                    service.adopt(expanded);
                }
            }
        });
    }

    /** Takes a new version of the playing playlist, keeping the cursor on the playing track. */
    private void adopt(final Playlist newer) {
        if (playlist == null || !playlist.isSameAs(newer)) {
            return;
        }
        if (currentItem != null) {
            // The playing track is found again by URL, so the cursor follows it even if the new
            // version reorders tracks.
            final int index = newer.indexOf(currentItem.url);
            newer.setCurrentIndex(index);
            trackIndex = index;
        }
        // Carries the live state over, since setState writes only to the playlist held at the
        // time.
        newer.trackState = state;
        playlist = newer;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public void setPlaylist(final Playlist playlist) {
        this.playlist = playlist;
        if (playlist != null) {
            // The new playlist shows the player's state only when its cursor is on the playing
            // index; otherwise Stopped.
            playlist.trackState = playlist.isCurrent(trackIndex) ? state : State.Stopped;
        }
    }

    public int getPlayerType() {
        return playerType;
    }

    /** True makes the service announce its state again, for a screen that just joined. */
    public void setNeedsRefresh(final boolean needsRefresh) {
        if (needsRefresh) {
            broadcastState();
        }
    }

    /**
     * The action strings let a screen build control intents without knowing them.
     */
    public String getPlayAction() {
        return ACTION_PLAY;
    }

    public String getPauseAction() {
        return ACTION_PAUSE;
    }

    public String getStopAction() {
        return ACTION_STOP;
    }

    public String getPreviousAction() {
        return ACTION_PREVIOUS;
    }

    public String getNextAction() {
        return ACTION_NEXT;
    }

    public State getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == State.Playing;
    }

    public boolean isPaused() {
        return state == State.Paused;
    }

    public boolean isStopped() {
        return state == State.Stopped;
    }

    /** Whether the player has the track ready, playing or paused. */
    public boolean isPrepared() {
        return state == State.Playing || state == State.Paused;
    }

    /** Whether the current track comes over the network. */
    public boolean isStreaming() {
        // Example: a PODCAST with a cached copy is not streaming; a REMOTE track, which never gets
        // a cached copy, counts as streaming even while Preparing.
        return state != State.Stopped && currentItem != null && currentItem.isOnline() && cachedPath == null;
    }

    /** Whether the current track plays from its downloaded copy in the audio cache. */
    public boolean isCachedPlayback() {
        return state != State.Stopped && cachedPath != null;
    }

    /**
     * The downloaded copy of an episode in the cache of the playlist's screen (the cache file
     * named after it), or null when it has none.
     */
    private String findCachedCopy(final AudioItem item) {
        // Cache files are named after the playlist's classNameKey plus _cache.dat; called only
        // from play, after the playlist was checked.
        final AudioCacheMap cache = AudioCacheService.getMap(playlist.classNameKey + "_cache.dat");
        if (cache != null && item.isDownloadable() && cache.isDownloaded(item.url)) {
            final String path = cache.getLocalPath(item.url);
            // The record alone is not taken as proof; the file must still exist on disk.
            if (path != null && new File(path).exists()) {
                return path;
            }
        }
        return null;
    }

    /** Whether a screen put the player to use; cleared by stop. */
    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public AudioItem getCurrentItem() {
        return currentItem;
    }

    public String getNowPlayingText() {
        if (state == State.Stopped || currentItem == null) {
            return getString(R.string.no_track);
        }
        // An untitled track shows its URL.
        return currentItem.title != null && currentItem.title.length() > 0 ? currentItem.title : currentItem.url;
    }

    public Playlist.ShuffleMode getShuffleMode() {
        return playlist != null ? playlist.shuffleMode : Playlist.ShuffleMode.SEQUENTIAL;
    }

    public void setRepeatMode(final Playlist.RepeatMode repeatMode) {
        if (playlist != null) {
            playlist.repeatMode = repeatMode;
        }
    }

    /** In milliseconds; -1 when no track is ready. */
    public int getPosition() {
        // Stopped and Preparing give -1, since the player is then absent or not ready.
        return isPrepared() ? player.getCurrentPosition() : -1;
    }

    /** In milliseconds; -1 when no track is ready. */
    public int getDuration() {
        return isPrepared() ? player.getDuration() : -1;
    }

    public void seekTo(final int millis) {
        if (isPrepared()) {
            player.seekTo(millis);
        } else {
            // While not prepared the seek waits for onPrepared; a later play call replaces it with
            // its own start position.
            seekOnStart = millis;
        }
    }

    private void play(final int index, final int seekTo) {
        // An invalid request leaves the current player and track untouched and only broadcasts an
        // error.
        if (playlist == null || !playlist.isValidIndex(index)) {
            broadcastError(getString(R.string.no_track));
            return;
        }
        // Released first so only one player exists at a time.
        releasePlayer();
        playlist.setCurrentIndex(index);
        trackIndex = index;
        currentItem = playlist.getItem(index);
        // Looked up before setDataSource, so a downloaded episode plays from disk instead of the
        // network.
        cachedPath = findCachedCopy(currentItem);
        seekOnStart = seekTo;
        active = true;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            if (currentItem.isAsset()) {
                // Example: folder sounds and url a.mp3 open sounds/a.mp3; with no folder the url
                // alone is the asset path.
                final String path = playlist.folder != null && playlist.folder.length() > 0
                        ? playlist.folder + "/" + currentItem.url : currentItem.url;
                final AssetFileDescriptor afd = getAssets().openFd(path);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // MediaPlayer does not need the descriptor once setDataSource returns, so it can
                // be closed here.
                afd.close();
            } else {
                player.setDataSource(cachedPath != null ? cachedPath : currentItem.url);
            }
            // Returns at once; onPrepared or onError follows through the listeners set above.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            releasePlayer();
            setState(State.Stopped);
            broadcastError(e.toString());
            return;
        }
        // TRACK_CHANGED goes out before the Preparing state.
        broadcastTrackChanged();
        setState(State.Preparing);
    }

    /** Moves the cursor; a playing or paused player follows it, a stopped one only shows it. */
    private void moveTo(final int index) {
        if (index < 0) {
            return;
        }
        // Stopped: only the shown track changes, and no player is built.
        if (state == State.Stopped) {
            trackIndex = index;
            currentItem = playlist.getItem(index);
            broadcastTrackChanged();
            broadcastState();
        } else {
            play(index, 0);
        }
    }

    private void pause() {
        // Acts only while Playing; during Preparing or Stopped the call has no effect.
        if (state == State.Playing) {
            player.pause();
            setState(State.Paused);
        }
    }

    private void resume() {
        // Callers check for Paused first, so the player exists here.
        player.start();
        setState(State.Playing);
    }

    private void stop() {
        releasePlayer();
        // Clearing active marks the player as no longer in use by a screen.
        active = false;
        setState(State.Stopped);
    }

    private void releasePlayer() {
        // Pending position reports are removed before the player goes.
        mainHandler.removeCallbacks(positionReporter);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Seeking before start makes playback begin at the saved point; 0 or less starts from the
        // beginning.
        if (seekOnStart > 0) {
            mp.seekTo(seekOnStart);
        }
        // Cleared so the next track starts at 0 unless told otherwise.
        seekOnStart = 0;
        mp.start();
        setState(State.Playing);
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        // COMPLETED tells the playlist the track ended by itself; no playlist or a negative index
        // ends in stop, which clears active.
        final int next = playlist != null ? playlist.next(Playlist.Reason.COMPLETED) : -1;
        if (next >= 0) {
            play(next, 0);
        } else {
            stop();
        }
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        releasePlayer();
        setState(State.Stopped);
        broadcastError(getString(R.string.error_playing_track, what, extra));
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    private void setState(final State newState) {
        state = newState;
        if (playlist != null) {
            // Mirrored so screens reading the playlist see the same state as the service.
            playlist.trackState = newState;
        }
        broadcastState();
        if (newState == State.Playing) {
            // Removing first keeps a repeated Playing from starting a second report loop.
            mainHandler.removeCallbacks(positionReporter);
            mainHandler.post(positionReporter);
        }
    }

    private void broadcastState() {
        Intent i = new Intent(PREFIX + "broadcast.STATE_CHANGED");
        i.putExtra(PREFIX + "extra.STATE", state.name());
        i.putExtra(PREFIX + "extra.PLAYER_TYPE", playerType);
        // The track travels as a Parcelable and is null before anything was chosen.
        i.putExtra(PREFIX + "extra.CURRENT_ITEM", currentItem);
        broadcaster.sendBroadcast(i);
    }

    private void broadcastTrackChanged() {
        Intent i = new Intent(PREFIX + "broadcast.TRACK_CHANGED");
        i.putExtra(PREFIX + "extra.TRACK_INDEX", trackIndex);
        broadcaster.sendBroadcast(i);
    }

    private void broadcastError(final String message) {
        Intent i = new Intent(PREFIX + "broadcast.ERROR");
        i.putExtra(PREFIX + "extra.ERROR_MESSAGE", message);
        broadcaster.sendBroadcast(i);
    }
}
