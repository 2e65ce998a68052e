/*
 * Robolectric tests of AudioService, driven through onStartCommand while the main looper's clock
 * is advanced by hand. Each test gets a fresh service with a three-episode playlist, whose sources
 * ShadowMediaPlayer knows as 3-second files ready after 100 ms. A receiver collects the ERROR and
 * PAUSED local broadcasts. The tests cover what follows the last track, playing a downloaded
 * episode from its local file, a source that cannot be opened, and pausing and resuming around an
 * ad.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player's rules: what it plays after a track ends, its errors, and the pause around an ad. */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    /**
     * Prefix of the extra keys the service reads and sends.
     */
    private static final String X = "com.mivorio.dev859449.app1007337.extra.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> broadcasts = new ArrayList<>();
    private AudioService player;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    /** Tells Robolectric's MediaPlayer the three episodes: 3 s each, ready after 100 ms. */
    static void addEpisodes() {
        for (String url : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.Podcast_1623514674_4be0dac67f_track_files)) {
            // A source with no info registered, such as missing.wav below, cannot be opened by the
            // shadow player.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 100));
        }
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward, running every callback due in that span, such as
        // prepared and completion events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void setUp() {
        addEpisodes();
        IntentFilter filter = new IntentFilter("com.mivorio.dev859449.app1007337.broadcast.ERROR");
        filter.addAction(AudioService.BROADCAST_PAUSED);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        player = Robolectric.buildService(AudioService.class).create().get();
        // The three track URLs come from the same resource array that addEpisodes registers.
        Playlist playlist = new Playlist.PlaylistExpander("podcast", "Podcast").setTracks(
                app.getResources().getStringArray(R.array.Podcast_1623514674_4be0dac67f_track_files),
                new String[] {"1", "2", "3"}, new String[] {"", "", ""}, new String[] {"PODCAST", "PODCAST", "PODCAST"}).build();
        player.setPlaylist(playlist);
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        player.onDestroy();
        // Drops any cache map a test stored, so the next test starts without it.
        AudioCacheService.putMap("Podcast_cache.dat", null);
    }

    private void send(String action, int index) {
        // The index goes in the TRACK_INDEX extra; every command uses start id 1.
        player.onStartCommand(new Intent(action).putExtra(X + "TRACK_INDEX", index), 0, 1);
    }

    @Test
    public void afterTheLastTrackThePlayerStopsUnlessAllTracksRepeat() {
        send(player.getPlayAction(), 2);
        assertEquals(AudioService.State.Preparing, player.getState());
        // 200 ms covers the 100 ms preparation; the 3500 ms below passes the track's 3000 ms end.
        idle(200);
        assertEquals(AudioService.State.Playing, player.getState());
        assertEquals(AudioService.State.Playing, player.getPlaylist().trackState);
        idle(3500);
        // With the default repeat mode, the end of index 2, the last track, stops the player.
        assertEquals(AudioService.State.Stopped, player.getState());

        player.setRepeatMode(Playlist.RepeatMode.ALL_TRACKS);
        send(player.getPlayAction(), 2);
        idle(3500);
        // With ALL_TRACKS, the end of index 2 wraps to index 0 and playback goes on.
        assertEquals(0, player.trackIndex);
        assertTrue(player.isPlaying());
    }

    @Test
    public void aDownloadedEpisodePlaysFromTheDeviceAndTheOthersStream() throws Exception {
        String url = player.getPlaylist().getUrl(1);
        AudioCacheMap cache = new AudioCacheMap(10, null);
        String path = cache.createLocalPath(url);
        new java.io.File(path).getParentFile().mkdirs();
        new java.io.File(path).createNewFile();
        cache.setLocalPath(url, path);
        cache.setDownloaded(url, true);
        // Stores the map under Podcast_cache.dat, so episode 1 counts as downloaded without
        // running any download.
        AudioCacheService.putMap("Podcast_cache.dat", cache);
        // The player opens the local path rather than the URL, so that path needs its own media
        // info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 100));

        send(player.getPlayAction(), 1);
        idle(200);
        assertTrue(player.isCachedPlayback());
        assertEquals(false, player.isStreaming());
        // Next moves from episode 1 to episode 2, which has no local copy, so it streams.
        send(player.getNextAction(), -1);
        idle(200);
        assertTrue(player.isStreaming());
    }

    @Test
    public void aSourceThePlayerCannotOpenEndsInAnErrorBroadcast() {
        Playlist other = new Playlist.PlaylistExpander("other", "Other").setTracks(new String[] {"http://localhost:8089/episodes/missing.wav"},
                new String[] {"x"}, new String[] {""}, new String[] {"PODCAST"}).build();
        player.setPlaylist(other);
        send(player.getPlayAction(), 0);
        // 100 ms is enough for the failed open to be handled.
        idle(100);
        assertEquals(AudioService.State.Stopped, player.getState());
        // Exactly one broadcast arrives, the ERROR one, and it carries a non-empty message.
        assertEquals(1, broadcasts.size());
        assertTrue(broadcasts.get(0).getStringExtra(X + "ERROR_MESSAGE").length() > 0);
    }

    @Test
    public void anAdPausesAPlayingTrackAndResumesThatTrackOnly() {
        send(player.getPlayAction(), 1);
        idle(200);
        player.onStartCommand(new Intent(AudioService.ACTION_PAUSE_IF_PLAYING), 0, 2);
        idle(10);
        assertTrue(player.isPaused());
        // The PAUSED broadcast carries the item that was playing, episode 1.
        AudioItem paused = broadcasts.get(0).getParcelableExtra(X + "AUDIO_ITEM");
        assertEquals(player.getPlaylist().getItem(1), paused);

        // A resume that names another item, episode 0, leaves the player paused; only the paused
        // item resumes it.
        player.onStartCommand(new Intent(AudioService.ACTION_PLAY_IF_PAUSED).putExtra(X + "AUDIO_ITEM", player.getPlaylist().getItem(0)), 0, 3);
        assertTrue(player.isPaused());
        player.onStartCommand(new Intent(AudioService.ACTION_PLAY_IF_PAUSED).putExtra(X + "AUDIO_ITEM", paused), 0, 4);
        assertTrue(player.isPlaying());
    }
}
