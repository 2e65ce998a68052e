package com.mivorio.dev859449.app1007337;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The tracks of one podcast, the cursor on the current one and the repeat and shuffle rules that
 * move it.
 */
public class Playlist {

    public enum RepeatMode { OFF, ONE_TRACK, ALL_TRACKS }

    public enum ShuffleMode { SEQUENTIAL, SHUFFLE }

    /** Why the cursor moves on: the listener asked, or the track came to its end. */
    public enum Reason { MANUAL, COMPLETED }

    public enum SourceType { MANUAL }

    public String id;
    public String name;
    /** Asset folder of ASSET tracks. */
    public String folder;
    public String title;
    public String description;
    public String imageUrl;
    public String author;
    public String resourcePath;
    /** The screen that shows one track of this playlist. */
    public String className;
    /** Part of the name of every screen this playlist belongs to. */
    public String classNameKey;
    public SourceType sourceType = SourceType.MANUAL;
    public ShuffleMode shuffleMode = ShuffleMode.SEQUENTIAL;
    public RepeatMode repeatMode = RepeatMode.OFF;
    public PlaylistExpander.Status status = PlaylistExpander.Status.PENDING;
    /** When the tracks were expanded. */
    public long timestamp;
    public List<AudioItem> items = new ArrayList<>();
    /** What the player does with the current track. */
    public volatile AudioService.State trackState = AudioService.State.Stopped;
    private int currentIndex = -1;
    private final Random random = new Random();

    Playlist() {
    }

