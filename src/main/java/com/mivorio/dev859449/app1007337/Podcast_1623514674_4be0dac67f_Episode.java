/*
 * An activity that shows one episode from a podcast playlist and lets the user play, pause, seek,
 * download and delete it. In onStart it binds to AudioService, which does the playback, and to
 * AudioCacheService, which keeps downloads, cache states and saved positions. In the same place it
 * registers local receivers for broadcasts from those services and from the file downloader;
 * onStop undoes all of this. showTrack fills the views for trackIndex and then syncs the buttons,
 * seek bar and status with the service. The service-connection callbacks reconcile this activity's
 * playlist with the one the service holds. Play requests reach the service as intents that carry
 * the track index, a player type of 2 and a seek position, and the same position is written to the
 * cache.
 */
package com.mivorio.dev859449.app1007337;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

/**
 * The layout comes from setContentView, and the episode controls are inflated into a ViewStub in
 * onCreate. Nearly every helper quietly does nothing while a service reference, the playlist or a
 * view lookup is null, so each one can be called before the services bind or after onStop.
 */
public class Podcast_1623514674_4be0dac67f_Episode extends MivorioActivity {
    /**
     * This flag is static, so it is shared by every instance. It gates the download entries in
     * both onCreateContextMenu and onPrepareOptionsMenu.
     */
    private static boolean showDownloadOptions = true;
    /**
     * This helper is shared across instances and is used only by isParentReachable, which passes
     * it "material".
     */
    private static MivorioActivity.ThemeChecker navigationHelper = new MivorioActivity.ThemeChecker();
	
    /**
     * Set from the binder in onServiceConnected and cleared on disconnect or in onStop. Callers
     * test it for null rather than testing audioServiceBound.
     */
    private AudioService audioService;
    /**
     * This flag is set before bindService is called, so a second onStart cannot issue another bind
     * while the first connection callback is still pending. onStop clears it together with
     * audioServiceBound.
     */
    private boolean serviceBindRequested;
    /**
     * Becomes true only once the binder has yielded a non-null service. startAndBindService uses
     * it to decide between binding and just refreshing the seek bar.
     */
    private boolean audioServiceBound;
    /**
     * A non-null receiver field means that receiver is registered with broadcastManager. onStop
     * unregisters each receiver and nulls the field, so onStart registers it again.
     */
    private AudioServiceReceiver audioServiceReceiver;
    private FileDownloaderReceiver fileDownloaderReceiver;
    /**
     * Stays -1 until onCreate finds the parent podcast class in the activity class arrays.
     * showTrack passes it to DashboardIndex.resolveName to build its analytics category.
     */
    int parentIndex = -1;

    /**
     * Set by cacheServiceConnection and nulled in onStop. It is the source of cache states,
     * downloaded flags and saved playback positions per URL.
     */
    private AudioCacheService audioCacheService;
    private boolean cacheServiceBindRequested;
    /**
     * Set to true as soon as the cache connection arrives, even if the binder yields null. onStart
     * then relies on the null check of audioCacheService before reopening the cache files.
     */
    private boolean cacheServiceConnected;
    private AudioCacheServiceReceiver audioCacheServiceReceiver;
    /**
     * These menu items are captured in onCreateOptionsMenu and stay null until the options menu
     * exists, which is why every updater checks them for null.
     */
    private MenuItem gotoCurrentTrackItem;
    private MenuItem downloadItem;
    private MenuItem cancelDownloadItem;
    private MenuItem deleteItem;
    private ProgressBar downloadProgress;

    /**
     * Loaded from Podcast_1623514674_4be0dac67f_PlaylistManager in onStart or onNewIntent. It can
     * be replaced by the service's own instance when the two playlists match or when the service
     * holds this class's playlist.
     */
    private Playlist playlist;
    /**
     * An index into playlist, or -1 when no track is shown. showTrack sets it only for an index
     * that yields an item, and onSaveInstanceState stores it under "Track".
     */
    private int trackIndex = -1;

    /**
     * Each of these views is looked up lazily on first use. onStop nulls seekBar and statusText so
     * they are found again after a restart.
     */
    private SeekBar seekBar;
    private TextView timeCurrentText;
    private TextView timeTotalText;
    private TextView statusText;
    private ImageButton playButton;
    private ImageButton pauseButton;
    private View buttonsLayout;
    private int toolbarColor;
    /**
     * The constructor sets the default tint and applyToolbarColor replaces it. It colours the play
     * and pause icons and the episode text views.
     */
    private int tintColor;
    /**
     * The blinker's runnable flips this flag each time it runs, alternating the current-time text
     * between visible and invisible.
     */
    private boolean blinkVisible;
    private Blinker blinker;
    /**
     * Posts the delayed runnable that restores the normal status text after a DELETED broadcast
     * from the cache.
     */
    private final Handler handler = new Handler();
    private LocalBroadcastManager broadcastManager;

    private boolean showShareButton = true;

    /**
     * STREAM is the value until onStart reads the play mode from PodcastPreferences. The play
     * button and context item 15 use it, while item 14 always forces STREAM.
     */
    private PlayMode playerType = PlayMode.STREAM;


    public Podcast_1623514674_4be0dac67f_Episode() {
        super();
        tintColor = 0xdfffffff;

        // The runnable does nothing until timeCurrentText has been looked up. startBlinking
        // likewise only starts the blinker once that view exists.
        blinker = new Blinker(new Runnable() {
            @Override
            public void run() {
                if (timeCurrentText != null) {  // Toggles the visibility of the current time text on each run
                    timeCurrentText.setVisibility(blinkVisible ? View.VISIBLE : View.INVISIBLE);
                    blinkVisible = !blinkVisible;
                }
            }
        });
    }



    private ServiceConnection audioServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // If the binder's reference gives null, the callback returns early and
            // audioServiceBound stays false, so onStart can bind again after the next stop.
            audioService = (AudioService) ((ServiceBinder) binder).service.get();
            if (audioService == null) return;

            audioServiceBound = true;

            // The seek bar is refreshed before the playlists are reconciled, so it is compared
            // against this activity's own playlist. The service's playlist is adopted only
            // afterwards.
            updateSeekBar();

