/*
 * Runs on the IntentService worker thread, one request at a time. It reads the track, asset folder
 * and sound type from intent extras, then streams the track's bytes into a public media folder. It
 * then registers the copy with the media store and makes it the default sound for that type.
 * Success or failure ends in one local broadcast, RINGTONE_SET or ERROR, and both action names and
 * every extra key start with PREFIX.
 */
package com.mivorio.dev859449.app1007337;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Copies a track to the shared ringtone, notification or alarm folder, adds it to the media store
 * and makes it the phone's default sound of that type.
 */
public class SetRingtoneService extends IntentService {

    /**
     * Senders and listeners must build the extra keys and the two broadcast actions from this same
     * prefix.
     */
    private static final String PREFIX = "com.mivorio.dev859449.app1007337.SetRingtoneService.";

    public SetRingtoneService() {
        super("SetRingtoneService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final AudioItem item = intent.getParcelableExtra(PREFIX + "AUDIO_ITEM");
        final String folder = intent.getStringExtra(PREFIX + "AUDIO_FOLDER");
        // A missing type falls back to ringtone.
        final int type = intent.getIntExtra(PREFIX + "RINGTONE_TYPE", RingtoneManager.TYPE_RINGTONE);
        String action = PREFIX + "RINGTONE_SET";
        try {
            // Example: TYPE_NOTIFICATION picks the Notifications folder; any value other than
            // alarm or notification picks Ringtones.
            final String directory = type == RingtoneManager.TYPE_ALARM ? Environment.DIRECTORY_ALARMS
                    : type == RingtoneManager.TYPE_NOTIFICATION ? Environment.DIRECTORY_NOTIFICATIONS
                    : Environment.DIRECTORY_RINGTONES;
            final File dir = Environment.getExternalStoragePublicDirectory(directory);
            // An existing folder passes; if mkdirs cannot create one, the IOException goes to the
            // catch and the caller gets ERROR.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            // The copy is named by the URL's last path segment, e.g. .../show/ep1.mp3 becomes
            // ep1.mp3; FileOutputStream replaces a file already there.
            final File file = new File(dir, Uri.parse(item.url).getLastPathSegment());
            // Both streams are closed before the media store hears of the file, even when reading
            // or writing throws.
            try (InputStream in = open(item, folder); OutputStream out = new FileOutputStream(file)) {
                final byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, item.title);
            // Each flag is true only for its own type, so an unknown type sets none of the three.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION);
            values.put(MediaStore.Audio.Media.IS_ALARM, type == RingtoneManager.TYPE_ALARM);
            final Uri uri = getContentResolver().insert(
                    MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
            // The row URI returned by insert becomes the phone's default for this type.
            RingtoneManager.setActualDefaultRingtoneUri(this, type, uri);
        } catch (IOException | RuntimeException e) {
            // RuntimeException also covers a request without an AUDIO_ITEM extra (item is null),
            // so every request ends in a broadcast.
            action = PREFIX + "ERROR";
        }
        // Sent after the work in every case; a local broadcast reaches only receivers inside this
        // app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    /**
     * Chooses the source by where the track lives: bundled asset, file on the device, or anything
     * else as a URL.
     */
    private InputStream open(final AudioItem item, final String folder) throws IOException {
        if (item.isAsset()) {
            // Example: folder "podcast" and url "a.mp3" open asset "podcast/a.mp3"; a null or
            // empty folder opens the url as the asset name.
            return getAssets().open(folder != null && folder.length() > 0 ? folder + "/" + item.url : item.url);
        }
        if (item.isLocal()) {
            return new FileInputStream(item.url);
        }
        return new URL(item.url).openStream();
    }
}