    /** The playlist read by the file's load. */
    Playlist(final PlaylistFile file, final Context context) {
        final JSONObject json = file.json;
        id = json.optString("id", null);
        name = json.optString("name", null);
        folder = json.optString("folder", null);
        title = json.optString("title", null);
        description = json.optString("description", null);
        imageUrl = json.optString("imageUrl", null);
        author = json.optString("author", null);
        resourcePath = json.optString("resourcePath", null);
        className = json.optString("className", null);
        classNameKey = json.optString("classNameKey", null);
        sourceType = SourceType.valueOf(json.optString("sourceType", SourceType.MANUAL.name()));
        shuffleMode = ShuffleMode.valueOf(json.optString("shuffleMode", ShuffleMode.SEQUENTIAL.name()));
        repeatMode = RepeatMode.valueOf(json.optString("repeatMode", RepeatMode.OFF.name()));
        status = PlaylistExpander.Status.valueOf(json.optString("status", PlaylistExpander.Status.COMPLETE.name()));
        timestamp = file.timestamp;
        currentIndex = json.optInt("currentIndex", -1);
        final JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject o = array.optJSONObject(i);
            final AudioItem.Builder b = new AudioItem.Builder();
            b.url = o.optString("url", null);
            b.title = o.optString("title", null);
            b.description = o.optString("description", null);
            b.author = o.optString("author", null);
            b.album = o.optString("album", null);
            b.pubDate = o.optString("pubDate", null);
            b.duration = o.optInt("duration", 0);
            b.type = AudioItem.TrackType.valueOf(o.optString("type", AudioItem.TrackType.PODCAST.name()));
            items.add(b.build());
        }
    }

    /** Whether this screen's playlist is kept by the playlist manager rather than built in place. */
    public static boolean isExpandable(final Context context) {
        return context.getResources().getBoolean(R.bool.podcast_playlist_expandable);
    }

    public int size() {
        return items != null ? items.size() : 0;
    }

    public boolean isValidIndex(final int index) {
        return index >= 0 && index < size();
    }

    /** Null for an index out of range. */
    public AudioItem getItem(final int index) {
        return isValidIndex(index) ? items.get(index) : null;
    }

    public String getUrl(final int index) {
        final AudioItem item = getItem(index);
        return item != null ? item.url : null;
    }

    /** -1 when no track has this URL. */
    public int indexOf(final String url) {
        for (int i = 0; i < size(); i++) {
            if (Equality.areEqual(url, items.get(i).url)) {
                return i;
            }
        }
        return -1;
    }

    /** -1 when no track is current. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(final int index) {
        currentIndex = index;
    }

    public AudioItem getCurrentItem() {
        return getItem(currentIndex);
    }

    public boolean isCurrent(final int index) {
        return index != -1 && index == currentIndex;
    }

    /**
     * Moves to the track after the current one and returns its index. A finished track repeats
     * under ONE_TRACK; past the last track the list starts again under ALL_TRACKS, and otherwise
     * the cursor stays and -1 is returned.
     */
    public int next(final Reason reason) {
        final int count = size();
        if (count == 0) {
            return -1;
        }
        final int index;
        if (reason == Reason.COMPLETED && repeatMode == RepeatMode.ONE_TRACK && isValidIndex(currentIndex)) {
            index = currentIndex;
        } else if (shuffleMode == ShuffleMode.SHUFFLE) {
            index = random.nextInt(count);
        } else if (currentIndex + 1 < count) {
            index = currentIndex + 1;
        } else if (repeatMode == RepeatMode.ALL_TRACKS) {
            index = 0;
        } else {
            return -1;
        }
        currentIndex = index;
        return index;
    }

    /**
     * Moves to the track before the current one and returns its index; before the first track it
     * goes to the last under ALL_TRACKS and stays on the first otherwise.
     */
    public int previous() {
        final int count = size();
        if (count == 0) {
            return -1;
        }
        if (currentIndex > 0) {
            currentIndex = Math.min(currentIndex, count) - 1;
        } else if (repeatMode == RepeatMode.ALL_TRACKS) {
            currentIndex = count - 1;
        } else {
            currentIndex = 0;
        }
        return currentIndex;
    }

    /** The same playlist, perhaps in another version: the same id from the same source. */
    public boolean isSameAs(final Playlist other) {
        return other != null && Equality.areEqual(id, other.id) && sourceType == other.sourceType;
    }

    /**
     * Builds a playlist from the track arrays; cancel() from another thread stops the build.
     */
    public static final class PlaylistExpander {

        public enum Status { PENDING, IN_PROGRESS, CANCELLED, COMPLETE }

        public volatile Status status = Status.PENDING;
        public String id;
        public String name;
        public String resourcePath;
        public String detailActivityName;
        public String title;
        public String description;
        public String imageUrl;
        public String author;
        public List<AudioItem> items;
        public long timestamp;
        public SourceType sourceType = SourceType.MANUAL;
        public ShuffleMode shuffleMode = ShuffleMode.SEQUENTIAL;
        public RepeatMode repeatMode = RepeatMode.OFF;

        /** A playlist named after the screen that builds it. */
        public PlaylistExpander(final Context context) {
            name = context.getClass().getSimpleName();
        }

        public PlaylistExpander(final String id, final String name) {
            this.id = id;
            this.name = name;
        }

        public void cancel() {
            status = Status.CANCELLED;
        }

        public boolean isCancelled() {
            return status == Status.CANCELLED;
        }

        /** One track for each file; types are TrackType names. The arrays must be equally long. */
        public PlaylistExpander setTracks(final String[] files, final String[] titles,
                                          final String[] descriptions, final String[] types) {
            if (isCancelled()) {
                return this;
            }
            status = Status.IN_PROGRESS;
            items = null;
            if (files.length == titles.length && files.length == descriptions.length && files.length == types.length) {
                items = new ArrayList<>(files.length);
                for (int i = 0; i < files.length; i++) {
                    if (isCancelled()) {
                        return this;
                    }
                    final AudioItem.Builder b = new AudioItem.Builder();
                    b.url = files[i];
                    b.title = titles[i];
                    b.description = descriptions[i];
                    b.type = AudioItem.TrackType.valueOf(types[i]);
                    items.add(b.build());
                }
            }
            timestamp = System.currentTimeMillis();
            status = Status.COMPLETE;
            return this;
        }

        public Playlist build() {
            final Playlist p = new Playlist();
            p.id = id != null ? id : (resourcePath != null ? resourcePath : name);
            p.name = name;
            p.classNameKey = name;
            p.className = detailActivityName;
            p.resourcePath = resourcePath;
            p.title = title;
            p.description = description;
            p.imageUrl = imageUrl;
            p.author = author;
            p.sourceType = sourceType;
            p.shuffleMode = shuffleMode;
            p.repeatMode = repeatMode;
            p.status = status;
            p.timestamp = timestamp;
            if (items != null) {
                p.items = items;
            }
            return p;
        }
    }

    /**
     * A playlist saved as JSON in the app's files, with the time its tracks were expanded.
     */
    public static final class PlaylistFile {

        public enum LoadState { PENDING, RUNNING, COMPLETE, CANCELLED, FAILED }

        public volatile LoadState state = LoadState.PENDING;
        /** When the saved playlist was expanded. */
        public long timestamp;
        private final Playlist playlist;
        private JSONObject json;

        public PlaylistFile() {
            playlist = null;
        }

        public PlaylistFile(final Playlist playlist) {
            this.playlist = playlist;
        }

        public boolean isCancelled() {
            return state == LoadState.CANCELLED;
        }

        public void load(final Context context, final String filename) throws IOException {
            if (isCancelled()) {
                return;
            }
            state = LoadState.RUNNING;
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = context.openFileInput(filename)) {
                final byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1 && !isCancelled()) {
                    bytes.write(buffer, 0, n);
                }
            }
            if (isCancelled()) {
                return;
            }
            try {
                json = new JSONObject(bytes.toString("UTF-8"));
                timestamp = json.getLong("timestamp");
            } catch (JSONException e) {
                state = LoadState.FAILED;
                throw new IOException(e);
            }
            state = LoadState.COMPLETE;
        }

        /** Keeps the playlist's own timestamp, so a saved playlist still grows old. */
        public void save(final Context context, final String filename) throws IOException {
            state = LoadState.RUNNING;
            final JSONObject o = new JSONObject();
            try {
                o.put("id", playlist.id);
                o.put("name", playlist.name);
                o.put("folder", playlist.folder);
                o.put("title", playlist.title);
                o.put("description", playlist.description);
                o.put("imageUrl", playlist.imageUrl);
                o.put("author", playlist.author);
                o.put("resourcePath", playlist.resourcePath);
                o.put("className", playlist.className);
                o.put("classNameKey", playlist.classNameKey);
                o.put("sourceType", playlist.sourceType.name());
                o.put("shuffleMode", playlist.shuffleMode.name());
                o.put("repeatMode", playlist.repeatMode.name());
                o.put("status", playlist.status.name());
                o.put("timestamp", playlist.timestamp);
                o.put("currentIndex", playlist.currentIndex);
                final JSONArray array = new JSONArray();
                for (AudioItem item : playlist.items) {
                    final JSONObject i = new JSONObject();
                    i.put("url", item.url);
                    i.put("title", item.title);
                    i.put("description", item.description);
                    i.put("author", item.author);
                    i.put("album", item.album);
                    i.put("pubDate", item.pubDate);
                    i.put("duration", item.duration);
                    i.put("type", item.type.name());
                    array.put(i);
                }
                o.put("items", array);
            } catch (JSONException e) {
                state = LoadState.FAILED;
                throw new IOException(e);
            }
            try (OutputStream out = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
                out.write(o.toString().getBytes("UTF-8"));
            }
            timestamp = playlist.timestamp;
            state = LoadState.COMPLETE;
        }
    }
}