            if (playlist != null) {
                Playlist servicePlaylist = audioService.getPlaylist();

                // A service with no playlist, or an empty one, simply takes over this activity's
                // playlist with player type 2.
                if (servicePlaylist == null || servicePlaylist.size() == 0) {
                    audioService.setPlaylist(playlist);
                    audioService.playerType = 2;
                } else {
                    // Adopt the service's playlist if it is the same one; otherwise replace it,
                    // unless the service is preparing, playing or paused

                    if (playlist.isSameAs(servicePlaylist)) {
                        // Taking the service's instance means the getCurrentIndex call below reads
                        // the index the service itself advances, not a separate copy.
                        playlist = servicePlaylist;
                    } else if (servicePlaylist.trackState != AudioService.State.Preparing &&
                            servicePlaylist.trackState != AudioService.State.Playing &&
                            servicePlaylist.trackState != AudioService.State.Paused) {
                        audioService.setPlaylist(playlist);
                        audioService.playerType = 2;
                    }
                }
                // The goto-current-track item depends on audioService, which has only just become
                // available, so the menu is re-prepared.
                supportInvalidateOptionsMenu();
                // When the service is paused on exactly the item shown here, the blinking stops so
                // the paused position stays on screen.
                if (audioService != null && playlist.getCurrentIndex() == trackIndex &&
                        audioService.getState() == AudioService.State.Paused) {
                    AudioItem item = playlist.getCurrentItem();
                    if (item != null && item.equals(audioService.getCurrentItem())) {
                        stopBlinking();
                    }
                }
            } else {
                // With no playlist of its own, this screen adopts the service's playlist only if
                // it was started with player type 2. Its className must equal this class's name
                // exactly, or this class's name must contain its classNameKey.
                Playlist p = audioService.getPlaylist();
                if (p != null && p.size() > 0 && audioService.getPlayerType() == 2) {
                    String className = Podcast_1623514674_4be0dac67f_Episode.this.getClass().getName();
                    if (className.equals(p.className) || className.contains(p.classNameKey)) {
                        playlist = p;
                        showTrack(playlist.getCurrentIndex());
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Only the binding state is cleared. The views keep whatever they last showed until
            // the next sync.
            audioServiceBound = false;
            audioService = null;
        }
    };

    private ServiceConnection cacheServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            audioCacheService = (AudioCacheService) ((ServiceBinder) binder).service.get();
            // The flag records the connection even when the service reference turns out null; the
            // work below runs only with a real service.
            cacheServiceConnected = true;

            if (audioCacheService != null) {
                // The shared cache file is merged first and then the per-podcast cache file is
                // opened. onStart repeats the same pair when it finds the service already
                // connected.
                audioCacheService.mergeFrom("audio_cache.dat");
                audioCacheService.openCache("Podcast_1623514674_4be0dac67f_cache.dat");
                if (playlist != null) {
                    AudioItem item = playlist.getItem(trackIndex);
                    if (item != null) {
                        updateCacheStatus(item.url);
                        // Suppose the service is playing track 3 of the same playlist while track
                        // 5 is shown. The index check makes update true, so track 5's saved
                        // position is restored. If the service is on track 5 itself, its live
                        // position wins and the saved value is skipped.
                        boolean update = audioService == null;
                        if (!update) {
                            update = !playlist.isSameAs(audioService.getPlaylist()) || audioService.trackIndex != trackIndex;
                        }
                        // Only restore the saved position when the service is not on this track
                        if (update) {
                            restoreCachedProgress(item.url);
                        }
                    }
                    // The download, cancel and delete items can only be decided once the cache is
                    // available, so they are refreshed here.
                    updateDownloadMenuItems();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            cacheServiceConnected = false;
            audioCacheService = null;
        }
    };

    /**
     * This loop reposts itself every 1000 ms only while the service is playing. It ends on pause
     * or stop, or once onStop has nulled seekBar. updateSeekBar is the other place that starts it.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null && audioService != null &&
                    (audioService.isPlaying() || audioService.isPaused())) {
                // Only update the position when this track is the one loaded in the service
                boolean updateLocal = playlist != null && playlist.isSameAs(audioService.getPlaylist()) &&
                        audioService.trackIndex == trackIndex;

                if (updateLocal) {
                    int currentTime = audioService.getPosition();
                    // A position of 0 or less is shown as "0:00" with the bar at 0, not passed to
                    // FormatUtils.
                    if (currentTime > 0) {
                        seekBar.setProgress(currentTime);
                        setCurrentTimeText(FormatUtils.formatTime(currentTime));
                    } else {
                        seekBar.setProgress(0);
                        setCurrentTimeText("0:00");
                    }
                }

                // Check again in a little bit if we're still playing
                if (audioService.isPlaying()) {
                    seekBar.postDelayed(progressUpdater, 1000);
                }
            }
        }
    };

    /**
     * Callers use the return value only as a null test and then read the seekBar field directly,
     * so this lookup must come first.
     */
    private SeekBar getSeekBar() {
        if (seekBar == null) {
            seekBar = (SeekBar)findViewById(R.id.seekbar);
        }
        return seekBar;
    }



    final class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Uses the play mode read from preferences in onStart, unlike context item 14, which
            // always streams.
            playWithPlayerType(playerType);
            Analytics.logEvent("Podcast Episode", "Play", "Podcast_1623514674_4be0dac67f");
        }
    }
    private PlayClickListener playClickListener = new PlayClickListener();

    final class PauseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            pausePlayback();
        }
    }
    private PauseClickListener pauseClickListener = new PauseClickListener();

    /**
     * onCreate passes -1, which is the same int as 0xffffffff, so that call takes the theme
     * branch. It uses the contrast colour of the themed toolbar colour, and keeps the previous
     * tintColor if the attribute resolves to 0. Any other colour becomes the tint directly. The
     * tint is then applied to the play and pause icons with SRC_IN and to five text views.
     */
    private void applyToolbarColor(int color) {
        if (color == 0xffffffff) {
            int colorTheme = ColorUtils.resolveThemeAttr(this, R.attr.toolbar_theme);
            if (colorTheme != 0) {
                color = ColorUtils.contrastColor(ColorUtils.resolveColor(this, colorTheme));
                tintColor = color;
            }
        } else {
            tintColor = color;
        }

        ImageView imageView = (ImageView)findViewById(R.id.play);
        if (imageView != null) {
            imageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }

        imageView = (ImageView)findViewById(R.id.pause);
        if (imageView != null) {
            imageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }

        TextView textView = (TextView)findViewById(R.id.time_current);
        if (textView != null) {
            textView.setTextColor(tintColor);
        }

        textView = (TextView)findViewById(R.id.status_text);
        if (textView != null) {
            textView.setTextColor(tintColor);
        }

        textView = (TextView)findViewById(R.id.time_total);
        if (textView != null) {
            textView.setTextColor(tintColor);
        }

        textView = (TextView)findViewById(R.id.track_text);
        if (textView != null) {
            textView.setTextColor(tintColor);
        }

        textView = (TextView)findViewById(R.id.date_text);
        if (textView != null) {
            textView.setTextColor(tintColor);
        }
    }



    private void startAndBindService(Intent intent) {
        // startService always runs so the intent's action and extras reach the service, whether or
        // not a binding already exists.
        startService(intent);
        if (!audioServiceBound) { // Bind once; the connection callback updates the seek bar
            serviceBindRequested = true;
            bindService(intent, audioServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            updateSeekBar();
        }
}



    /**
     * A context menu is rebuilt each time it opens, and this check keeps one id from being added
     * twice if two branches offer the same entry.
     */
    private static void addMenuItem(ContextMenu menu, int id, int stringResourceId) {
        if (menu.findItem(id) == null) {
            menu.add(Menu.NONE, id, Menu.NONE, stringResourceId);
        }
    }

    /**
     * STOPPED and READY clear the status line, and every other state shows its own label. For
     * example, DOWNLOADING shows that state's label, while READY leaves the line blank.
     */
    private void showCacheStatus(CacheItem.CacheState cacheState) {
        if (statusText == null) {
            statusText = (TextView)findViewById(R.id.status_text);
        }
        if (statusText != null) {
            if (cacheState == CacheItem.CacheState.STOPPED || cacheState == CacheItem.CacheState.READY) {
                statusText.setText("");
            } else {
                statusText.setText(cacheState.getLabel(this));
            }
        }
    }



    /**
     * The order of checks is: an invalid track returns; a local or remote item plays directly; a
     * live stream and a non-downloadable item do nothing; with no cache a toast appears; a cached
     * item plays; STREAM mode streams. Only a different mode falls through to download-and-play,
     * and only when canDownload allows it, the URL is non-empty and storage is available.
     */
    private void playWithPlayerType(PlayMode playerType) {
        if (playlist == null || !playlist.isValidIndex(trackIndex)) return;

        // The service receives this playlist and is marked active before the item is inspected.
        // This happens even when one of the later checks returns without playing.
        if (audioService != null) {
            audioService.setPlaylist(playlist);
            audioService.playerType = 2;
            audioService.setActive(true);
        }

        AudioItem item = playlist.getItem(trackIndex);
        if (item == null) return;

		
        // Local and remote items go straight to the service without consulting the cache's
        // downloaded state. Their position is still recorded when the cache is bound.
        if (item.isLocalFile() || item.isRemote()) {
            Intent intent = new Intent("com.mivorio.dev859449.app1007337.audio.action.PLAY", null, getApplicationContext(), AudioService.class);
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.TRACK_INDEX", trackIndex);
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.PLAYER_TYPE", 2);
            // The chosen position is sent as SEEK_TO and also stored in the cache. A later
            // restoreCachedProgress or getSeekProgress then finds the same value.
            int seekProgress = getSeekProgress();
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.SEEK_TO", seekProgress);
            if (audioCacheService != null) {
                audioCacheService.setProgress(item.url, seekProgress);
            }

            showCacheStatus(CacheItem.CacheState.PLAYING);
            startAndBindService(intent);
            return;
        } else if (item.type.isLiveStream()) {
            return;
        }
		

        if (!item.isDownloadable()) {
            return;
        }

        // Everything past this point needs the cache, to know whether the file is downloaded and
        // to save the position, so the user is told it is unreachable.
        if (audioCacheService == null) {
            Toast.makeText(this, R.string.error_unable_to_access_cache, Toast.LENGTH_LONG).show();
            return;
        }
        boolean isAlreadyCached = audioCacheService.isDownloaded(item.url);

        if (isAlreadyCached) {
            Intent intent = new Intent("com.mivorio.dev859449.app1007337.audio.action.PLAY", null, getApplicationContext(), AudioService.class);
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.TRACK_INDEX", trackIndex);
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.PLAYER_TYPE", 2);
            int seekProgress = getSeekProgress();
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.SEEK_TO", seekProgress);
            audioCacheService.setProgress(item.url, seekProgress);

            CacheItem.CacheState status;
            // STREAMING is shown only if the service's current item is this same file and the
            // service reports streaming. Otherwise a cached file is labelled PLAYING.
            if (audioService != null && audioService.getCurrentItem() != null && isCurrentFile(audioService.getCurrentItem().url) && audioService.isStreaming()) {
                status = CacheItem.CacheState.STREAMING;
            } else {
                status = CacheItem.CacheState.PLAYING;
            }
            showCacheStatus(status);

            startAndBindService(intent);
            return;
        } else if (playerType == PlayMode.STREAM) {
            Intent intent = new Intent("com.mivorio.dev859449.app1007337.audio.action.PLAY", null, getApplicationContext(), AudioService.class);
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.TRACK_INDEX", trackIndex);
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.PLAYER_TYPE", 2);
            int seekProgress = getSeekProgress();
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.SEEK_TO", seekProgress);
            audioCacheService.setProgress(item.url, seekProgress);

            CacheItem.CacheState status;
            if (audioService != null && audioService.getCurrentItem() != null && isCurrentFile(audioService.getCurrentItem().url) && audioService.isCachedPlayback()) {
                status = CacheItem.CacheState.PLAYING;
            } else {
                status = CacheItem.CacheState.STREAMING;
            }
            showCacheStatus(status);
            startAndBindService(intent);
            return;
        }


        // canDownload refuses while the item is queued, downloading, already downloaded or
        // playing, so repeated taps do not start duplicate downloads.
        if (!canDownload(item.url)) {
            return;
        }

        String url = item.url;
        if (url == null || url.length() <= 0) {
            return;
        }
        if (!NetworkUtils.isStorageAvailable()) {
            Toast.makeText(this, R.string.error_external_storage_not_available, Toast.LENGTH_LONG).show();
            return;
        }

        // The position is saved before the download starts. The download autoplays through the
        // same play intent as the download-and-play item.
        audioCacheService.setProgress(item.url, getSeekProgress());

        // Each request gets a new id from IdGenerator.next(). The pending intent is the one the
        // cache uses to start playback when the download finishes.
        PendingIntent pendingPlayIntent = Podcast_1623514674_4be0dac67f.buildPlayPendingIntent(
                this, playlist, trackIndex, item.title, IdGenerator.next());
        // When download returns false, the user sees a toast and no status or position is rolled
        // back.
        boolean success = audioCacheService.download(url, false, true, pendingPlayIntent);
        if (!success) {
            Toast.makeText(this, R.string.error_unable_to_start_download, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Exactly one of play and pause is visible. The whole buttons layout is also rewired, so
     * tapping anywhere on it pauses while playing and plays otherwise.
     */
    private void updatePlayPauseButtons(boolean isPlaying) {
        if (playButton == null) playButton = (ImageButton) findViewById(R.id.play);
        if (pauseButton == null) pauseButton = (ImageButton) findViewById(R.id.pause);
        if (buttonsLayout == null) buttonsLayout = findViewById(R.id.buttons);

        if (buttonsLayout != null) {
            buttonsLayout.setOnClickListener(isPlaying ? pauseClickListener : playClickListener);
        }

        if (playButton != null) {
            playButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        }

        if (pauseButton != null) {
            pauseButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }
    }

    private boolean canDownload(String url) {
        if (audioCacheService == null) return false;

        CacheItem.CacheState cacheStatus = audioCacheService.getState(url);
        // Any state other than these four allows a new download; that includes NONE, STOPPED,
        // CANCELLED and ERROR.
        return cacheStatus != CacheItem.CacheState.QUEUED &&
               cacheStatus != CacheItem.CacheState.DOWNLOADING &&
               cacheStatus != CacheItem.CacheState.DOWNLOADED &&
               cacheStatus != CacheItem.CacheState.PLAYING;
    }

    /**
     * An index with no item in the playlist is ignored and leaves trackIndex and the views
     * unchanged. Otherwise every field of the episode is redrawn, and the method ends by syncing
     * with the service.
     */
    private void showTrack(int index) {
        if (playlist == null) return;

        AudioItem item = playlist.getItem(index);
        if (item == null) return;

        trackIndex = index;

        final String title = item.title;
        final String description = item.description;
        String pubDate = "";
        if (item.pubDate != null && item.pubDate.length() > 0) {
            // A parseable date is shown relative to now with abbreviated units and months. A date
            // DateParser cannot read is shown as the raw feed string.
            Date d = DateParser.parse(item.pubDate);
            Date now = new Date();
            if (d != null) {
                pubDate = DateUtils.getRelativeTimeSpanString(d.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_ABBREV_RELATIVE | DateUtils.FORMAT_ABBREV_MONTH).toString();
            } else {
                pubDate = item.pubDate;
            }
        }

        TextView textView = (TextView)findViewById(R.id.title_text);
        if (textView != null) {
            textView.setText(title);
        }

        textView = (TextView)findViewById(R.id.track_text);
        if (trackIndex != -1 && playlist != null) {
            // The position is shown 1-based, so trackIndex 0 in a 12-item playlist is formatted
            // with the arguments 1 and 12.
            String count = getString(R.string.x_of_y, trackIndex + 1, playlist.size());
            if (textView != null) {
                textView.setText(count);
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }

        textView = (TextView)findViewById(R.id.date_text);
        if (pubDate != null && pubDate.length() > 0) {
            if (textView != null) {
                textView.setText(pubDate);
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
        textView = (TextView)findViewById(R.id.description_text);
        if (textView != null) {
            // A missing description falls back to the no_description string, so the view never
            // shows the text left over from the previous track.
            textView.setText(description == null ? getString(R.string.no_description) : description);
        }

        String artistName = "";

        TextView artistHeading = (TextView)findViewById(R.id.artist_heading);
        View artistLine = findViewById(R.id.artist_line);
        TextView artistText = (TextView)findViewById(R.id.artist_text);
        if (artistName.length() > 0) {
            if (artistHeading != null) {
                artistHeading.setVisibility(View.VISIBLE);
            }
            if (artistLine != null) {
                artistLine.setVisibility(View.VISIBLE);
            }
            if (artistText != null) {
                artistText.setText(artistName);
                artistText.setVisibility(View.VISIBLE);
            }
        } else {
            if (artistHeading != null) {
                artistHeading.setVisibility(View.GONE);
            }
            if (artistLine != null) {
                artistLine.setVisibility(View.GONE);
            }
            if (artistText != null) {
                artistText.setVisibility(View.GONE);
            }
        }

        // The status is refreshed for the new URL before the progress bar is hidden. The bar is
        // kept only while this URL is downloading.
        updateCacheStatus(item.url);
        // If we aren't currently downloading, we don't need to show the download progress bar
        if (getCacheStatus(item.url) != CacheItem.CacheState.DOWNLOADING) {
            hideDownloadProgress();
        }

        // The duration is multiplied by 1000, so a duration of 90 gives a max of 90000.
        // updateSeekBar later replaces the max with the service's duration once this track is the
        // one loaded there.
        if (item.duration > 0) {
            setTotalTimeText(FormatUtils.formatDuration(item.duration));
            if (getSeekBar() != null) {
                seekBar.setMax(item.duration * 1000);
            }
        }
        // The saved position is applied after the max is set from the item's duration.
        restoreCachedProgress(item.url);

        updateGotoMenuItem();
        updateDownloadMenuItems();

        // Called last so the buttons, blinking and status reflect the service's current state for
        // the track that was just drawn.
        syncPlaybackState();
        Analytics.logEvent("Podcast (" + DashboardIndex.resolveName(this, parentIndex) + ")", "Show Track", title);
    }

    /**
     * True whenever the service holds this playlist, whatever the track or play state.
     * isPlayingCurrentTrack adds the check that the service's track index matches.
     */
    private boolean isPlaylistPlaying() {
        return audioService != null && playlist != null &&
                playlist.isSameAs(audioService.getPlaylist());
    }

    private boolean isDownloading(String url) {
        if (audioCacheService == null) return false;
        return audioCacheService.getState(url) == CacheItem.CacheState.DOWNLOADING;
    }

    /**
     * Compares the playlist's current index with the shown track; it says nothing about whether
     * the service is playing it.
     */
    private boolean isCurrentTrack() {
        return playlist != null && playlist.getCurrentIndex() == trackIndex;
    }

    /**
     * Unlike isDownloading, this also counts QUEUED. onCreateContextMenu uses it to offer cancel
     * before the download has actually started.
     */
    private boolean isQueuedOrDownloading(String url) {
        if (audioCacheService == null) return false;
        CacheItem.CacheState cacheStatus = audioCacheService.getState(url);
        return cacheStatus == CacheItem.CacheState.QUEUED || cacheStatus == CacheItem.CacheState.DOWNLOADING;
    }

    private boolean isPlayingCurrentTrack() {
        return audioService != null && playlist != null && playlist.isSameAs(audioService.getPlaylist()) &&
                audioService.trackIndex == trackIndex;
    }

    /**
     * A null or empty URL never matches, and neither does any URL when getCurrentUrl finds no
     * item. Broadcasts for other tracks are filtered out this way.
     */
    private boolean isCurrentFile(String url) {
        return url != null && url.length() > 0 && url.equals(getCurrentUrl());
    }

    /**
     * Without the cache, NONE is returned, which resolveCacheState treats as unknown.
     */
    private CacheItem.CacheState getCacheStatus(String url) {
        if (audioCacheService != null) {
            return audioCacheService.getState(url);
        }
        return CacheItem.CacheState.NONE;
    }

    /**
     * Nothing happens unless the service holds this playlist on this exact track. The cache is
     * marked PAUSED before the PAUSE intent is sent.
     */
    private void pausePlayback() {
        boolean isPlaylistPlaying = audioService != null && playlist != null &&
                playlist.isSameAs(audioService.getPlaylist()) && audioService.trackIndex == trackIndex;
        if (isPlaylistPlaying) {
            if (audioCacheService != null) {
                audioCacheService.setState(getCurrentUrl(), CacheItem.CacheState.PAUSED);
            }
            Intent intent = new Intent("com.mivorio.dev859449.app1007337.audio.action.PAUSE", null, getApplicationContext(), AudioService.class);
            startService(intent);
        }
    }

    /**
     * Gives the position for SEEK_TO: the bar's progress, or 0 when the bar is missing. For
     * example, with a max still 0, a saved position of 42000 is used instead of the bar's 0.
     */
    private int getSeekProgress() {
        int progress = 0;
        if (getSeekBar() != null) {
            progress = seekBar.getProgress();
            // Until the duration is known the bar has no room: the saved position stands.
            if (seekBar.getMax() == 0 && audioCacheService != null) progress = audioCacheService.getProgress(getCurrentUrl());
        }
        return progress;
    }

    /**
     * Shows free text such as buffering, download progress or an error message, where
     * showCacheStatus shows a state's label.
     */
    private void setStatusMessage(String message) {
        if (statusText == null) {
            statusText = (TextView)findViewById(R.id.status_text);
        }
        if (statusText != null) {
            statusText.setText(message);
        }
    }

    /**
     * Gives an empty string when there is no playlist or no item at trackIndex. The receivers test
     * for an empty URL before comparing, so no broadcast matches in that case.
     */
    private String getCurrentUrl() {
        if (playlist != null) {
            AudioItem item = playlist.getItem(trackIndex);
            if (item != null) {
                return item.url;
            }
        }
        return "";
    }


    private void updateCacheStatus(String url) {
        if (audioCacheService != null) {
            CacheItem.CacheState cacheStatus = audioCacheService.getState(url);
            showCacheStatus(cacheStatus);
        }
    }

    private void hideDownloadProgress() {
        if (downloadProgress == null) {
            downloadProgress = (ProgressBar)findViewById(R.id.download_progress);
        }
        if (downloadProgress != null) downloadProgress.setVisibility(View.GONE);
    }

    /**
     * Only a positive saved position is applied; 0 leaves the bar as it is. ProgressBar clamps
     * progress to its max, which is why showTrack sets the max before calling this.
     */
    private void restoreCachedProgress(String url) {
        if (audioCacheService != null) {
            int progress = audioCacheService.getProgress(url);
            if (progress > 0 && getSeekBar() != null) {
                seekBar.setProgress(progress);
                setCurrentTimeText(FormatUtils.formatTime(progress));
            }
        }
    }

    /**
     * Visible when the service holds this playlist, a track is shown, and the playlist's current
     * index is a different track. The menu is invalidated only when visibility actually changes.
     * onPrepareOptionsMenu recomputes this on its own and treats a current index of -1 as the same
     * track.
     */
    private void updateGotoMenuItem() {
        if (gotoCurrentTrackItem != null) {
            boolean wasVisible = gotoCurrentTrackItem.isVisible();
            boolean nowVisible = audioService != null && trackIndex != -1 &&
                    isPlaylistPlaying() && !isCurrentTrack();
            if (wasVisible != nowVisible) {
                gotoCurrentTrackItem.setVisible(nowVisible);
                supportInvalidateOptionsMenu();
            }
        }
    }

    private void setTotalTimeText(String text) {
        if (timeTotalText == null) {
            timeTotalText = (TextView)findViewById(R.id.time_total);
        }
        if (timeTotalText != null) {
            timeTotalText.setText(text);
        }
    }

    private void updateDownloadMenuItems() {
        boolean updateNeeded = false;

        // If the cache service isn't bound yet, we hide all the related menu items;
        // they are updated again when it binds.
        if (audioCacheService != null && playlist != null) {
            String url = getCurrentUrl();
            AudioItem item = playlist.getItem(trackIndex);
            // Download and cancel are offered only for downloadable items not already in the
            // cache, delete only for items in it.
            boolean canDownloadTrack = item != null && item.isDownloadable() &&
                    !audioCacheService.isDownloaded(url);

            if (downloadItem != null) {
                boolean wasVisible = downloadItem.isVisible();
                // The download item needs the track to be downloadable and not yet downloaded, and
                // canDownload must also pass. A queued or playing item therefore hides it.
                boolean nowVisible = canDownloadTrack && canDownload(url);
                if (wasVisible != nowVisible) {
                    downloadItem.setVisible(nowVisible);
                    updateNeeded = true;
                }
            }

            if (cancelDownloadItem != null) {
                boolean wasVisible = cancelDownloadItem.isVisible();
                // Here cancel is visible only while the state is DOWNLOADING; onPrepareOptionsMenu
                // also shows it while QUEUED.
                boolean nowVisible = canDownloadTrack && isDownloading(url);
                if (wasVisible != nowVisible) {
                    cancelDownloadItem.setVisible(nowVisible);
                    updateNeeded = true;
                }
            }

            if (deleteItem != null) {
                boolean wasVisible = deleteItem.isVisible();
                boolean nowVisible = audioCacheService.isDownloaded(getCurrentUrl());
                if (wasVisible != nowVisible) {
                    deleteItem.setVisible(nowVisible);
                    updateNeeded = true;
                }
            }
        } else {
            if (downloadItem != null && downloadItem.isVisible()) {
                downloadItem.setVisible(false);
                updateNeeded = true;
            }
            if (cancelDownloadItem != null && cancelDownloadItem.isVisible()) {
                cancelDownloadItem.setVisible(false);
                updateNeeded = true;
            }
            if (deleteItem != null && deleteItem.isVisible()) {
                deleteItem.setVisible(false);
                updateNeeded = true;
            }
        }

        // Changes are collected in updateNeeded so that at most one invalidation is made however
        // many items changed.
        if (updateNeeded) {
            supportInvalidateOptionsMenu();
        }
    }

    private void setCurrentTimeText(String text) {
        if (timeCurrentText == null) {
            timeCurrentText = (TextView) findViewById(R.id.time_current);
        }
        if (timeCurrentText != null) {
            timeCurrentText.setText(text);
        }
    }

    /**
     * Reads the state from the bound service. Playing refreshes the bar and takes the cache's
     * state if known, otherwise PLAYING. Paused shows PAUSED and a steady time. Stopped resets the
     * bar. Preparing shows buffering for undownloaded downloadable items and returns before
     * showCacheStatus, as do unknown states.
     */
    private void syncPlaybackState() {
        // Read once into a local so every check below sees the same reference, even if the field
        // changes.
        final AudioService audioService = this.audioService;
        if (audioService == null) return;

        updatePlayPauseButtons(audioService.isPlaying());
        CacheItem.CacheState status;

        AudioService.State state = audioService.getState();
        if (state == AudioService.State.Playing) {
            updateSeekBar();
            startBlinking();
            // For example, if the cache reports DOWNLOADED for this URL, that label is shown; only
            // NONE falls back to PLAYING.
            status = resolveCacheState(getCurrentUrl(), CacheItem.CacheState.PLAYING);
        } else if (state == AudioService.State.Paused) {
            stopBlinking();
            status = CacheItem.CacheState.PAUSED;
        } else if (state == AudioService.State.Stopped) {
            resetSeekBar();
            startBlinking();
            status = resolveCacheState(getCurrentUrl(), CacheItem.CacheState.STOPPED);
        } else if (state == AudioService.State.Preparing) {
            startBlinking();
            AudioItem item;
            if (playlist != null && (item = playlist.getItem(trackIndex)) != null &&
                    item.isDownloadable() && (audioCacheService == null || !audioCacheService.isDownloaded(item.url))) {
                setStatusMessage(getString(R.string.buffering));
            }
            return;
        } else {
            return;
        }
        showCacheStatus(status);
    }

    /**
     * Mirrors syncPlaybackState, but the state comes from a broadcast and the buttons follow that
     * state rather than audioService.isPlaying. It therefore also works while the service is
     * unbound.
     */
    private void onPlaybackStateChanged(AudioService.State state) {
        updatePlayPauseButtons(state == AudioService.State.Playing);
        CacheItem.CacheState status;

        if (state == AudioService.State.Playing) {
            updateSeekBar();
            startBlinking();
            status = resolveCacheState(getCurrentUrl(), CacheItem.CacheState.PLAYING);
        } else if (state == AudioService.State.Paused) {
            stopBlinking();
            status = CacheItem.CacheState.PAUSED;
        } else if (state == AudioService.State.Stopped) {
            resetSeekBar();
            startBlinking();
            status = resolveCacheState(getCurrentUrl(), CacheItem.CacheState.STOPPED);
        } else if (state == AudioService.State.Preparing) {
            startBlinking();
            AudioItem item;
            if (playlist != null && (item = playlist.getItem(trackIndex)) != null &&
                    item.isDownloadable() && (audioCacheService == null || !audioCacheService.isDownloaded(item.url))) {
                setStatusMessage(getString(R.string.buffering));
            }
            return;
        } else {
            return;
        }
        showCacheStatus(status);
    }

    /**
     * Unlike updateSeekBar, this does not re-find the view when the field is already set.
     */
    private void resetSeekBar() {
        if (seekBar == null) {
            seekBar = (SeekBar)findViewById(R.id.seekbar);
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        setCurrentTimeText("0:00");
    }






    /**
     * NONE counts as unknown. A URL in state DOWNLOADED returns DOWNLOADED, while a URL with state
     * NONE, or any URL while the cache is unbound, returns the fallback.
     */
    private CacheItem.CacheState resolveCacheState(String url, CacheItem.CacheState fallback) {
        CacheItem.CacheState state = audioCacheService != null
                ? audioCacheService.getState(url)
                : CacheItem.CacheState.NONE;
        return state != CacheItem.CacheState.NONE ? state : fallback;
    }

    private void updateSeekBar() {
        // The bar is always looked up again here, rather than through getSeekBar, so a view
        // recreated after onStop is picked up.
        seekBar = (SeekBar)findViewById(R.id.seekbar);
        int progress;
        String currentTimeText = "";
        if (seekBar != null && audioService != null) {
            // Has the current playlist and track been loaded in the audio service?
            boolean updateLocal = playlist != null && playlist.isSameAs(audioService.getPlaylist()) && audioService.trackIndex == trackIndex;

            // Take the seek bar's max and current value from the audio service
            if (audioService.isPrepared() && updateLocal) {
                int duration = audioService.getDuration();
                seekBar.setMax(duration);
                progress = audioService.getPosition();
                if (progress > 0) {
                    seekBar.setProgress(progress);
                    currentTimeText = FormatUtils.formatTime(progress);
                } else {
                    seekBar.setProgress(0);
                    currentTimeText = "0:00";
                }
                setCurrentTimeText(currentTimeText);
                // The duration is read again to fill the total-time text, and a non-positive
                // duration shows "0:00".
                duration = audioService.getDuration();

                if (duration > 0) {
                    currentTimeText = FormatUtils.formatTime(duration);
                } else {
                    currentTimeText = "0:00";
                }
                setTotalTimeText(currentTimeText);

                // This starts the progressUpdater loop, which reposts itself while playback
                // continues.
                if (audioService.isPlaying()) {
                    seekBar.postDelayed(progressUpdater, 1000);
                }
            }
            // Otherwise show the position saved in the cache
            else {
                AudioItem item = playlist != null ? playlist.getItem(trackIndex) : null;
                if (audioCacheService != null && item != null) {
                    progress = audioCacheService.getProgress(item.url);
                    if (progress > 0) {
                        seekBar.setProgress(progress);
                        currentTimeText = FormatUtils.formatTime(progress);
                    } else {
                        seekBar.setProgress(0);
                        currentTimeText = "0:00";
                    }
                    setCurrentTimeText(currentTimeText);
                } else {
                    seekBar.setProgress(0);
                }
            }

            // A new listener is installed on every call. It seeks the service only when this track
            // is loaded there; otherwise the dragged position is just saved in the cache for the
            // next play.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The updater and the broadcasts set progress themselves, and this check keeps
                    // those updates from being sent back as seeks.
                    if (!fromUser) return;

                    // With the service unbound, a drag moves the bar but updates neither the time
                    // text nor the saved position.
                    if (audioService != null) {
                        boolean updateLocal = playlist != null && playlist.isSameAs(audioService.getPlaylist()) &&
                                audioService.trackIndex == trackIndex;
                        if (updateLocal) {
                            // If we're currently playing this track, we seek
                            audioService.seekTo(progress);
                        }
                        setCurrentTimeText(FormatUtils.formatTime(progress));
                        if (audioCacheService != null)
                            audioCacheService.setProgress(getCurrentUrl(), progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Pause shows only when the service is playing this exact track; playback of another
            // track leaves the play button.
            updatePlayPauseButtons(audioService.isPlaying() && updateLocal);
        }
    }





    /**
     * The text is forced visible after stopping, since the blinker may have stopped it in its
     * hidden phase.
     */
    private void stopBlinking() {
        if (blinker != null) blinker.stop();
        if (timeCurrentText != null) timeCurrentText.setVisibility(View.VISIBLE);
    }

    /**
     * Blinking signals a position that is not advancing steadily: it is used while stopped or
     * preparing, and while playing. Without a time view the blinker is never started.
     */
    private void startBlinking() {
        if (blinker != null && timeCurrentText != null) {
            blinker.start();
            timeCurrentText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Podcast_1623514674_4be0dac67f_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Podcast Episode";
    }

    @Override
	protected boolean getHandleCustomWindowColor() {return false; }

    /**
     * The same array onCreate searches for the parent podcast class.
     */
    @Override
    public String[] getParentClassNamesArray () {
		return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected boolean isDetailActivity () {
		return true;
    }

    @Override
    protected boolean isParentReachable () {
		// Reachability of the parent depends on the shared checker's test for "material".
		return navigationHelper.check(this, "material");
    }
    @Override
    protected boolean isToolbarEnabled () {
		return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * These ids match the entries added in onCreateContextMenu: 11 download and play, 12 download,
     * 13 cancel, 14 stream, 15 play, 16 pause, 17 stop, 18 rewind, 19 delete.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 15: {
                playWithPlayerType(playerType);
                Analytics.logEvent("Podcast Episode", "Play", "Podcast_1623514674_4be0dac67f");
                return true;
            }

            case 14: {
                playWithPlayerType(PlayMode.STREAM);
                Analytics.logEvent("Podcast Episode", "Play", "Podcast_1623514674_4be0dac67f");
                return true;
            }

            // Item 12 downloads without playback. With the cache unbound, a DOWNLOAD intent with
            // AUTOPLAY false starts the cache service instead.
            case 12: {
                if (audioCacheService != null) {
                    audioCacheService.startDownload(getCurrentUrl(), false);
                } else {
                    Intent intent = new Intent("com.mivorio.dev859449.app1007337.AudioCache.action.DOWNLOAD",
                            null, getApplicationContext(), AudioCacheService.class);
                    intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", getCurrentUrl());
                    intent.putExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY", false);
                    startService(intent);
                }
                return true;
            }

            // Item 11 builds the same autoplay pending intent as playWithPlayerType. Without the
            // cache bound, it is sent in an intent with AUTOPLAY true so the service can still
            // play the file once downloaded.
            case 11: {
                if (playlist != null) {
                    AudioItem audioItem = playlist.getItem(trackIndex);
                    if (audioItem == null) return true;

                    int requestId = IdGenerator.next();
                    PendingIntent pendingPlayIntent = Podcast_1623514674_4be0dac67f.buildPlayPendingIntent(
                            this, playlist, trackIndex, audioItem.title, requestId);
                    if (audioCacheService != null) {
                        audioCacheService.download(getCurrentUrl(), false, true, pendingPlayIntent);
                    } else {
                        Intent intent = new Intent("com.mivorio.dev859449.app1007337.AudioCache.action.DOWNLOAD",
                                null, getApplicationContext(), AudioCacheService.class);
                        intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", getCurrentUrl());
                        intent.putExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY", true);
                        intent.putExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY_INTENT", pendingPlayIntent);
                        startService(intent);
                    }
                    Analytics.logEvent("Podcast Episode", "Play", "Podcast_1623514674_4be0dac67f");
                }
                return true;
            }

            case 13: {
                if (audioCacheService != null) {
                    audioCacheService.cancelDownload(getCurrentUrl());
                }
                return true;
            }

            // Stop is sent only when the service holds this playlist, even if it is on another
            // track.
            case 17: {
                if (isPlaylistPlaying()) {
                    Intent intent = new Intent("com.mivorio.dev859449.app1007337.audio.action.STOP", null, getApplicationContext(), AudioService.class);
                    startService(intent);
                }
                return true;
            }

            // The service seeks to 0 and the saved position of the playlist's current item is
            // cleared; that item may differ from the shown track. The bar itself is reset only
            // when the service is on this track.
            case 18: {
                if (isPlaylistPlaying()) {
                    audioService.seekTo(0);

                    if (audioCacheService != null && playlist != null) {
                        AudioItem audioItem = playlist.getCurrentItem();
                        if (audioItem != null) audioCacheService.setProgress(audioItem.url, 0);
                    }

                    // If we're currently playing this track, we set the seek position and update the display
                    if (getSeekBar() != null && isPlayingCurrentTrack()) {
                        seekBar.setProgress(0);
                        setCurrentTimeText("0:00");
                    }
                }
                return true;
            }

            case 16: {
                if (isPlayingCurrentTrack()) {
                    pausePlayback();
                }
                return true;
            }

            // Item 19 deletes the cached file. Without the cache bound, a DELETE intent for the
            // URL is sent to the cache service.
            case 19: {
                if (audioCacheService != null) {
                    audioCacheService.deleteDownload(getCurrentUrl());
                } else {
                    Intent intent = new Intent("com.mivorio.dev859449.app1007337.AudioCache.action.DELETE",
                            null, getApplicationContext(), AudioCacheService.class);
                    intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", getCurrentUrl());
                    startService(intent);
                }
                return true;
            }

            default:
                return super.onContextItemSelected(item);
        }

    }




    /**
     * Inflates the episode controls, wires the play and pause buttons, and registers the buttons
     * for the long-press audio menu. It also finds parentIndex, restores trackIndex, loads the ad
     * and applies the toolbar tint. The services are bound later, in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        broadcastManager = LocalBroadcastManager.getInstance(this);
        setToolbarTitle(R.string.Podcast_1623514674_4be0dac67f_activity_title);

        ViewStub stub = (ViewStub)findViewById(R.id.music_controls);
        if (stub != null) {
            stub.setLayoutResource(R.layout.episode_controls);
            // NO_ID keeps the inflated layout's own id in place instead of replacing it with an
            // inflated id.
            stub.setInflatedId(View.NO_ID);
            View inflated = stub.inflate();
            if (inflated == null) stub.setVisibility(View.GONE);
        }

        if (playButton == null) {
            playButton = (ImageButton) findViewById(R.id.play);
        }
        if (playButton != null) {
            playButton.setOnClickListener(playClickListener);
            // Registering for the context menu makes a long press open the audio menu built in
            // onCreateContextMenu.
            registerForContextMenu(playButton);
        }
        if (pauseButton == null) {
            pauseButton = (ImageButton) findViewById(R.id.pause);
        }
        if (pauseButton != null) {
            pauseButton.setOnClickListener(pauseClickListener);
            registerForContextMenu(pauseButton);
        }

        if (buttonsLayout == null) {
            buttonsLayout = findViewById(R.id.buttons);
        }
        if (buttonsLayout != null) {
            registerForContextMenu(buttonsLayout);
        }

        // Find the position of the parent podcast activity in the activity class lists
        if (parentIndex == -1) {
            int[] classArrays = new int[] { R.array.activity_000_classes,
                    R.array.hidden_activity_classes };
            // The labelled break ends both loops at the first match. Each entry is prefixed with
            // the package name and a dot, so entries hold simple class names.
            activityNameSearch:
            for (int i = 0; i < classArrays.length; i++) {
                int classArray = classArrays[i];
                String[] classNames = getResources().getStringArray(classArray);

                String prefix = getPackageName() + ".";

                for (int j = 0, n = classNames.length; j < n; j++) {
                    if ("com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f".equals(prefix + classNames[j])) {
                        parentIndex = j;
                        break activityNameSearch;
                    }
                }
            }
        }

        Intent intent;

        if (savedInstanceState != null) {
            // The restored index stays in trackIndex, and onStart shows it once the playlist has
            // been loaded, in preference to the intent's index.
            trackIndex = savedInstanceState.getInt("Track");
            if (playlist != null && trackIndex != -1) {
                showTrack(trackIndex);
            }
        }

        if (playlist != null && trackIndex == -1 && (intent = getIntent()) != null) {
            int newTrackIndex = intent.getIntExtra("TRACK_INDEX", -1);
            playlist = Podcast_1623514674_4be0dac67f_PlaylistManager.getLoadedPlaylist();

            showTrack(newTrackIndex);
        }


        LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.AdPlacement.CONTENT);

        // The hardware volume keys then control the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        applyToolbarColor(-1);
    }

    /**
     * Rebuilt each time it opens, from the current cache and playback state. Only the header is
     * shown until both the cache and a playlist are present.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (menu == null) return;

        menu.setHeaderTitle(R.string.audio_context_menu_title);

        // If the cache isn't bound yet, we have no menu options
        if (audioCacheService == null || playlist == null) return;

        AudioItem item = playlist.getItem(trackIndex);
        // Downloadable tracks that are not yet cached get download, cancel and stream options.
        // Every other track gets play, pause and stop.
        boolean canDownloadTrack = item != null && item.isDownloadable() &&
                !audioCacheService.isDownloaded(getCurrentUrl());
        if (canDownloadTrack) {
            if (showDownloadOptions && canDownload(getCurrentUrl())) {
                addMenuItem(menu, 11, R.string.audio_context_menu_download_and_play);
                addMenuItem(menu, 12, R.string.audio_context_menu_download);
            }
            if (isQueuedOrDownloading(getCurrentUrl())) {
                addMenuItem(menu, 13, R.string.audio_context_menu_cancel_download);
            }
            // Stream is offered only when none of these states shows the file already streaming,
            // downloading, downloaded or in playback.
            boolean isCached = false;
            String url = getCurrentUrl();
            if (audioCacheService != null) {
                CacheItem.CacheState status = audioCacheService.getState(url);
                isCached = status == CacheItem.CacheState.STREAMING ||
                           status == CacheItem.CacheState.DOWNLOADING ||
                           status == CacheItem.CacheState.DOWNLOADED ||
                           status == CacheItem.CacheState.PLAYING ||
                           status == CacheItem.CacheState.PAUSED;
            }
            if (!isCached) {
                addMenuItem(menu, 14, R.string.audio_context_menu_stream);
            }
            if (isPlayingCurrentTrack() && audioService.isPlaying()) {
                addMenuItem(menu, 16, R.string.audio_context_menu_pause);
            }
            if (isPlayingCurrentTrack() && (audioService.isPlaying() || audioService.isPaused())) {
                addMenuItem(menu, 17, R.string.audio_context_menu_stop);
            }
        } else {
            if (audioService == null) {
                if (!isPlayingCurrentTrack() || !audioService.isPlaying()) {
                    addMenuItem(menu, 15, R.string.audio_context_menu_play);
                }
            } else {
                // Play is offered unless this exact track is playing, and pause only when it is;
                // stop also covers the paused case.
                if (!isPlayingCurrentTrack() || !audioService.isPlaying()) {
                    addMenuItem(menu, 15, R.string.audio_context_menu_play);
                }
                if (isPlayingCurrentTrack() && audioService.isPlaying()) {
                    addMenuItem(menu, 16, R.string.audio_context_menu_pause);
                }
                if (isPlayingCurrentTrack() && (audioService.isPlaying() || audioService.isPaused())) {
                    addMenuItem(menu, 17, R.string.audio_context_menu_stop);
                }
            }
        }

        // Rewind is offered only when the bar shows a position past 0; after onStop the field is
        // null and the option is left out.
        if (seekBar != null) {
            if (seekBar.getProgress() > 0) {
                addMenuItem(menu, 18, R.string.audio_context_menu_rewind);
            }
        }

        // Delete appears for any downloaded file, whichever branch above ran.
        if (audioCacheService.isDownloaded(getCurrentUrl())) {
            addMenuItem(menu, 19, R.string.audio_context_menu_delete);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.podcast_episode_options_menu, menu);

        // The captured items let updateGotoMenuItem and updateDownloadMenuItems change visibility
        // without waiting for onPrepareOptionsMenu.
        gotoCurrentTrackItem = menu.findItem(R.id.goto_current_track);

        downloadItem = menu.findItem(R.id.download);
        cancelDownloadItem = menu.findItem(R.id.cancel_download);
        deleteItem = menu.findItem(R.id.delete);

        // When sharing is on, the share action is pinned to the toolbar with its icon; otherwise
        // it is removed from the menu.
        if (showShareButton) {
			MenuItem shareItem = menu.findItem(R.id.share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		} else {
			menu.removeItem(R.id.share);
		}

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // The content ad is loaded again into the same layout used in onCreate.
        LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null) return;

        // setIntent makes later getIntent calls, such as the one in onStart, read the new
        // TRACK_INDEX.
        setIntent(intent);

        // The loaded playlist replaces the current one only if one exists; an index of -1 leaves
        // the shown track unchanged.
        Playlist p = Podcast_1623514674_4be0dac67f_PlaylistManager.getLoadedPlaylist();
        if (p != null) {
            playlist = p;
        }
        final int newTrackIndex = intent.getIntExtra("TRACK_INDEX", -1);
        if (newTrackIndex != -1) showTrack(newTrackIndex);
    }

    /**
     * Cases that build an intent break out of the switch to the shared startActivity at the end.
     * Every other case returns from inside the switch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.preferences: {
                intent = new Intent(this, PodcastPreferences.class);
                break;
            }

            // Shows the playlist's current index, or a toast when that index is -1 or there is no
            // playlist.
            case R.id.goto_current_track: {
                String message = null;
                if (playlist != null) {
                    int currentIndex = playlist.getCurrentIndex();
                    if (currentIndex != -1) {
                        showTrack(currentIndex);
                    } else {
                        message = getString(R.string.no_current_track);
                    }
                } else {
                    message = getString(R.string.error_no_playlist);
                }
                if (message != null) Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                return true;
            }

            case R.id.download: {
                if (audioCacheService != null) {
                    audioCacheService.startDownload(getCurrentUrl(), false);
                } else {
                    intent = new Intent("com.mivorio.dev859449.app1007337.AudioCache.action.DOWNLOAD",
                            null, getApplicationContext(), AudioCacheService.class);
                    intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", getCurrentUrl());
                    intent.putExtra("com.mivorio.dev859449.app1007337.extra.AUTOPLAY", false);
                    startService(intent);
                }
                return true;
            }

            case R.id.cancel_download: {
                if (audioCacheService != null) {
                    audioCacheService.cancelDownload(getCurrentUrl());
                }
                return true;
            }

            case R.id.stop: {
                if (isPlaylistPlaying()) {
                    intent = new Intent("com.mivorio.dev859449.app1007337.audio.action.STOP", null, getApplicationContext(), AudioService.class);
                    startService(intent);
                }
                return true;
            }

            case R.id.rewind: {
                if (isPlaylistPlaying()) {
                    audioService.seekTo(0);

                    if (audioCacheService != null && playlist != null) {
                        AudioItem audioItem = playlist.getCurrentItem();
                        if (audioItem != null) audioCacheService.setProgress(audioItem.url, 0);
                    }

                    if (getSeekBar() != null && isPlayingCurrentTrack()) {
                        seekBar.setProgress(0);
                        setCurrentTimeText("0:00");
                    }
                }
                return true;
            }

            case R.id.delete: {
                if (audioCacheService != null) {
                    audioCacheService.deleteDownload(getCurrentUrl());
                } else {
                    intent = new Intent("com.mivorio.dev859449.app1007337.AudioCache.action.DELETE",
                            null, getApplicationContext(), AudioCacheService.class);
                    intent.putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", getCurrentUrl());
                    startService(intent);
                }
                return true;
            }

            // For a title "Ep", author "A", album "B" and a parseable date, the text is "Ep (A, B,
            // date) url". With only an album it is "Ep (B, date) url". With no extra fields it is
            // "Ep url". With no playlist, the activity title is shared instead.
            case R.id.share: {
                String text = "";
                String trackDisplay = getTitle().toString();
                if (playlist != null) {
                    AudioItem audioItem = playlist.getItem(trackIndex);
                    if (audioItem != null) {
                        String trackTitle = audioItem.title;
                        String artist = audioItem.author;
                        String album = audioItem.album;
                        String pubDate = audioItem.pubDate;
                        boolean hasArtist = artist != null && artist.length() > 0;
                        boolean hasAlbum = album != null && album.length() > 0;
                        boolean hasPubDate = pubDate != null && pubDate.length() > 0;
                        if (hasArtist || hasAlbum || hasPubDate) {
                            String details = trackTitle + " (";
                            if (hasArtist) {
                                details += artist;
                                if (hasAlbum) details += ", " + album;
                                if (hasPubDate) {
                                    Date d = DateParser.parse(pubDate);
                                    if (d != null) {
                                        details += ", " + DateUtils.formatDateTime(this, d.getTime(),
                                                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                                    }
                                }
                            } else if (hasAlbum) {
                                details += album;
                                if (hasPubDate) {
                                    Date d = DateParser.parse(pubDate);
                                    if (d != null) {
                                        details += ", " + DateUtils.formatDateTime(this, d.getTime(),
                                                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                                    }
                                }
                            } else if (hasPubDate) {
                                Date d = DateParser.parse(pubDate);
                                if (d != null) {
                                    details += DateUtils.formatDateTime(this, d.getTime(),
                                                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                                }
                            }
                            trackTitle = details + ")";
                        }
                        // The episode URL follows the title so the shared message links to the
                        // audio file.
                        text = trackTitle + " " + audioItem.url;
                    }
                    trackDisplay = text;
                }

                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The text goes inside the listening_to format string and is sent as plain text to
                // any app that accepts ACTION_SEND.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.listening_to, trackDisplay));
                startActivity(intent);

                return true;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }

        startActivity(intent);

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs whenever the menu is shown or invalidated, so it recomputes all visibility from
     * scratch. The goto item is hidden when the service is on the same track or has no current
     * index.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (gotoCurrentTrackItem != null) {
            if (playlist == null || audioService == null) {
                gotoCurrentTrackItem.setVisible(false);
            } else {
                boolean isSamePlaylist = playlist.isSameAs(audioService.getPlaylist());
                int currentIndex = playlist.getCurrentIndex();
                boolean isSameTrack = currentIndex == -1 || currentIndex == trackIndex;

                gotoCurrentTrackItem.setVisible(isSamePlaylist && !isSameTrack);
            }
        }

        // The download entries appear only when download options are enabled and both the cache
        // and a playlist are present; otherwise all three are hidden.
        if (showDownloadOptions && audioCacheService != null && playlist != null) {
            String url = getCurrentUrl();
            AudioItem audioItem = playlist.getItem(trackIndex);
            boolean canDownloadTrack = audioItem != null && audioItem.isDownloadable() && !audioCacheService.isDownloaded(url);
            if (downloadItem != null)
                downloadItem.setVisible(canDownloadTrack && canDownload(url));
            if (cancelDownloadItem != null)
                cancelDownloadItem.setVisible(canDownloadTrack && isQueuedOrDownloading(url));
            if (deleteItem != null)
                deleteItem.setVisible(audioCacheService.isDownloaded(getCurrentUrl()));
        } else {
            if (downloadItem != null) downloadItem.setVisible(false);
            if (cancelDownloadItem != null) cancelDownloadItem.setVisible(false);
            if (deleteItem != null) deleteItem.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back as "Track" in onCreate and shown again from onStart.
        savedInstanceState.putInt("Track", trackIndex);
    }

    /**
     * Runs on every return to the screen. It loads the playlist, shows the kept or intended track
     * and rereads the play mode. It binds each service once, registers the three receivers and
     * ends by refreshing the seek bar.
     */
    @Override
    public void onStart() {
        super.onStart();

        int newTrackIndex;

        if (playlist == null) playlist = Podcast_1623514674_4be0dac67f_PlaylistManager.getLoadedPlaylist();


        if (playlist != null) {
            // A kept trackIndex, whether restored or from an earlier start, wins over the intent's
            // TRACK_INDEX.
            if (trackIndex != -1) {
                newTrackIndex = trackIndex;
                showTrack(newTrackIndex);
            } else {
                Intent intent = getIntent();
                if (intent != null) {
                    newTrackIndex = intent.getIntExtra("TRACK_INDEX", -1);
                    if (newTrackIndex != -1) showTrack(newTrackIndex);
                }
            }
        }

        // The play button behavior may have been changed in the preferences
        playerType = PodcastPreferences.getPlayMode(this);

        // Both flags are checked so a bind still waiting for its callback is not issued again.
        if (!audioServiceBound && !serviceBindRequested) {
            serviceBindRequested = true;

            // This intent only binds with BIND_AUTO_CREATE and is never passed to startService
            // here; playback intents start the service later through startAndBindService.
            Intent intent = new Intent("com.mivorio.dev859449.app1007337.audio.action.START", null, getApplicationContext(), AudioService.class);
            intent.putExtra("com.mivorio.dev859449.app1007337.extra.PLAYER_TYPE", 2);
            bindService(intent, audioServiceConnection, Context.BIND_AUTO_CREATE);
        }

        if (!cacheServiceConnected && !cacheServiceBindRequested) {
            cacheServiceBindRequested = true;

            // Start the cache service first so it outlives the binding, then bind to it
            Intent intent = new Intent("com.mivorio.dev859449.app1007337.AudioCache.action.START", null, getApplicationContext(), AudioCacheService.class);
            startService(intent);
            // BIND_WAIVE_PRIORITY keeps this binding from raising the cache service's process
            // priority.
            bindService(intent, cacheServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY);
        } else if (cacheServiceConnected && audioCacheService != null) {
            audioCacheService.mergeFrom("audio_cache.dat");
            audioCacheService.openCache("Podcast_1623514674_4be0dac67f_cache.dat");
        }

        // Subscribe to the service broadcasts
        if (audioServiceReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev859449.app1007337.broadcast.STATE_CHANGED");
            filter.addAction("com.mivorio.dev859449.app1007337.broadcast.NOW_PLAYING_TEXT_CHANGED");
            filter.addAction("com.mivorio.dev859449.app1007337.broadcast.POSITION_CHANGED");
            filter.addAction("com.mivorio.dev859449.app1007337.broadcast.TRACK_CHANGED");
            filter.addAction("com.mivorio.dev859449.app1007337.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            audioServiceReceiver = new AudioServiceReceiver();
            if (audioServiceReceiver != null) {
                broadcastManager.registerReceiver(audioServiceReceiver, filter);
            }
        }


        if (fileDownloaderReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.DOWNLOADED");
            filter.addAction("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.PROGRESS");
            filter.addAction("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.CANCELLED");
            filter.addAction("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.ERROR");
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            fileDownloaderReceiver = new FileDownloaderReceiver();
            if (fileDownloaderReceiver != null) {
                broadcastManager.registerReceiver(fileDownloaderReceiver, filter);
            }
        }

        if (audioCacheServiceReceiver == null) {
            IntentFilter filter = new IntentFilter("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DOWNLOADED");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.STATUS_CHANGE");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.ALREADY_IN_CACHE");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DELETED");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.CANCELLED");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.ERROR");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.LOADED");
            filter.addAction("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DOWNLOADING");
            filter.addCategory(Intent.CATEGORY_DEFAULT);

            audioCacheServiceReceiver = new AudioCacheServiceReceiver();
            if (audioCacheServiceReceiver != null) {
                broadcastManager.registerReceiver(audioCacheServiceReceiver, filter);
            }
        }

        // Called after the bindings are requested. With the service not yet bound it does nothing,
        // and the connection callback calls it again later.
        updateSeekBar();
    }

    /**
     * Releases everything onStart set up: it saves the cache, unbinds both services, unregisters
     * the three receivers and drops the cached views.
     */
    @Override
    public void onStop() {
        super.onStop();

        // The cache is saved while the reference is still held; it is nulled just below.
        AudioCacheService.saveIfChanged(this, audioCacheService);

        // Unbinding happens when a bind was requested but never connected too, since that bind is
        // still registered with the system.
        if (audioServiceBound || serviceBindRequested) {
            unbindService(audioServiceConnection);
            audioServiceBound = false;
            serviceBindRequested = false;
            audioService = null;
        }

        if (cacheServiceConnected || cacheServiceBindRequested) {
            unbindService(cacheServiceConnection);
            cacheServiceConnected = false;
            cacheServiceBindRequested = false;
            audioCacheService = null;
        }

        if (audioServiceReceiver != null) {
            broadcastManager.unregisterReceiver(audioServiceReceiver);
            audioServiceReceiver = null;
        }

        if (fileDownloaderReceiver != null) {
            broadcastManager.unregisterReceiver(fileDownloaderReceiver);
            fileDownloaderReceiver = null;
        }

        if (audioCacheServiceReceiver != null) {
            broadcastManager.unregisterReceiver(audioCacheServiceReceiver);
            audioCacheServiceReceiver = null;
        }

        // These views are dropped so they are looked up again after the next start.
        statusText = null;
        seekBar = null;
    }




    /**
     * A background of 0xffffffff leaves the control and header backgrounds unchanged. The text
     * colour then goes to applyToolbarColor, which treats 0xffffffff as a request to use the
     * theme's contrast colour.
     */
    @Override
    protected void onToolbarSwatchReady(int bgColor, int textColor) {
        if (bgColor != 0xffffffff) {
            toolbarColor = bgColor;
            LinearLayout layout = (LinearLayout)findViewById(R.id.music_controls);
            if (layout != null) {
                layout.setBackgroundColor(toolbarColor);
            }
            layout = (LinearLayout)findViewById(R.id.episode_header);
            if (layout != null) {
                layout.setBackgroundColor(toolbarColor);
            }
        }

        applyToolbarColor(textColor);
    }



    @Override
    protected void setContentView() {
        setContentView(R.layout.audio_episode_main);
    }

    /**
     * Handles the playback broadcasts. State and position updates are applied only when they
     * concern the track shown here.
     */
    public class AudioServiceReceiver extends BroadcastReceiver {
		
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.mivorio.dev859449.app1007337.broadcast.STATE_CHANGED".equals(action)) {
                String state = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.STATE");
                int playerType = intent.getIntExtra("com.mivorio.dev859449.app1007337.extra.PLAYER_TYPE",0);
                AudioItem item = intent.getParcelableExtra("com.mivorio.dev859449.app1007337.extra.CURRENT_ITEM");
                // A state from another player type, a missing item, or a playlist whose current
                // index or item differs from this track resets the screen to idle. For example, a
                // broadcast while the service is on index 4 and this shows index 2 resets it.
                if (playerType != 2 ||
                        playlist == null || item == null ||
                        playlist.getCurrentIndex() != trackIndex || !item.equals(playlist.getCurrentItem())) {
                    resetSeekBar();
                    updatePlayPauseButtons(false);
                    startBlinking();
                } else {
                    // AudioService.State.valueOf requires the STATE extra to be the exact name of
                    // a constant.
                    onPlaybackStateChanged(AudioService.State.valueOf(state));
                    if (AudioService.State.valueOf(state) == AudioService.State.Playing) {
                        updateGotoMenuItem();
                    }
                }
            } else if ("com.mivorio.dev859449.app1007337.broadcast.POSITION_CHANGED".equals(action)) {
                // Only positions for the shown file are applied. They also go into the cache so
                // the position survives leaving the screen.
                String url = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILE");
                if (isCurrentFile(url)) {
                    final int currentTime = intent.getIntExtra("com.mivorio.dev859449.app1007337.extra.SEEK_POSITION", 0);
                    if (getSeekBar() != null) {
                        seekBar.setProgress(currentTime);
                        setCurrentTimeText(FormatUtils.formatTime(currentTime));
                    }
                    if (audioCacheService != null) {
                        audioCacheService.setProgress(url, currentTime);
                    }
                }
            } else if ("com.mivorio.dev859449.app1007337.broadcast.NOW_PLAYING_TEXT_CHANGED".equals(action)) {
                // The now playing text is not shown on this screen
            } else if ("com.mivorio.dev859449.app1007337.broadcast.TRACK_CHANGED".equals(action)) {
                // Following the service to a new track redraws the screen for it; the current
                // index is left alone.
                int index = intent.getIntExtra("com.mivorio.dev859449.app1007337.extra.TRACK_INDEX", -1);
                if (index != Podcast_1623514674_4be0dac67f_Episode.this.trackIndex) {
                    showTrack(index);
                }
            } else if ("com.mivorio.dev859449.app1007337.broadcast.ERROR".equals(action)) {
                // The error status is shown only while the service is bound.
                if (audioService != null) {
                    showCacheStatus(CacheItem.CacheState.ERROR);
                }
            }
        }
    }

    /**
     * Handles the cache service's broadcasts. Every action that carries a URL is ignored unless
     * the URL matches the shown track.
     */
    public class AudioCacheServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String fromUrl;

            if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.LOADED".equals(action)) {
                String fileName = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
                // Only the two cache files this screen opens cause a menu refresh.
                if (fileName != null &&
                        (fileName.equals("audio_cache.dat") || fileName.equals("Podcast_1623514674_4be0dac67f_cache.dat"))) {
                    updateDownloadMenuItems();
                }
            } else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DOWNLOADING".equals(action)) {
                // A download starting for this track updates the menu so cancel can appear and
                // download hides.
                fromUrl = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUrl == null || fromUrl.length() <= 0 || !fromUrl.equals(getCurrentUrl())) {
                    return;
                }
                updateDownloadMenuItems();

            } else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DOWNLOADED".equals(action) ||
                    "com.mivorio.dev859449.app1007337.AudioCache.broadcast.ALREADY_IN_CACHE".equals(action)) {
                fromUrl = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUrl == null || fromUrl.length() <= 0 || !fromUrl.equals(getCurrentUrl())) {
                    return;
                }
                // A download that finished, or a file already in the cache, hides the bar, updates
                // the menu and is shown as DOWNLOADED.
                hideDownloadProgress();
                updateDownloadMenuItems();
                showCacheStatus(CacheItem.CacheState.DOWNLOADED);
                if (audioCacheService != null && playlist != null) {
                    AudioService audioService = Podcast_1623514674_4be0dac67f_Episode.this.audioService;
                    // -1 means no service, or one on another track, so only the status is updated
                    // and the position is left as saved.
                    int cachePosition = isPlayingCurrentTrack() ? audioService.getPosition() : -1;
                    if (cachePosition != -1) {
                        audioCacheService.setProgressAndState(fromUrl, cachePosition, CacheItem.CacheState.DOWNLOADED);
                    } else {
                        audioCacheService.setState(fromUrl, CacheItem.CacheState.DOWNLOADED);
                    }
                }
            } else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.DELETED".equals(action)) {
                fromUrl = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUrl == null || fromUrl.length() <= 0 || !fromUrl.equals(getCurrentUrl())) {
                    return;
                }
                // The deleted message stays for 4500 ms. The runnable then shows PLAYING or PAUSED
                // from the service, or the cache's state, and refreshes the menu.
                setStatusMessage(context.getString(R.string.status_deleted));
                if (handler != null) {
                    // Restore the regular status text after a short delay
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (audioService != null) {
                                if (audioService.isPlaying()) {
                                    showCacheStatus(CacheItem.CacheState.PLAYING);
                                } else if (audioService.isPaused()) {
                                    showCacheStatus(CacheItem.CacheState.PAUSED);
                                } else if (audioCacheService != null) {
                                    showCacheStatus(audioCacheService.getState(getCurrentUrl()));
                                }
                            } else if (audioCacheService != null) {
                                showCacheStatus(audioCacheService.getState(getCurrentUrl()));
                            }
                            updateDownloadMenuItems();
                        }
                    }, 4500L);
                }

                Toast.makeText(Podcast_1623514674_4be0dac67f_Episode.this,
                        context.getString(R.string.downloaded_file_deleted), Toast.LENGTH_LONG).show();
            } else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.CANCELLED".equals(action)) {
                fromUrl = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUrl == null || fromUrl.length() <= 0 || !fromUrl.equals(getCurrentUrl())) {
                    return;
                }
                showCacheStatus(CacheItem.CacheState.CANCELLED);
                updateDownloadMenuItems();
            } else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.ERROR".equals(action)) {
                // Cache errors name the file under the FILE extra, not FROM_URI.
                fromUrl = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILE");
                if (fromUrl == null || fromUrl.length() <= 0 || !fromUrl.equals(getCurrentUrl())) {
                    return;
                }
                String errorMessage = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.ERROR_MESSAGE");
                // A supplied error message is shown inside the error_message format; without one,
                // the ERROR state label is shown.
                if (errorMessage != null && errorMessage.length() > 0) {
                    setStatusMessage(context.getString(R.string.error_message, errorMessage));
                } else {
                    showCacheStatus(CacheItem.CacheState.ERROR);
                }
                updateDownloadMenuItems();
            } else if ("com.mivorio.dev859449.app1007337.AudioCache.broadcast.STATUS_CHANGE".equals(action)) {
                String file = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILE");
                if (file == null || file.length() <= 0 || !file.equals(getCurrentUrl())) {
                    return;
                }
                String status = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.STATUS");
                if (status != null) {
                    // The STATUS extra must be the exact name of a CacheItem.CacheState constant
                    // for valueOf to return a state.
                    CacheItem.CacheState cacheStatus = CacheItem.CacheState.valueOf(status);
                    showCacheStatus(cacheStatus);
                    updateDownloadMenuItems();
                }
            }
        }
    }

    /**
     * Handles progress, cancel and error broadcasts from the file downloader, again only for the
     * shown track's URL.
     */
    public class FileDownloaderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.PROGRESS".equals(action)) {
                String fromUrl = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUrl == null || fromUrl.length() <= 0 || !fromUrl.equals(getCurrentUrl())) {
                    return;
                }
                long current = intent.getLongExtra("com.mivorio.dev859449.app1007337.extra.PROGRESS_BYTES", 0);
                long total = intent.getLongExtra("com.mivorio.dev859449.app1007337.extra.TOTAL_BYTES", 0);
                // A positive total shows current and total together and drives the progress bar. A
                // total of 0 or less, an unknown size, shows only the bytes received and leaves
                // the bar untouched.
                if (total > 0) {
                    setStatusMessage(FormatUtils.formatProgressBytes(context, current, total,
                            context.getString(R.string.downloading_x_of_y_bytesize)));
                    // Both byte counts go through FormatUtils.scaleBytes before reaching the
                    // int-based ProgressBar. The bar hides once the scaled current value reaches
                    // the scaled total.
                    int scaledCurrent = FormatUtils.scaleBytes(current);
                    int scaledTotal = FormatUtils.scaleBytes(total);
                    if (downloadProgress == null) {
                        downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
                    }
                    if (downloadProgress != null) {
                        downloadProgress.setMax(scaledTotal);
                        downloadProgress.setProgress(scaledCurrent);
                        if (scaledCurrent < scaledTotal) {
                            downloadProgress.setVisibility(View.VISIBLE);
                        } else {
                            downloadProgress.setVisibility(View.GONE);
                        }
                    }
                } else {
                    setStatusMessage(FormatUtils.formatProgressBytes(context, current,
                            context.getString(R.string.downloading_x_bytesize)));
                }
                // Each progress broadcast also refreshes the menu, so cancel appears while a
                // download is running.
                updateDownloadMenuItems();

            } else if ("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.CANCELLED".equals(action)) {
                String fromUrl = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUrl == null || fromUrl.length() <= 0 || !fromUrl.equals(getCurrentUrl())) {
                    return;
                }
                // A cancelled download shows CANCELLED, hides the bar and updates the menu so
                // download can be offered again.
                showCacheStatus(CacheItem.CacheState.CANCELLED);
                hideDownloadProgress();
                updateDownloadMenuItems();

            } else if ("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.ERROR".equals(action)) {
                String fromUrl = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI");
                if (fromUrl == null || fromUrl.length() <= 0 || !fromUrl.equals(getCurrentUrl())) {
                    return;
                }
                String errorMessage = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.ERROR_MESSAGE");
                if (errorMessage != null && errorMessage.length() > 0) {
                    setStatusMessage(context.getString(R.string.error_message, errorMessage));
                } else {
                    showCacheStatus(CacheItem.CacheState.ERROR);
                }
                // After an error the bar is hidden and the menu refreshed, so a new download can
                // be started.
                hideDownloadProgress();
                updateDownloadMenuItems();
            }
        }
    }
}
