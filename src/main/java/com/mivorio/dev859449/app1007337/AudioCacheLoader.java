/*
 * Each request runs on the IntentService worker thread, one at a time; a fresh map sized by
 * AudioCacheService.getMaxItems() is filled by readFrom and only then registered, and the result
 * word is appended to the broadcast action.
 */
package com.mivorio.dev859449.app1007337;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads a cache file from the app's storage into a new map, registers the map with
 * AudioCacheService under the file name, then broadcasts LOADED, FILE_NOT_FOUND or ERROR with the
 * request's FILENAME and MERGE_AND_DELETE.
 */
public class AudioCacheLoader extends IntentService {

    public AudioCacheLoader() {
        super("AudioCacheLoader");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String filename = intent.getStringExtra("com.mivorio.dev859449.app1007337.extra.FILENAME");
        // ERROR is the default, so a null or empty name, an IOException, a wrong file version or
        // an unknown state name in the file all end as ERROR.
        String result = "ERROR";
        if (filename != null && filename.length() > 0) {
            AudioCacheMap map = new AudioCacheMap(AudioCacheService.getMaxItems(), null);
            try (FileInputStream in = openFileInput(filename)) {
                map.readFrom(in);
                // Reached only after the whole file was read, so a partly read map is not
                // registered.
                AudioCacheService.putMap(filename, map);
                result = "LOADED";
            } catch (FileNotFoundException e) {
                result = "FILE_NOT_FOUND";
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent msg = new Intent("com.mivorio.dev859449.app1007337.AudioCacheLoader.broadcast." + result);
        msg.addCategory(Intent.CATEGORY_DEFAULT);
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.FILENAME", filename);
        // Echoed back unchanged, false when the request lacked it, so the receiver rather than
        // this service acts on it.
        msg.putExtra("com.mivorio.dev859449.app1007337.extra.MERGE_AND_DELETE",
                intent.getBooleanExtra("com.mivorio.dev859449.app1007337.extra.MERGE_AND_DELETE", false));
        LocalBroadcastManager.getInstance(this).sendBroadcast(msg);
    }
}
