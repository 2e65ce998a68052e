/*
 * Checks Playlist navigation at its ends under each repeat mode, then saves a three-track playlist
 * through PlaylistFile and loads it back, and drives the playlist manager's LOAD and EXPAND
 * actions. threeEpisodes builds the shared fixture. run hands an intent to a newly created manager
 * and calls its onHandleIntent through reflection, so each action finishes on the test thread
 * before the status it recorded is read. The expand test gives a created AudioService an empty
 * playlist and then checks that the manager replaced it.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** The playlist's rules and its manager: moving at the ends, repeat modes, save and load. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    /**
     * Action names are this prefix plus a suffix such as action.LOAD; the extras use a shorter
     * prefix that has no podcast name in it.
     */
    private static final String PREFIX = "com.mivorio.dev859449.app1007337.Podcast_1623514674_4be0dac67f.PlaylistManager.";
    /**
     * One file name is used for PlaylistFile save and load and for the manager's LOAD and EXPAND,
     * so the manager reads what the tests wrote.
     */
    private static final String FILE = "Podcast_1623514674_4be0dac67f_playlist.json";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The four arrays are parallel, one entry per track, so index 1 is file b.wav with title B;
     * descriptions may be empty strings.
     */
    static Playlist threeEpisodes() {
        Playlist.PlaylistExpander expander = new Playlist.PlaylistExpander("podcast", "Podcast_1623514674_4be0dac67f");
        return expander.setTracks(new String[] {"a.wav", "b.wav", "c.wav"}, new String[] {"A", "B", "C"},
                new String[] {"", "", ""}, new String[] {"PODCAST", "PODCAST", "PODCAST"}).build();
    }

    @Test
    public void nextAndPreviousStopAtTheEndsUnlessAllTracksRepeat() {
        Playlist p = threeEpisodes();
        // Index 2 is the last of three tracks, so with the default mode a MANUAL or a COMPLETED
        // next returns -1 and leaves the index at 2.
        p.setCurrentIndex(2);
        assertEquals(-1, p.next(Playlist.Reason.MANUAL));
        assertEquals(-1, p.next(Playlist.Reason.COMPLETED));
        assertEquals(2, p.getCurrentIndex());
        p.setCurrentIndex(0);
        // At the first track, previous returns 0 and stays put rather than failing.
        assertEquals(0, p.previous());

        // ALL_TRACKS wraps both ways: previous from 0 goes to 2, and a completed next from 2 goes
        // back to 0.
        p.repeatMode = Playlist.RepeatMode.ALL_TRACKS;
        assertEquals(2, p.previous());
        assertEquals(0, p.next(Playlist.Reason.COMPLETED));

        // ONE_TRACK repeats only on completion: a COMPLETED next stays on 0, while a MANUAL next
        // still moves on to 1.
        p.repeatMode = Playlist.RepeatMode.ONE_TRACK;
        assertEquals(0, p.next(Playlist.Reason.COMPLETED));
        assertEquals(1, p.next(Playlist.Reason.MANUAL));
    }

    @Test
    public void aSavedPlaylistLoadsBackWithItsTracksAndGrowsOld() throws Exception {
        Playlist saved = threeEpisodes();
        // Backdated by 2 × 86,400,000 = 172,800,000 ms, so the saved timestamp is old enough for
        // LOAD to report STALE.
        saved.timestamp = System.currentTimeMillis() - 2 * 86400000L;
        new Playlist.PlaylistFile(saved).save(app, FILE);

        Playlist.PlaylistFile file = new Playlist.PlaylistFile();
        file.load(app, FILE);
        // Builds the playlist from the loaded file and a context; the timestamp survives the round
        // trip, and the copy counts as the same playlist.
        Playlist loaded = new Playlist(file, app);
        assertEquals(saved.timestamp, file.timestamp);
        assertEquals(3, loaded.size());
        assertEquals(saved.getItem(1), loaded.getItem(1));
        assertEquals(true, loaded.isSameAs(saved));

        // One day old at most: the two-day-old file is stale, so the screen is told to expand.
        run(new Intent(PREFIX + "action.LOAD").putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME", FILE));
        assertEquals(PlaylistStatus.STALE, Podcast_1623514674_4be0dac67f_PlaylistManager.getStatus(app));
        // A file that does not exist gives NOT_FOUND rather than an exception.
        run(new Intent(PREFIX + "action.LOAD").putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME", "none.json"));
        assertEquals(PlaylistStatus.NOT_FOUND, Podcast_1623514674_4be0dac67f_PlaylistManager.getStatus(app));
    }

    @Test
    public void theExpandedPlaylistReachesThePlayerAndIsSaved() throws Exception {
        // An expander given no tracks builds an empty playlist; both the player and the manager
        // get it, so the test can tell when EXPAND replaces it.
        Playlist placeholder = new Playlist.PlaylistExpander("podcast", "Podcast_1623514674_4be0dac67f").build();
        AudioService player = Robolectric.buildService(AudioService.class).create().get();
        player.setPlaylist(placeholder);
        Podcast_1623514674_4be0dac67f_PlaylistManager.setLoadedPlaylist(placeholder);

        // EXPAND takes the four parallel track arrays by resource id, and with
        // SAVE_AFTER_EXPANDING it also writes the result to FILE.
        run(new Intent(PREFIX + "action.EXPAND")
                .putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILES_RES_ID", R.array.Podcast_1623514674_4be0dac67f_track_files)
                .putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.TITLES_RES_ID", R.array.Podcast_1623514674_4be0dac67f_track_titles)
                .putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.DESCRIPTIONS_RES_ID", R.array.Podcast_1623514674_4be0dac67f_track_descriptions)
                .putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.TRACK_TYPES_RES_ID", R.array.Podcast_1623514674_4be0dac67f_track_types)
                .putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME", FILE)
                .putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.SAVE_AFTER_EXPANDING", true));
        // Runs pending main-thread work so the player's new playlist is in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotSame(placeholder, player.getPlaylist());
        assertEquals(3, player.getPlaylist().size());
        assertEquals(PlaylistStatus.SAVED, Podcast_1623514674_4be0dac67f_PlaylistManager.getStatus(app));
        // Loading the file that was just saved gives FRESH because its timestamp is new; the third
        // URL comes from the track files resource.
        run(new Intent(PREFIX + "action.LOAD").putExtra("com.mivorio.dev859449.app1007337.PlaylistManager.extra.FILENAME", FILE));
        assertEquals(PlaylistStatus.FRESH, Podcast_1623514674_4be0dac67f_PlaylistManager.getStatus(app));
        assertEquals("http://localhost:8089/episodes/episode-3.wav",
                Podcast_1623514674_4be0dac67f_PlaylistManager.getLoadedPlaylist().getUrl(2));
        player.onDestroy();
    }

    /**
     * Sets the component, creates the manager with the intent, then calls the protected
     * onHandleIntent through reflection, so the work runs on the test thread and is done when run
     * returns.
     */
    private void run(Intent intent) throws Exception {
        intent.setClass(app, Podcast_1623514674_4be0dac67f_PlaylistManager.class);
        Podcast_1623514674_4be0dac67f_PlaylistManager manager =
                Robolectric.buildService(Podcast_1623514674_4be0dac67f_PlaylistManager.class, intent).create().get();
        java.lang.reflect.Method handle = manager.getClass().getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(manager, intent);
    }
}
