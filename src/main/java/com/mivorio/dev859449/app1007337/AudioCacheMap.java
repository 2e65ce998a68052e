/*
 * Records are CacheItems in an access-ordered LinkedHashMap, so a get through any reader or setter
 * moves that URL to the newest end and the first entry is the one trim evicts. Setters create a
 * record through obtain under the map's lock, then call trim outside it, so file deletion and the
 * listeners run without the lock held. writeTo and readFrom share one binary layout led by a
 * version number, used by the loader, saver and updater services.
 */
package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The records of one cache file, keyed by episode URL. Holds at most maxItems records: past that
 * the least recently used record is dropped and its downloaded file deleted. Safe to use from the
 * loader, saver and updater threads.
 */
public class AudioCacheMap {

    /**
     * Called by trim for each evicted record that had a downloaded file, with whether that file is
     * now gone.
     */
    public interface DeleteListener {
        void onDelete(@Nullable String key, @Nullable String filePath, boolean success);
    }

    /** A map that holds nothing, for a service that has no cache yet. */
    public static final AudioCacheMap EMPTY = new AudioCacheMap(0, null);

    /**
     * Written first by writeTo; readFrom rejects any other value.
     */
    private static final int FILE_VERSION = 1;

    @Nullable
    public AudioCacheApi.StatusListener statusListener;
    @Nullable
    public DeleteListener deleteListener;

    private final int maxItems;
    /**
     * The true flag selects access order: with maxItems 2 holding a then b, reading a and then
     * setting c leaves b as eldest, and trim drops it.
     */
    private final LinkedHashMap<String, CacheItem> items = new LinkedHashMap<>(16, 0.75f, true);

    public AudioCacheMap(int maxItems, @Nullable DeleteListener deleteListener) {
        this.maxItems = maxItems;
        this.deleteListener = deleteListener;
    }

    /**
     * A get counts as use, so even reading progress protects a record from eviction.
     */
    public synchronized int getProgress(@Nullable String key) {
        CacheItem item = items.get(key);
        return item != null ? item.progress : -1;
    }

    public void setProgress(@Nullable String key, int progress) {
        synchronized (this) {
            CacheItem item = obtain(key);
            if (item == null) {
                return;
            }
            item.progress = progress;
        }
        // Outside the lock, since trim may delete files and call the delete listener.
        trim();
    }

    public void setProgressAndState(@Nullable String key, int progress, @NonNull CacheItem.CacheState state) {
        setProgress(key, progress);
        setState(key, state);
    }

    /** Tells the status listener when the state really changes. */
    public void setState(@Nullable String key, @NonNull CacheItem.CacheState state) {
        boolean changed;
        synchronized (this) {
            CacheItem item = obtain(key);
            if (item == null) {
                return;
            }
            // Decided under the lock, but the listener is called only after the lock is released.
            changed = item.state != state;
            item.state = state;
        }
        trim();
        AudioCacheApi.StatusListener listener = statusListener;
        if (changed && listener != null) {
            listener.onStatusChanged(key, state);
        }
    }

    @NonNull
    public synchronized CacheItem.CacheState getState(@Nullable String key) {
        CacheItem item = items.get(key);
        return item != null ? item.state : CacheItem.CacheState.NONE;
    }

    /**
     * Returns the stored record itself, not a copy; an unknown key gives CacheItem.empty() and
     * adds nothing.
     */
    @NonNull
    public synchronized CacheItem getItem(@Nullable String key) {
        CacheItem item = items.get(key);
        return item != null ? item : CacheItem.empty();
    }

    public synchronized boolean hasItem(@Nullable String key) {
        return key != null && items.containsKey(key);
    }

    public synchronized boolean isDownloaded(@Nullable String key) {
        CacheItem item = items.get(key);
        return item != null && item.downloaded;
    }

    public void setDownloaded(@Nullable String key, boolean downloaded) {
        synchronized (this) {
            CacheItem item = obtain(key);
            if (item == null) {
                return;
            }
            item.downloaded = downloaded;
        }
        trim();
    }

    /** The full path of the URL's file in the cache directory, or "" when it has none. */
    @NonNull
    public synchronized String getLocalPath(@Nullable String key) {
        CacheItem item = items.get(key);
        if (item == null || item.fileName == null || item.fileName.length() == 0) {
            return "";
        }
        return new File(getCacheDirectory(), item.fileName).getAbsolutePath();
    }

    /** Only the file name is kept; the file always lies in the cache directory. */
    public void setLocalPath(@Nullable String key, @Nullable String path) {
        synchronized (this) {
            CacheItem item = obtain(key);
            if (item == null) {
                return;
            }
            item.fileName = path != null ? new File(path).getName() : null;
        }
        trim();
    }

    /**
     * A path in the cache directory that no file and no other record uses yet, named after the
     * URL's last segment. The file itself is not created.
     */
    @NonNull
    public synchronized String createLocalPath(@NonNull String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // A URL with no last path segment falls back to the name audio.
        if (name == null || name.length() == 0) {
            name = "audio";
        }
        String base = Integer.toHexString(url.hashCode()) + "-";
        File file = new File(getCacheDirectory(), base + name);
        // Example: for a URL ending in /ep.mp3 the first try is the hex of url.hashCode(), a dash
        // and ep.mp3, then the hex with -1-ep.mp3, -2-ep.mp3 and so on until neither a file on
        // disk nor a record uses the name.
        for (int n = 1; file.exists() || isFileNameUsed(file.getName()); n++) {
            file = new File(getCacheDirectory(), base + n + "-" + name);
        }
        return file.getAbsolutePath();
    }

