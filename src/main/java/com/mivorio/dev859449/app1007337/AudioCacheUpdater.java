package com.mivorio.dev859449.app1007337;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a finished download in a cache file that is not the current one: the item KEY gets the
 * file at PATH and is marked downloaded, in the registered map when there is one, else in the
 * file's contents, and the file is written again. Broadcasts SAVED or ERROR with the request's
 * extras (KEY, PATH, AUTOPLAY, AUTOPLAY_INTENT). Started as a foreground service.
 */
public class AudioCacheUpdater extends IntentService {

    public AudioCacheUpdater() {
        super("AudioCacheUpdater");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(R.id.audio_cache_save_notification, new NotificationCompat.Builder(this, "audio_cache")
                .setContentTitle(getString(R.string.audio_manager_notification_channel))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        boolean saved = false;
        if ("com.mivorio.dev859449.app1007337.AudioCacheUpdater.action.SET_DOWNLOADED".equals(intent.getAction())) {
            String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.AUDIO_CACHE_FILENAME");
            String key = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.KEY");
            String path = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.PATH");
            try {
                AudioCacheMap map = AudioCacheService.getMap(filename);
                if (map == null) {
                    map = new AudioCacheMap(AudioCacheService.getMaxItems(), null);
                    try (FileInputStream in = openFileInput(filename)) {
                        map.readFrom(in);
                    } catch (FileNotFoundException e) {
                        // A file not written yet starts empty.
                    }
                }
                map.setLocalPath(key, path);
                map.setDownloaded(key, true);
                map.setState(key, CacheItem.CacheState.DOWNLOADED);
                try (FileOutputStream out = openFileOutput(filename, MODE_PRIVATE)) {
                    map.writeTo(out);
                }
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent msg = new Intent(saved ? "com.mivorio.dev859449.app1007337.AudioCacheUpdater.broadcast.SAVED"
                : "com.mivorio.dev859449.app1007337.AudioCacheUpdater.broadcast.ERROR");
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtras(intent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(msg);
    }
}
