/*
 * Starts the app's launcher activity with Robolectric's native graphics after setting up playback.
 * It tells the shadow media player about the episodes and about any cached file, and it binds
 * running audio services so the podcast screens work when they are opened. The launcher is found
 * through the package manager rather than by class name, and its title and list entries are
 * printed before the window is drawn into a PNG.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start under Robolectric, its host here: starts the MAIN/LAUNCHER activity, prints the
 * entries it lists and writes a screenshot to target/start.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Robolectric's player plays only the sources it is told of: the podcast's episodes, as
        // served by stubs/podcast_host.py (15 s each), and the files downloaded from them.
        final ShadowMediaPlayer.MediaInfo episode = new ShadowMediaPlayer.MediaInfo(15000, 300);
        // Each URL in the track files array is registered before any screen starts.
        for (String url : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.Podcast_1623514674_4be0dac67f_track_files)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), episode);
        }
        // Sources not registered above are looked up on each request among the files in the cache
        // directory, so episodes downloaded during the run also play; no match returns null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // listFiles returns null when the directory is missing or unreadable, so an empty
            // array takes its place.
            File[] files = new File(AudioCacheMap.EMPTY.getCacheDirectory()).listFiles();
            for (File file : files != null ? files : new File[0]) {
                if (source.equals(DataSource.toDataSource(file.getAbsolutePath()))) {
                    return episode;
                }
            }
            return null;
        });
        // Robolectric creates no service for a bind: the podcast screens get the running ones.
        bindable(AudioCacheService.class, "AudioCache.action.START");
        bindable(AudioService.class, "audio.action.START", "audio.action.PLAY");

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first matching activity; the query has to return at least one, or get(0)
        // throws.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();

        System.out.println("Started " + launcher.getSimpleName() + ": " + activity.getTitle());
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItemAtPosition(i));
        }

        // Lays out the whole window at a fixed 480×800, because nothing here gives it a sized
        // display.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // The bitmap matches the layout size; PNG is lossless, so the quality value of 100 has no
        // effect.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, and the target folder must
        // already exist or opening the stream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Creates one instance and registers it as the bind result for each action listed, so every
     * action reaches the same service; the app prefix is added to each action here.
     */
    private static void bindable(Class<? extends android.app.Service> type, String... actions) {
        android.app.Service service = Robolectric.buildService(type).create().get();
        for (String action : actions) {
            Intent intent = new Intent("com.mivorio.dev859449.app1007337." + action, null, RuntimeEnvironment.getApplication(), type);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    intent, intent.getComponent(), service.onBind(intent));
        }
    }
}
