package com.mivorio.dev859449.app1007337;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track of a playlist: where it plays from, what it is called and what kind of source it is.
 */
public final class AudioItem implements Parcelable {

    /** The kind of source; the names are the ones the track type arrays spell. */
    public enum TrackType {
        /** A file bundled in the app's assets. */
        ASSET,
        /** A file on the device. */
        FILE,
        /** A file on a server, played from where it is. */
        REMOTE,
        /** A podcast episode on a server: streamed or downloaded into the cache first. */
        PODCAST,
        /** A radio stream with no end. */
        LIVE_STREAM;

        public boolean isLiveStream() {
            return this == LIVE_STREAM;
        }
    }

    private static final AudioItem EMPTY = new Builder().build();

    public final String url;
    public final String title;
    public final String description;
    public final String author;
    public final String album;
    /** RFC 822 date, read through DateParser. */
    public final String pubDate;
    /** In seconds; 0 when not known. */
    public final int duration;
    public final TrackType type;

    public static final class Builder {
        public String url;
        public String title;
        public String description;
        public String author;
        public String album;
        public String pubDate;
        public int duration;
        public TrackType type = TrackType.PODCAST;

        public AudioItem build() {
            return new AudioItem(this);
        }
    }

    private AudioItem(final Builder b) {
        url = b.url;
        title = b.title;
        description = b.description;
        author = b.author;
        album = b.album;
        pubDate = b.pubDate;
        duration = b.duration;
        type = b.type;
    }

    /** A shared item that equals no other item. */
    public static AudioItem empty() {
        return EMPTY;
    }

    public boolean isOnline() {
        return type == TrackType.REMOTE || type == TrackType.PODCAST || type == TrackType.LIVE_STREAM;
    }

    public boolean isLocal() {
        return type == TrackType.ASSET || type == TrackType.FILE;
    }

    public boolean isAsset() {
        return type == TrackType.ASSET;
    }

    public boolean isLocalFile() {
        return type == TrackType.FILE;
    }

    public boolean isRemote() {
        return type == TrackType.REMOTE;
    }

    public boolean isDownloadable() {
        return type == TrackType.PODCAST;
    }

    /** Two items are the same track when source, kind and title agree. */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioItem) || this == EMPTY || o == EMPTY) {
            return false;
        }
        final AudioItem other = (AudioItem) o;
        return Equality.areEqual(url, other.url) && type == other.type && Equality.areEqual(title, other.title);
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(author);
        dest.writeString(album);
        dest.writeString(pubDate);
        dest.writeInt(duration);
        dest.writeString(type.name());
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(final Parcel in) {
            final Builder b = new Builder();
            b.url = in.readString();
            b.title = in.readString();
            b.description = in.readString();
            b.author = in.readString();
            b.album = in.readString();
            b.pubDate = in.readString();
            b.duration = in.readInt();
            b.type = TrackType.valueOf(in.readString());
            return b.build();
        }

        @Override
        public AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };
}
