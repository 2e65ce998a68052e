/*
 * One request at a time on the IntentService worker: the named map is serialised with
 * AudioCacheMap.writeTo, which holds the map's lock for the whole write, so updates from other
 * threads wait until it ends.
 */
package com.mivorio.dev859449.app1007337;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the map AudioCacheService registered under FILENAME to that file in the app's storage,
 * then broadcasts SAVED or ERROR with the FILENAME. Started as a foreground service.
 */
public class AudioCacheSaver extends IntentService {

    public AudioCacheSaver() {
        super("AudioCacheSaver");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called in onCreate so the notification is up before the first request is handled;
        // AudioCacheUpdater uses the same notification id and channel.
        startForeground(R.id.audio_cache_save_notification, new NotificationCompat.Builder(this, "audio_cache")
                .setContentTitle(getString(R.string.audio_manager_notification_channel))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
        AudioCacheMap map = AudioCacheService.getMap(filename);
        boolean saved = false;
        // With no map registered under the name, nothing is written and ERROR is broadcast.
        if (map != null) {
            // MODE_PRIVATE replaces the file's earlier contents rather than appending to them.
            try (FileOutputStream out = openFileOutput(filename, MODE_PRIVATE)) {
                map.writeTo(out);
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent msg = new Intent(saved ? "com.mivorio.dev859449.app1007337.AudioCacheSaver.broadcast.SAVED"
                : "com.mivorio.dev859449.app1007337.AudioCacheSaver.broadcast.ERROR");
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        // The name is echoed so a receiver can tell which file the result belongs to.
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.FILENAME", filename);
        LocalBroadcastManager.getInstance(this).sendBroadcast(msg);
    }
}
