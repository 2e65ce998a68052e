/*
 * Robolectric tests of AudioCacheService across a restart and of its DOWNLOAD command.
 * runStartedServices takes the place of IntentService worker threads: it takes each service start
 * the app recorded, runs onHandleIntent on this thread and idles the main looper so the broadcasts
 * that follow are delivered. The first test merges the old global audio_cache.dat into a named
 * cache, waits for that file to be deleted, saves, and has a new service load the saved values.
 * The second sends three download requests that need no download and checks that no notification
 * is left and no service is started.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio cache across a restart: its own file loaded again, the old global file merged once. */
@RunWith(RobolectricTestRunner.class)
public class AudioCacheServiceTest {

    private static final String ONE = "http://localhost:8089/episodes/episode-1.wav";
    private static final String TWO = "http://localhost:8089/episodes/episode-2.wav";
    /**
     * Name of the per-podcast cache file in the app's files directory.
     */
    private static final String CACHE = "Podcast_1623514674_4be0dac67f_cache.dat";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the loader, saver, updater and downloader requests the app started, one by one on this
     * thread as their worker thread would, and delivers the broadcasts that follow. Returns the
     * other services' requests.
     */
    static List<Intent> runStartedServices(Application app) throws Exception {
        List<Intent> others = new ArrayList<>();
        // Runs work already posted to the main thread first, which may record further service
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Starts are taken in order, and ones recorded while handling a request are picked up by
        // the same loop until none remain.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            // Other service types are not run; they go back to the caller.
            if (IntentService.class.isAssignableFrom(type)) {
                IntentService service = Robolectric.buildService(type.asSubclass(IntentService.class), intent).create().get();
                // onHandleIntent is protected, so it is called by reflection; getDeclaredMethod
                // finds it only on a class that declares it itself.
                Method handle = type.getDeclaredMethod("onHandleIntent", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            } else {
                others.add(intent);
            }
            // Idling after each request delivers its broadcasts before the next start is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return others;
    }

    @Test
    public void theCacheIsLoadedAgainAfterARestartAndTheGlobalFileIsMergedOnlyOnce() throws Exception {
        AudioCacheMap global = new AudioCacheMap(10, null);
        global.setProgress(TWO, 7000);
        // Mode 0 is MODE_PRIVATE; the global file holds only TWO at progress 7000.
        try (FileOutputStream out = app.openFileOutput("audio_cache.dat", 0)) {
            global.writeTo(out);
        }
        AudioCacheService service = Robolectric.buildService(AudioCacheService.class).create().get();
        service.openCache(CACHE);
        // The merged values show only after the started requests have run.
        service.mergeFrom("audio_cache.dat");
        runStartedServices(app);
        assertEquals(7000, service.getProgress(TWO));
        // The global file may be deleted later than the requests above finish, so the main looper
        // is idled for up to five seconds while it still exists.
        for (long end = System.currentTimeMillis() + 5000; app.getFileStreamPath("audio_cache.dat").exists() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(app.getFileStreamPath("audio_cache.dat").exists());

        service.setProgressAndState(ONE, 4200, CacheItem.CacheState.PAUSED);
        // ONE's new progress and state make saveIfChanged request a save; runStartedServices then
        // runs it, after which the cache file exists.
        AudioCacheService.saveIfChanged(app, service);
        service.onDestroy();
        runStartedServices(app);
        assertTrue(app.getFileStreamPath(CACHE).exists());

        // Removing the map kept under CACHE makes the restarted service load it from its file.
        AudioCacheService.putMap(CACHE, null);
        AudioCacheService restarted = Robolectric.buildService(AudioCacheService.class).create().get();
        restarted.openCache(CACHE);
        // The global file is gone by now, so TWO's 7000 can only come from the saved cache file.
        restarted.mergeFrom("audio_cache.dat");
        runStartedServices(app);
        assertEquals(4200, restarted.getProgress(ONE));
        assertEquals(CacheItem.CacheState.PAUSED, restarted.getState(ONE));
        assertEquals(7000, restarted.getProgress(TWO));
        // Loading and merging left no further start behind.
        assertNull(shadowOf(app).getNextStartedService());
        restarted.onDestroy();
    }

    @Test
    public void aDownloadThatStartsNoDownloaderLeavesNoDownloadNotification() throws Exception {
        String name = "download_test_cache.dat";
        AudioCacheMap saved = new AudioCacheMap(10, null);
        File episode = new File(saved.createLocalPath(ONE));
        episode.getParentFile().mkdirs();
        assertTrue(episode.createNewFile());
        // ONE is saved as downloaded, with an empty file at its local path.
        saved.setLocalPath(ONE, episode.getAbsolutePath());
        saved.setDownloaded(ONE, true);
        try (FileOutputStream out = app.openFileOutput(name, 0)) {
            saved.writeTo(out);
        }
        ServiceController<AudioCacheService> controller = Robolectric.buildService(AudioCacheService.class).create();
        AudioCacheService service = controller.get();
        service.openCache(name);
        runStartedServices(app);
        assertTrue(service.isDownloaded(ONE));

        // Already in the cache, no URI, and no network.
        String[] uris = {ONE, "", TWO};
        for (int i = 0; i < uris.length; i++) {
            // Only the third request runs offline; no active network makes the device look
            // disconnected.
            if (i == 2) {
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            // Each command gets its own start id, 1 to 3, as the system would give.
            controller.withIntent(new Intent("com.mivorio.dev859449.app1007337.AudioCache.action.DOWNLOAD", null, app, AudioCacheService.class)
                    .putExtra("com.mivorio.dev859449.app1007337.extra.FROM_URI", uris[i])).startCommand(0, i + 1);
        }
        // ONE was already downloaded, so its request leaves it READY rather than fetching it
        // again.
        assertEquals(CacheItem.CacheState.READY, service.getState(ONE));
        // None of the three requests left a foreground download notification or started a
        // downloader.
        assertNull(shadowOf(service).getLastForegroundNotification());
        assertNull(shadowOf(app).getNextStartedService());
        service.onDestroy();
        AudioCacheService.putMap(name, null);
    }
}
