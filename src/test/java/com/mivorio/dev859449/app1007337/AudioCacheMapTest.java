/*
 * Tests the AudioCacheMap records kept per URL. Writing to a stream and reading back keeps each
 * key's downloaded flag, local path, progress and state, and merge takes the newer map's values.
 * The status listener fires only when a state really changes. With a limit of two records, the
 * least recently used one is dropped, and a downloaded file is deleted and reported to the
 * DeleteListener.
 */
package com.mivorio.dev859449.app1007337;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the cache records: what a cache file keeps, merging, and the size limit. */
@RunWith(RobolectricTestRunner.class)
public class AudioCacheMapTest {

    private static final String ONE = "http://localhost:8089/episodes/episode-1.wav";
    private static final String TWO = "http://localhost:8089/episodes/episode-2.wav";
    private static final String THREE = "http://localhost:8089/episodes/episode-3.wav";

    @Test
    public void aCacheFileKeepsEachRecordAndAMergeLetsTheNewerMapWin() throws Exception {
        // The first argument is the record limit, ten here and two below; null passes no
        // DeleteListener.
        AudioCacheMap map = new AudioCacheMap(10, null);
        String path = map.createLocalPath(ONE);
        map.setLocalPath(ONE, path);
        map.setDownloaded(ONE, true);
        // Progress and state are set in one call.
        map.setProgressAndState(ONE, 4200, CacheItem.CacheState.DOWNLOADED);
        // TWO only gets progress, so its state reads back as NONE.
        map.setProgress(TWO, 1500);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        map.writeTo(file);

        AudioCacheMap read = new AudioCacheMap(10, null);
        read.readFrom(new ByteArrayInputStream(file.toByteArray()));
        assertTrue(read.isDownloaded(ONE));
        assertEquals(path, read.getLocalPath(ONE));
        assertEquals(4200, read.getProgress(ONE));
        assertEquals(CacheItem.CacheState.DOWNLOADED, read.getState(ONE));
        assertEquals(1500, read.getProgress(TWO));
        assertEquals(CacheItem.CacheState.NONE, read.getState(TWO));
        // A key never stored gives progress -1 and no record.
        assertEquals(-1, read.getProgress(THREE));
        assertFalse(read.hasItem(THREE));

        AudioCacheMap newer = new AudioCacheMap(10, null);
        newer.setProgress(TWO, 9000);
        newer.setState(THREE, CacheItem.CacheState.QUEUED);
        // Example: TWO's 9000 replaces 1500, THREE arrives as QUEUED, and ONE, which newer lacks,
        // keeps its downloaded flag.
        read.merge(newer);
        assertEquals(9000, read.getProgress(TWO));
        assertEquals(CacheItem.CacheState.QUEUED, read.getState(THREE));
        assertTrue(read.isDownloaded(ONE));
    }

    @Test
    public void onlyRealStateChangesAreReportedAndTheLeastRecentlyUsedDownloadMakesRoom() throws Exception {
        final List<String> changes = new ArrayList<>();
        final List<String> deleted = new ArrayList<>();
        AudioCacheMap map = new AudioCacheMap(2, new AudioCacheMap.DeleteListener() {
            @Override
            public void onDelete(String key, String filePath, boolean success) {
                deleted.add(key + " " + success);
            }
        });
        map.statusListener = new AudioCacheApi.StatusListener() {
            @Override
            public void onStatusChanged(String key, CacheItem.CacheState newStatus) {
                changes.add(newStatus.name());
            }
        };
        map.setState(ONE, CacheItem.CacheState.DOWNLOADED);
        // Repeating the same state is not reported, so the list ends with two entries.
        map.setState(ONE, CacheItem.CacheState.DOWNLOADED);
        map.setState(ONE, CacheItem.CacheState.PLAYING);
        assertEquals("[DOWNLOADED, PLAYING]", changes.toString());

        File file = new File(map.createLocalPath(ONE));
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        map.setLocalPath(ONE, file.getAbsolutePath());
        map.setDownloaded(ONE, true);
        // With a file at that path and ONE marked downloaded, createLocalPath gives a different
        // path.
        assertNotEquals(file.getAbsolutePath(), map.createLocalPath(ONE));

        map.setProgress(TWO, 10);
        // Reading ONE's state counts as a use, so TWO becomes least recent; adding THREE then
        // drops TWO, which has no file, and nothing is reported.
        map.getState(ONE);
        map.setProgress(THREE, 10);
        assertTrue(map.hasItem(ONE));
        assertFalse(map.hasItem(TWO));
        assertTrue(deleted.isEmpty());

        // TWO's return makes three records again; ONE is now least recent, so it goes, its file is
        // deleted and the listener gets ONE with true.
        map.setProgress(TWO, 10);
        assertFalse(map.hasItem(ONE));
        assertFalse(file.exists());
        assertEquals("[" + ONE + " true]", deleted.toString());
    }
}
