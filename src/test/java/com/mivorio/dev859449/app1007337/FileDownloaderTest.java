/*
 * Robolectric tests of FileDownloader's error, cancel and bad-request paths against an HttpServer
 * on localhost. The server sends 200000 bytes labelled text/html for /page.html, sends /slow.wav
 * in two halves with the release latch between them, and answers 404 for any other path. Every
 * downloader broadcast with one of the five actions is collected into broadcasts. await idles the
 * main looper while polling that list, and count tallies it. download builds the start intent with
 * the source URI, an audio accept header, text/html as the only unacceptable type and, when given,
 * the target path.
 */
package com.mivorio.dev859449.app1007337;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloader's error paths, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    /**
     * Shared prefix of every extra key the downloader reads or sends.
     */
    static final String X = "com.mivorio.dev859449.app1007337.extra.";

    private final Context app = RuntimeEnvironment.getApplication();
    private final List<Intent> broadcasts = new ArrayList<>();
    /**
     * Holds /slow.wav after its first half until a test or tearDown counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = new byte[200000];
            if (path.equals("/page.html")) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else if (!path.equals("/slow.wav")) {
                // A 404 with no body for every path but the two served ones.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // Both served paths declare 200000 bytes and send them as two halves of 100000.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, body.length / 2);
                out.flush();
                if (path.equals("/slow.wav")) {
                    // Waits at most 10 seconds, then sends the second half anyway.
                    release.await(10, TimeUnit.SECONDS);
                }
                out.write(body, body.length / 2, body.length / 2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        server.start();
        IntentFilter filter = new IntentFilter();
        // All five broadcast actions are matched, and DEFAULT is added so that broadcasts carrying
        // that category match too.
        for (String action : new String[] {"DOWNLOADING", "PROGRESS", "DOWNLOADED", "CANCELLED", "ERROR"}) {
            filter.addAction("com.mivorio.dev859449.app1007337.FileDownloader.broadcast." + action);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    @After
    public void stop() {
        // The latch opens first, so a handler stalled on /slow.wav finishes instead of holding its
        // thread when the server stops.
        release.countDown();
        server.stop(0);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /**
     * Passing null for the target leaves TO_PATH out, which is how the tests send a request with a
     * missing parameter.
     */
    private ServiceController<FileDownloader> download(String url, File to) {
        Intent intent = new Intent(app, FileDownloader.class)
                .putExtra(X + "FROM_URI", url)
                .putExtra(X + "ACCEPT_HEADER", "audio/*")
                .putStringArrayListExtra(X + "UNACCEPTABLE_MIME_TYPES", new ArrayList<>(java.util.Collections.singletonList("text/html")));
        if (to != null) {
            intent.putExtra(X + "TO_PATH", to.getAbsolutePath());
        }
        return Robolectric.buildService(FileDownloader.class, intent).create().startCommand(0, 1);
    }

    /** Runs the main looper until a broadcast with the action's last word arrived, and returns it. */
    private Intent await(String action) throws InterruptedException {
        // Polls for up to 10 seconds at 20 ms intervals. Because the list is never cleared here,
        // it returns the first match received, even one that arrived before the call; tests clear
        // the list between cases.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : broadcasts) {
                if (intent.getAction().endsWith("." + action)) {
                    return intent;
                }
            }
        }
        throw new AssertionError("no " + action + " in " + broadcasts);
    }

    private int count(String action) {
        int n = 0;
        for (Intent intent : broadcasts) {
            n += intent.getAction().endsWith("." + action) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aFailedDownloadEndsInAnErrorWithItsMessageAndLeavesNoFile() throws Exception {
        File missing = new File(app.getCacheDir(), "missing.wav");
        download(url("/episodes/none.wav"), missing);
        Intent error = await("ERROR");
        assertEquals(url("/episodes/none.wav"), error.getStringExtra(X + "FROM_URI"));
        // The URI names which download failed, and the message begins with the status code.
        assertTrue(error.getStringExtra(X + "ERROR_MESSAGE"), error.getStringExtra(X + "ERROR_MESSAGE").startsWith("404 "));
        assertFalse(missing.exists());

        broadcasts.clear();
        File page = new File(app.getCacheDir(), "page.wav");
        download(url("/page.html"), page);
        // The text/html type is on the unacceptable list, so the body is refused even though the
        // status is 200.
        assertEquals("Unacceptable content-type.", await("ERROR").getStringExtra(X + "ERROR_MESSAGE"));
        assertFalse(page.exists());

        broadcasts.clear();
        // Without TO_PATH the request ends in the invalid-parameters error, with no DOWNLOADING
        // broadcast sent first.
        download(url("/slow.wav"), null);
        assertEquals(app.getString(R.string.error_invalid_parameters), await("ERROR").getStringExtra(X + "ERROR_MESSAGE"));
        assertEquals(0, count("DOWNLOADING"));
    }

    @Test
    public void aCancelMidwayDropsThePartAndIsNotReportedAsAnError() throws Exception {
        File target = new File(app.getCacheDir(), "slow.wav");
        ServiceController<FileDownloader> downloader = download(url("/slow.wav"), target);
        // Both awaits return the same first PROGRESS: 0 bytes done out of a known total of 200000.
        assertEquals(0, await("PROGRESS").getLongExtra(X + "PROGRESS_BYTES", -1));
        assertEquals(200000, await("PROGRESS").getLongExtra(X + "TOTAL_BYTES", -1));

        // The cancel goes to the same service instance under start id 2, naming the download by
        // its URI.
        downloader.withIntent(new Intent("com.mivorio.dev859449.app1007337.FileDownloader.action.CANCEL", null, app, FileDownloader.class)
                .putExtra(X + "FROM_URI", url("/slow.wav"))).startCommand(0, 2);
        // The server is released after the cancel, so the stalled transfer can end.
        release.countDown();
        await("CANCELLED");
        // Idles for a further second so that any late ERROR or DOWNLOADED broadcast would be
        // counted.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, count("ERROR"));
        assertEquals(0, count("DOWNLOADED"));
        assertFalse(target.exists());
    }

    @Test
    public void aCancelOrARequestWithoutExtrasIsAnsweredByABroadcast() throws Exception {
        File target = new File(app.getCacheDir(), "slow.wav");
        ServiceController<FileDownloader> downloader = download(url("/slow.wav"), target);
        await("PROGRESS");
        // A cancel with no source URI cancels whatever runs.
        downloader.withIntent(new Intent("com.mivorio.dev859449.app1007337.FileDownloader.action.CANCEL", null, app, FileDownloader.class)).startCommand(0, 2);
        // The CANCELLED broadcast names the download that was running.
        assertEquals(url("/slow.wav"), await("CANCELLED").getStringExtra(X + "FROM_URI"));
        release.countDown();

        broadcasts.clear();
        // A start intent with no extras at all.
        Robolectric.buildService(FileDownloader.class, new Intent(app, FileDownloader.class)).create().startCommand(0, 1);
        assertEquals(app.getString(R.string.error_invalid_parameters), await("ERROR").getStringExtra(X + "ERROR_MESSAGE"));
    }
}
