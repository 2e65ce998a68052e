/*
 * Drives the podcast screen end to end under Robolectric. A real AudioService and a real
 * AudioCacheService are created for each test and registered as the results of binding, so the
 * screen talks to the same instances the assertions inspect. Service starts are queued, not run:
 * runServices takes each queued start intent and hands it to the matching instance, or creates and
 * runs an IntentService such as the playlist manager on the spot. row and choose lay out the list
 * and pick from a row's context menu; click presses a control and then delivers the service starts
 * it caused.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The podcast list's jobs, with the player, the cache and the playlist manager joined as in the app. */
@RunWith(RobolectricTestRunner.class)
public class PodcastTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created in setUp and bound for the screen; the tests assert against this instance.
     */
    private AudioService player;
    private AudioCacheService cache;
    private ActivityController<Podcast_1623514674_4be0dac67f> controller;
    private Podcast_1623514674_4be0dac67f screen;
    /**
     * The episode list found after setup; row lays it out again before each lookup.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Shared setup from AudioServiceTest, run before any service or screen is created.
        AudioServiceTest.addEpisodes();
        // The cache registry is static: start from no cache, as the app does after an install.
        AudioCacheService.putMap("Podcast_1623514674_4be0dac67f_cache.dat", null);
        AudioCacheService.putMap("audio_cache.dat", null);
        player = Robolectric.buildService(AudioService.class).create().get();
        cache = Robolectric.buildService(AudioCacheService.class).create().get();
        // Binding with the START action returns this player's binder, since Robolectric creates no
        // service for a bind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.mivorio.dev859449.app1007337.audio.action.START").setClass(app, AudioService.class),
                new ComponentName(app, AudioService.class), player.onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.mivorio.dev859449.app1007337.AudioCache.action.START").setClass(app, AudioCacheService.class),
                new ComponentName(app, AudioCacheService.class), cache.onBind(null));
        // setup() runs create through resume, so the screen binds and requests its services here;
        // runServices below delivers those starts.
        controller = Robolectric.buildActivity(Podcast_1623514674_4be0dac67f.class).setup();
        screen = controller.get();
        list = (RecyclerView) screen.findViewById(R.id.recycler);
        runServices();
    }

    @After
    public void tearDown() {
        // The broadcast manager and the services' registries outlive the test: leave them empty.
        controller.pause().stop().destroy();
        cache.onDestroy();
        player.onDestroy();
    }

    /** Hands each started service its intent as the system would, then delivers what follows. */
    private void runServices() throws Exception {
        // Lets queued work run before the start queue is read, and again after each delivery.
        AudioServiceTest.idle(10);
        // Loops until the queue is empty, so services started while another start is handled are
        // delivered too.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            // The two long-lived instances take the intent through onStartCommand, with flags 0
            // and start id 1 each time.
            if (type == AudioService.class) {
                player.onStartCommand(intent, 0, 1);
            } else if (type == AudioCacheService.class) {
                cache.onStartCommand(intent, 0, 1);
            } else if (IntentService.class.isAssignableFrom(type)) {
                IntentService service = Robolectric.buildService(type.asSubclass(IntentService.class), intent).create().get();
                Method handle = type.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            }
            AudioServiceTest.idle(10);
        }
    }

    /**
     * Measures and lays out the list at 480×800 before each lookup, because RecyclerView creates
     * its holders during layout; a row outside that area has no holder, and itemView then throws a
     * NullPointerException.
     */
    private View row(int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private String row(int index, int id) {
        return ((TextView) row(index).findViewById(id)).getText().toString();
    }

    /**
     * Builds the row's context menu and selects the first item whose title equals the text given;
     * if no title matches, the test fails.
     */
    private void choose(int index, String title) {
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        row(index).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                screen.onContextItemSelected(menu.getItem(i));
                return;
            }
        }
        throw new AssertionError(title + " not in the context menu");
    }

    /**
     * Clicks, then delivers the service starts the click caused, so the player has its command
     * before the assertions.
     */
    private void click(int id) throws Exception {
        screen.findViewById(id).performClick();
        runServices();
    }

    @Test
    public void opensFromTheDashboardListingItsEpisodes() {
        Dashboard000 dashboard = Robolectric.buildActivity(Dashboard000.class).setup().get();
        ListView titles = (ListView) dashboard.findViewById(R.id.list);
        // Keeps the index of the last entry titled Podcast.
        int podcast = -1;
        for (int i = 0; i < titles.getCount(); i++) {
            if ("Podcast".equals(titles.getItemAtPosition(i))) {
                podcast = i;
            }
        }
        titles.performItemClick(titles.getChildAt(podcast), podcast, podcast);
        // Only the start from the dashboard is checked here; the list asserted next belongs to the
        // screen built in setUp.
        assertEquals(Podcast_1623514674_4be0dac67f.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("1. Hello from Mivorio", row(0, R.id.podcast_item_title));
        assertEquals("We answer the questions you sent us.", row(2, R.id.podcast_item_description));
        // Once setUp has delivered the manager's work, the playlist status is SAVED.
        assertEquals(PlaylistStatus.SAVED, Podcast_1623514674_4be0dac67f_PlaylistManager.getStatus(screen));
    }

    @Test
    public void streamingAnEpisodePlaysItAndTheListFollowsThePlayer() throws Exception {
        click(R.id.play);
        AudioServiceTest.idle(200);
        assertEquals(0, player.trackIndex);
        assertTrue(player.isPlaying());

        // Streaming row 1 sends a start that runServices must deliver; the row's status text then
        // follows the player.
        choose(1, "Stream");
        runServices();
        AudioServiceTest.idle(200);
        assertTrue(player.isPlaying());
        assertEquals("http://localhost:8089/episodes/episode-2.wav", player.getCurrentItem().url);
        assertEquals("Playing", row(1, R.id.podcast_item_status));

        click(R.id.pause);
        assertTrue(player.isPaused());
        assertEquals("Paused", row(1, R.id.podcast_item_status));
        // Next from track 1 goes to 2; two prev clicks then step back to 0.
        click(R.id.next);
        AudioServiceTest.idle(200);
        assertEquals(2, player.trackIndex);
        assertTrue(player.isPlaying());
        click(R.id.prev);
        click(R.id.prev);
        AudioServiceTest.idle(200);
        assertEquals(0, player.trackIndex);
        click(R.id.stop);
        assertTrue(player.isStopped());
        // After stop, no row shows a status, so the first row's text is empty.
        assertEquals("", row(0, R.id.podcast_item_status));
    }

    @Test
    public void sharingRewindAndGoingToThePlayingEpisode() throws Exception {
        choose(2, "Stream");
        runServices();
        AudioServiceTest.idle(1300);
        // Share in the options menu names the playing episode, while Share in a row's menu names
        // that row's episode.
        shadowOf(screen).clickMenuItem(R.id.share);
        assertEquals("Listening to 3. Questions from listeners http://localhost:8089/episodes/episode-3.wav",
                shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        choose(0, "Share");
        assertEquals("Listening to 1. Hello from Mivorio http://localhost:8089/episodes/episode-1.wav",
                shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // Going to the current track opens a screen with TRACK_INDEX 2, the playing row.
        shadowOf(screen).clickMenuItem(R.id.goto_current_track);
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("TRACK_INDEX", -1));

        assertTrue(player.getPosition() >= 1000);
        // Rewind on the playing row restarts it: the position falls from at least 1000 to below
        // 100.
        choose(2, "Rewind");
        AudioServiceTest.idle(10);
        assertTrue(player.getPosition() < 100);
        // Stop in the menu sends a service start, so runServices has to run before the check.
        shadowOf(screen).clickMenuItem(R.id.stop);
        runServices();
        assertTrue(player.isStopped());
    }

    @Test
    public void theRepeatToggleStepsThroughTheModesAndTheMenuKeepsTheChoice() throws Exception {
        // From off, each click moves the mode on: this episode, then all episodes, then off again,
        // with a toast each time.
        click(R.id.indicator_repeat);
        assertEquals("Repeating this episode", ShadowToast.getTextOfLatestToast());
        click(R.id.indicator_repeat);
        assertEquals("Repeating all episodes", ShadowToast.getTextOfLatestToast());
        assertEquals(Playlist.RepeatMode.ALL_TRACKS, player.getPlaylist().repeatMode);
        click(R.id.indicator_repeat);
        assertEquals("Repeat is off", ShadowToast.getTextOfLatestToast());

        // Picking a mode from the menu sets it on the player's playlist and stores its enum name
        // under REPEAT_MODE in the preferences file named here.
        shadowOf(screen).clickMenuItem(R.id.repeat_mode_single);
        assertEquals(Playlist.RepeatMode.ONE_TRACK, player.getPlaylist().repeatMode);
        assertEquals("ONE_TRACK", app.getSharedPreferences("com.mivorio.dev859449.app1007337.SoundBoardActivity", Context.MODE_PRIVATE)
                .getString("REPEAT_MODE", null));
    }

    @Test
    public void refreshRebuildsTheListWhileItsIndicatorRuns() throws Exception {
        // Kept for comparison after the refresh: the rebuilt item must be a new object that is
        // equal to the old one.
        Object before = ((PlaylistAdapter) list.getAdapter()).getItem(0);
        shadowOf(screen).clickMenuItem(R.id.refresh);
        MenuItem refresh = shadowOf(screen).getOptionsMenu().findItem(R.id.refresh);
        // The refresh item's action view stays expanded until the services that refresh started
        // have run.
        assertTrue(refresh.isActionViewExpanded());
        runServices();
        assertTrue(!refresh.isActionViewExpanded());
        Object after = ((PlaylistAdapter) list.getAdapter()).getItem(0);
        assertNotSame(before, after);
        assertEquals(before, after);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aRefreshRunningWhenTheListStopsNeitherCrashesNorOutlivesIt() throws Exception {
        // The screen's cache refresh tasks wait here until the test runs them.
        List<Runnable> tasks = new ArrayList<>();
        // Queues each AsyncTask instead of running it, so the test decides when, and on which
        // thread, each one runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // Two loaded notices for the same cache name queue two refresh tasks.
        cache.notifyLoaded("Podcast_1623514674_4be0dac67f_cache.dat");
        cache.notifyLoaded("Podcast_1623514674_4be0dac67f_cache.dat");
        AudioServiceTest.idle(10);
        assertEquals(2, tasks.size());

        // The first task runs on its own thread and waits in its loop, at the cache map, while the list stops.
        Throwable[] crash = new Throwable[1];
        Thread refresh = new Thread(tasks.get(0));
        refresh.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        synchronized (AudioCacheService.getMap("Podcast_1623514674_4be0dac67f_cache.dat")) {
            refresh.start();
            // Waits until the thread blocks on the held monitor, or ends without reaching it,
            // before the list is stopped.
            while (refresh.getState() != Thread.State.BLOCKED && refresh.getState() != Thread.State.TERMINATED) {
                Thread.sleep(5);
            }
            controller.pause().stop();
        }
        // Waits up to 5000 ms for the task once the lock is released; any exception it threw is
        // caught in crash.
        refresh.join(5000);
        assertNull(crash[0]);
        // AsyncTask hands its executor a FutureTask, so the cast holds; stopping the screen must
        // have cancelled every queued task, the running one included.
        for (Runnable task : tasks) {
            assertTrue(((Future<?>) task).isCancelled());
        }

        // Started again, the list refreshes again.
        controller.start().resume();
        AudioServiceTest.idle(10);
        assertTrue(tasks.size() > 2);
        // Removes the override so later tests run their tasks normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void settingsShowAndChangeTheDefaultPlayMode() {
        // The preferences item starts the settings screen, which the test then builds from the
        // started intent.
        shadowOf(screen).clickMenuItem(R.id.preferences);
        Intent started = shadowOf(screen).getNextStartedActivity();
        PodcastPreferences settings = Robolectric.buildActivity(PodcastPreferences.class, started).setup().get();
        assertEquals("Settings", settings.getSupportActionBar().getTitle());
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.podcast_pref_content);
        ListPreference playMode = (ListPreference) fragment.findPreference("DEFAULT_PLAY_MODE");
        // The summary shows the label of the chosen entry and changes with the value; STREAM is
        // the default play mode.
        assertEquals("Stream from the server", playMode.getSummary().toString());
        assertNull("no push notifications to switch", fragment.findPreference("NOTIFICATIONS_ENABLED"));
        assertEquals(PlayMode.STREAM, PodcastPreferences.getPlayMode(settings));

        playMode.setValue("DOWNLOAD");
        assertEquals("Download first, then play", playMode.getSummary().toString());
        assertEquals(PlayMode.DOWNLOAD, PodcastPreferences.getPlayMode(settings));
        // Home in the action bar finishes the settings screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anEpisodeOpensPastTheInterstitialThatFailsToLoad() throws Exception {
        // Clicking a row opens the episode screen for that index and starts an interstitial
        // loading.
        row(2).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Podcast_1623514674_4be0dac67f_Episode.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("TRACK_INDEX", -1));

        // The first interstitial helper is the AdMob one; after idling, the failed load has
        // cleared the ad and isLoaded stays false.
        AdMobInterstitial admob = (AdMobInterstitial) AdManager.getInstance(app).interstitialHelpers[0];
        assertNotNull(admob.mInterstitialAd);
        assertTrue(admob.mInterstitialAd.isLoading());
        AudioServiceTest.idle(10);
        assertNull(admob.mInterstitialAd);
        assertTrue(!admob.isLoaded());
    }
}