    /** The app's podcast folder on external storage, or in its own files when there is none. */
    @NonNull
    public String getCacheDirectory() {
        Context context = MivorioApplication.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PODCASTS);
        }
        return dir.getAbsolutePath();
    }

    @Nullable
    public synchronized String getItemInfo(@Nullable String key) {
        CacheItem item = items.get(key);
        if (item == null) {
            return null;
        }
        return key + ": " + item.state.name() + (item.downloaded ? ", downloaded to " + item.fileName : "")
                + ", at " + item.progress + " ms";
    }

    /** Copies the other map's records into this one; where both hold a URL, the other's wins. */
    public void merge(@NonNull AudioCacheMap other) {
        // Entries are copied under the other map's lock and written under this one's, so the two
        // locks are never held together and merges in both directions cannot deadlock.
        List<Map.Entry<String, CacheItem>> entries;
        synchronized (other) {
            entries = new ArrayList<>(other.items.entrySet());
        }
        synchronized (this) {
            for (Map.Entry<String, CacheItem> entry : entries) {
                // Putting an existing key moves it to the newest end, so merged records rank above
                // local ones; the CacheItem objects are shared with the other map, not copied.
                items.put(entry.getKey(), entry.getValue());
            }
        }
        trim();
    }

    public synchronized void writeTo(@NonNull OutputStream stream) throws IOException {
        DataOutputStream out = new DataOutputStream(stream);
        out.writeInt(FILE_VERSION);
        // Layout: version, count, then per record the key, file name (empty for none), downloaded
        // flag, state name and progress; readFrom reads them back in the same order.
        out.writeInt(items.size());
        for (Map.Entry<String, CacheItem> entry : items.entrySet()) {
            CacheItem item = entry.getValue();
            out.writeUTF(entry.getKey());
            out.writeUTF(item.fileName != null ? item.fileName : "");
            out.writeBoolean(item.downloaded);
            out.writeUTF(item.state.name());
            out.writeInt(item.progress);
        }
        out.flush();
    }

    public void readFrom(@NonNull InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        // The version is read before taking the lock; a mismatch throws before any record is
        // added.
        if (in.readInt() != FILE_VERSION) {
            throw new IOException("Unknown cache file version");
        }
        synchronized (this) {
            // Records are added to those already held, a key present in both takes the file's
            // values, and records read before a failure stay in the map.
            for (int i = in.readInt(); i > 0; i--) {
                String key = in.readUTF();
                CacheItem item = new CacheItem();
                item.fileName = in.readUTF();
                item.downloaded = in.readBoolean();
                try {
                    // An unknown state name becomes an IOException so callers handle a single
                    // failure type.
                    item.state = CacheItem.CacheState.valueOf(in.readUTF());
                } catch (IllegalArgumentException e) {
                    throw new IOException(e);
                }
                item.progress = in.readInt();
                items.put(key, item);
            }
        }
        trim();
    }

    @Nullable
    private CacheItem obtain(@Nullable String key) {
        // Callers hold the lock. Null or empty keys and the shared EMPTY map get no record, so
        // setters on them return without change.
        if (key == null || key.length() == 0 || this == EMPTY) {
            return null;
        }
        CacheItem item = items.get(key);
        if (item == null) {
            item = new CacheItem();
            items.put(key, item);
        }
        return item;
    }

    /**
     * Scans every record; its only caller is the synchronized createLocalPath, so it runs under
     * the lock.
     */
    private boolean isFileNameUsed(String fileName) {
        for (CacheItem item : items.values()) {
            if (fileName.equals(item.fileName)) {
                return true;
            }
        }
        return false;
    }

    /** Drops the least recently used records past maxItems and deletes their files. */
    private void trim() {
        while (true) {
            String key;
            String path;
            // Each round takes the lock anew and rechecks the size, so concurrent puts are
            // handled; EMPTY, with maxItems 0, drops whatever merge or readFrom put into it.
            synchronized (this) {
                if (items.size() <= maxItems) {
                    return;
                }
                Iterator<Map.Entry<String, CacheItem>> eldest = items.entrySet().iterator();
                Map.Entry<String, CacheItem> entry = eldest.next();
                key = entry.getKey();
                CacheItem item = entry.getValue();
                eldest.remove();
                // Built before leaving the lock; a record not marked downloaded gives an empty
                // path, so no file is deleted for it.
                path = item.downloaded && item.fileName != null && item.fileName.length() > 0
                        ? new File(getCacheDirectory(), item.fileName).getAbsolutePath() : "";
            }
            if (path.length() > 0) {
                // A file that is already missing counts as deleted, so the listener sees success.
                boolean success = !new File(path).exists() || new File(path).delete();
                DeleteListener listener = deleteListener;
                if (listener != null) {
                    listener.onDelete(key, path, success);
                }
            }
        }
    }
}
