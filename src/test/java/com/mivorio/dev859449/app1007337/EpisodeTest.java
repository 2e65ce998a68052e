/*
 * Robolectric tests that drive the episode screen against an HttpServer on localhost. The cache
 * and audio services are built in the test and registered with the shadow application, so the
 * screen's bindService calls reach those instances. The server answers 404 for episode-2 and sends
 * 300000 zero bytes for the others; episode-3 stalls after 1000 bytes until the release latch
 * opens, so a download can be caught midway. Started services never run by themselves: each test
 * pulls their intents, through next or AudioCacheServiceTest.runStartedServices, and passes them
 * to onStartCommand. tearDown opens the latch, stops the server, unregisters the receiver, and
 * destroys the screens still alive and then both services.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The episode screen with the player, the cache and the downloader as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class EpisodeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds episode-3's response after its first 1000 bytes; counting it down lets the rest
     * through. tearDown counts it down as well, so the server thread is not left waiting.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * One entry per PROGRESS broadcast in arrival order, written as notification progress over
     * max, e.g. "0/300000".
     */
    private final List<String> seen = new ArrayList<>();
    /**
     * Every screen opened through open, kept so that tearDown can destroy any a test left running.
     */
    private final List<ActivityController<Podcast_1623514674_4be0dac67f_Episode>> screens = new ArrayList<>();
    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The notification is read at the moment the broadcast arrives, so it must already
            // carry the progress extras; if there were no notification with that id, n would be
            // null and the receiver would throw.
            Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotification(R.id.audio_download_notification);
            seen.add(n.extras.getInt(Notification.EXTRA_PROGRESS) + "/" + n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        }
    };
    private HttpServer server;
    private AudioCacheService cache;
    private AudioService player;
    private String[] urls;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the URLs are built.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/episodes/episode-2.wav")) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = new byte[300000];
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            // The full length, 300000, is declared before any bytes are sent, so the downloader
            // knows the total even while episode-3 is stalled; this is why the first progress
            // reads "0/300000".
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, 1000);
                out.flush();
                if (path.equals("/episodes/episode-3.wav")) {
                    // Waits at most 10 seconds, then sends the rest anyway.
                    release.await(10, TimeUnit.SECONDS);
                }
                out.write(body, 1000, body.length - 1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        String host = "http://localhost:" + server.getAddress().getPort() + "/episodes/";
        urls = new String[] {host + "episode-1.wav", host + "episode-2.wav", host + "episode-3.wav"};
        Playlist.PlaylistExpander list = new Playlist.PlaylistExpander(app);
        list.name = "Podcast_1623514674_4be0dac67f";
        // The playlist is set statically so that the screen finds its track by TRACK_INDEX. The
        // titles "One", "Two", "Three" and the "1 of 3" count come from here.
        Podcast_1623514674_4be0dac67f_PlaylistManager.setLoadedPlaylist(list
                .setTracks(urls, new String[] {"One", "Two", "Three"}, new String[] {"First.", "Second.", "Third."},
                        new String[] {"PODCAST", "PODCAST", "PODCAST"}).build());
        // Only the remote episode-1 gets media info: a 15000 ms duration and a 100 ms preparation
        // delay. The shadow player needs this to prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[0]), new ShadowMediaPlayer.MediaInfo(15000, 100));

        cache = Robolectric.buildService(AudioCacheService.class).create().get();
        player = Robolectric.buildService(AudioService.class).create().get();
        // Each action the app binds with needs its own mapping. START and PLAY both lead to the
        // same player binder.
        bind("com.mivorio.dev859449.app1007337.AudioCache.action.START", AudioCacheService.class, cache.onBind(null));
        bind("com.mivorio.dev859449.app1007337.audio.action.START", AudioService.class, player.onBind(null));
        bind("com.mivorio.dev859449.app1007337.audio.action.PLAY", AudioService.class, player.onBind(null));

        // The DEFAULT category is added so that PROGRESS broadcasts carrying it still match,
        // because a filter must list every category an intent has.
        IntentFilter filter = new IntentFilter("com.mivorio.dev859449.app1007337.FileDownloader.broadcast.PROGRESS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(app).registerReceiver(progressReceiver, filter);
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
        // The broadcast manager outlives the test: everything registered with it leaves it.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(progressReceiver);
        for (ActivityController<Podcast_1623514674_4be0dac67f_Episode> screen : screens) {
            // Skips screens a test already destroyed, such as the first screen in the reopen test.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        cache.onDestroy();
        player.onDestroy();
    }

    /**
     * Ties an explicit intent with this action and class to the given binder, so a bindService
     * with an equal intent connects to the test's own service object.
     */
    private void bind(String action, Class<?> type, android.os.IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action, null, app, type),
                new ComponentName(app, type), binder);
    }

    private ActivityController<Podcast_1623514674_4be0dac67f_Episode> open(int track) {
        ActivityController<Podcast_1623514674_4be0dac67f_Episode> screen = Robolectric.buildActivity(
                Podcast_1623514674_4be0dac67f_Episode.class,
                new Intent(app, Podcast_1623514674_4be0dac67f_Episode.class).putExtra("TRACK_INDEX", track)).setup();
        // Runs the work the screen posted during setup, such as service connections, before the
        // test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        screens.add(screen);
        return screen;
    }

    /** The next service the app started of the given kind; the others are passed over. */
    private Intent next(Class<?> type) {
        // Consumes the started-service queue. Intents of other kinds passed over on the way are
        // gone for later calls.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    private static String status(ActivityController<Podcast_1623514674_4be0dac67f_Episode> screen) {
        return ((TextView) screen.get().findViewById(R.id.status_text)).getText().toString();
    }

    @Test
    public void downloadPlayFromTheDeviceReopenAtThePlaceLeftAndDelete() throws Exception {
        // With the DOWNLOAD play mode, play goes through the cache first. External storage is
        // reported as mounted for the download.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("DEFAULT_PLAY_MODE", "DOWNLOAD").commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<Podcast_1623514674_4be0dac67f_Episode> screen = open(0);
        assertEquals("One", ((TextView) screen.get().findViewById(R.id.title_text)).getText().toString());
        assertEquals("1 of 3", ((TextView) screen.get().findViewById(R.id.track_text)).getText().toString());
        // Before the duration is known, the seek bar allows no seek.
        assertEquals(0, ((SeekBar) screen.get().findViewById(R.id.seekbar)).getMax());

        screen.get().findViewById(R.id.play).performClick();
        // Runs the queued started services, which performs the download, and returns their intents
        // in order. seen then holds exactly two steps: 0 at the start and 300000 at the end.
        List<Intent> started = AudioCacheServiceTest.runStartedServices(app);
        assertEquals("[0/300000, 300000/300000]", seen.toString());
        assertEquals("Downloaded", status(screen));
        File file = new File(cache.getLocalPath(urls[0]));
        // The saved file has the full served length.
        assertEquals(300000, file.length());

        // The downloaded file gets its own media info, because the player now opens it by its
        // path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(15000, 100));
        // The last intent started is the PLAY sent after the download finished, for track 0.
        Intent play = started.get(started.size() - 1);
        assertEquals("com.mivorio.dev859449.app1007337.audio.action.PLAY", play.getAction());
        assertEquals(0, play.getIntExtra("com.mivorio.dev859449.app1007337.extra.TRACK_INDEX", -1));
        player.onStartCommand(play, 0, 1);
        // 4700 ms of playback puts the place at 0:04, which the reopened screen must show later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
        assertTrue(player.isPlaying());
        assertTrue(player.isCachedPlayback());
        screen.get().findViewById(R.id.pause).performClick();
        // The pause click only queued an AudioService intent; delivering it by hand with start id
        // 2 pauses the player.
        player.onStartCommand(next(AudioService.class), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.time_current).getVisibility());

        // Screen and player are torn down and a new player is bound, as after leaving the app; the
        // services started by the teardown are then drained.
        screen.pause().stop().destroy();
        player.onDestroy();
        player = Robolectric.buildService(AudioService.class).create().get();
        bind("com.mivorio.dev859449.app1007337.audio.action.START", AudioService.class, player.onBind(null));
        AudioCacheServiceTest.runStartedServices(app);
        screen = open(0);
        assertTrue(cache.isDownloaded(urls[0]));
        assertTrue(((TextView) screen.get().findViewById(R.id.time_current)).getText().toString().startsWith("0:04"));
        screen.get().findViewById(R.id.play).performClick();
        Intent resume = next(AudioService.class);
        while (!resume.getAction().endsWith(".PLAY")) resume = next(AudioService.class);
        int place = resume.getIntExtra("com.mivorio.dev859449.app1007337.extra.SEEK_TO", -1);
        // SEEK_TO carries the place in milliseconds; for the 4700 ms played it must fall between
        // 4000 and 5000.
        assertTrue("at " + place, place >= 4000 && place < 5000);

        shadowOf(screen.get()).clickMenuItem(R.id.delete);
        // The file is deleted, and DELETED sent, on a background thread.
        for (long end = System.currentTimeMillis() + 5000; !"Download deleted".equals(status(screen)) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(file.exists());
        assertEquals("Download deleted", status(screen));
        assertEquals(app.getString(R.string.downloaded_file_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingEpisodeEndsInTheErrorAndADownloadCanBeCancelledMidway() throws Exception {
        // Track index 1 is episode-2, which the server always answers with 404.
        ActivityController<Podcast_1623514674_4be0dac67f_Episode> screen = open(1);
        shadowOf(screen.get()).clickMenuItem(R.id.download);
        AudioCacheServiceTest.runStartedServices(app);
        // The status shows the downloader's message, "404 Not Found", followed by the URL.
        assertEquals("Error: 404 Not Found: " + urls[1], status(screen));
        assertEquals(CacheItem.CacheState.ERROR, cache.getState(urls[1]));

        screen = open(2);
        shadowOf(screen.get()).clickMenuItem(R.id.download);
        // Idling lets the menu action run, so the downloader's start intent is queued before next
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The downloader is built from its started intent with start id 1. The cancel later reuses
        // this same instance so that it reaches the running download.
        ServiceController<FileDownloader> downloader = Robolectric.buildService(FileDownloader.class,
                next(FileDownloader.class)).create().startCommand(0, 1);
        // Waits up to 5 seconds for the first PROGRESS, which arrives while episode-3 is stalled
        // after 1000 bytes.
        for (long end = System.currentTimeMillis() + 5000; seen.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(seen + " " + cache.getItemInfo(urls[2]), CacheItem.CacheState.DOWNLOADING, cache.getState(urls[2]));
        shadowOf(screen.get()).clickMenuItem(R.id.cancel_download);
        // The cancel menu item queued a FileDownloader intent; it is delivered to the running
        // instance with start id 2.
        downloader.withIntent(next(FileDownloader.class)).startCommand(0, 2);
        // Only after the cancel is the server released, so the transfer is cancelled midway rather
        // than finished.
        release.countDown();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download cancelled", status(screen));
        assertEquals(CacheItem.CacheState.CANCELLED, cache.getState(urls[2]));
    }

    @Test
    public void theScreenSendsEachEventUnderAValidName() {
        ActivityController<Podcast_1623514674_4be0dac67f_Episode> screen = open(0);
        screen.get().findViewById(R.id.play).performClick();
        List<String> events = new ArrayList<>();
        // Analytics events are read back from the log under the FirebaseAnalytics tag, where each
        // event line starts with "event: ".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("event: ")) {
                events.add(item.msg);
            }
        }
        // Show Track and Play.
        assertEquals(events.toString(), 2, events.size());
        for (String event : events) {
            // Letters, digits and underscores, starting with a letter, as Analytics takes them.
            assertTrue(event, event.matches("(?s)event: [A-Za-z]\\w{0,39} Bundle.*"));
        }
    }

    @Test
    public void anEpisodeDownloadedWhileAnotherPlaysKeepsItsOwnPlace() throws Exception {
        ActivityController<Podcast_1623514674_4be0dac67f_Episode> first = open(0);
        first.get().findViewById(R.id.play).performClick();
        Intent play = next(AudioService.class);
        while (!play.getAction().endsWith(".PLAY")) play = next(AudioService.class);
        // Starts playing episode-1 and plays for 4700 ms before its screen is destroyed.
        player.onStartCommand(play, 0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
        assertTrue(player.isPlaying());
        first.pause().stop().destroy();

        ActivityController<Podcast_1623514674_4be0dac67f_Episode> third = open(2);
        // The latch is opened first, so episode-3 downloads without stalling.
        release.countDown();
        shadowOf(third.get()).clickMenuItem(R.id.download);
        AudioCacheServiceTest.runStartedServices(app);
        assertEquals("Downloaded", status(third));
        // The download of another episode must not reset the playing position.
        assertTrue(player.getPosition() >= 4000);
        // A finished download reports no positive progress of its own.
        assertTrue("at " + cache.getProgress(urls[2]), cache.getProgress(urls[2]) <= 0);
    }
}
