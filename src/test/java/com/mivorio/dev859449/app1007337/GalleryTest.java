package com.mivorio.dev859449.app1007337;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Asset folder of the photos; the test compares harbour.jpg and meadow.jpg from it with the
     * shared and exported copies.
     */
    private static final String PHOTOS = "Photogallery_1588375219_3d033120cd/gallery_40/";

    private static View page(Photogallery_1588375219_3d033120cd gallery, int position) {
        // Two lookups: the adapter's entry for the position, then the fragment that entry refers
        // to; both must exist or the call fails.
        return gallery.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Robolectric's media store is the scoped one, which refuses file paths; without it an insert gets an id, as on the SDK 28 the app targets. */
    @Before
    public void mediaStoreThatTakesFilePaths() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
    }

    /**
     * Reads the whole stream in 4096-byte chunks and closes it, so assets can be compared byte for
     * byte.
     */
    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void opensFromTheDashboardOnTheFirstPhotoAndSwipesToTheNext() {
        Dashboard000 dashboard = Robolectric.buildActivity(Dashboard000.class).setup().get();
        ListView list = (ListView) dashboard.findViewById(R.id.list);
        int index = -1;
        // index stays -1 if no item is "Photos"; if several match, the last one wins.
        for (int i = 0; i < list.getCount(); i++) {
            if ("Photos".equals(list.getItemAtPosition(i))) {
                index = i;
            }
        }
        list.performItemClick(null, index, index);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        // The dashboard's started intent is used to build the gallery, as if launched from there.
        Photogallery_1588375219_3d033120cd gallery = Robolectric.buildActivity(Photogallery_1588375219_3d033120cd.class, started).setup().get();

        assertEquals("Photos", gallery.getSupportActionBar().getTitle());
        assertEquals(0, gallery.viewPager.getCurrentItem());
        assertNotNull(((ImageView) page(gallery, 0).findViewById(R.id.photo)).getDrawable());
        assertEquals("Harbour", text(page(gallery, 0), R.id.title));
        assertEquals("The water by our office, on a calm morning.", text(page(gallery, 0), R.id.caption));
        // Captions start out visible.
        assertEquals(View.VISIBLE, page(gallery, 0).findViewById(R.id.caption).getVisibility());

        gallery.viewPager.setCurrentItem(1);
        // Idling lets the pager create page 1 before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Meadow", text(page(gallery, 1), R.id.title));
    }

    private static int captionVisibility(Photogallery_1588375219_3d033120cd gallery, int position) {
        return page(gallery, position).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void captionsHideAndComeBackOnEveryPageAndHoldAcrossARotation() {
        ActivityController<Photogallery_1588375219_3d033120cd> controller = Robolectric.buildActivity(Photogallery_1588375219_3d033120cd.class).setup();
        Photogallery_1588375219_3d033120cd gallery = controller.get();
        shadowOf(gallery).clickMenuItem(R.id.captions);
        // Idles for a second so that the toggle, including delayed work, completes before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, captionVisibility(gallery, 0));
        // The toggle reaches page 1 as well, which the pager already holds beside page 0.
        assertEquals(View.GONE, captionVisibility(gallery, 1));

        // A recreate stands for a rotation: the hidden state must survive it and also apply to
        // page 2, which is created afterwards.
        gallery = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(gallery, 0));
        gallery.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(gallery, 2));

        shadowOf(gallery).clickMenuItem(R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, captionVisibility(gallery, 2));
        // Showing captions again reaches page 1, not only the current page.
        assertEquals(View.VISIBLE, captionVisibility(gallery, 1));
    }

    @Test
    public void shareSendsAContentUriOfThePhotoThatReadsBackAsItsBytes() throws IOException {
        Photogallery_1588375219_3d033120cd gallery = Robolectric.buildActivity(Photogallery_1588375219_3d033120cd.class).setup().get();
        shadowOf(gallery).clickMenuItem(R.id.share);
        // Share starts a chooser wrapping a SEND whose stream is a content URI under the package
        // name plus ".provider".
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals(gallery.getPackageName() + ".provider", shared.getAuthority());
        // The bytes read through the content resolver equal the first photo's asset.
        assertArrayEquals(bytes(gallery.getAssets().open(PHOTOS + "harbour.jpg")),
                bytes(gallery.getContentResolver().openInputStream(shared)));

        // A long press on the photo opens the screen's context menu, which shares too.
        page(gallery, 0).findViewById(R.id.photo).performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The context menu lists "Share" at position 1.
        assertEquals("Share", items.getItemAtPosition(1).toString());
        items.performItemClick(null, 1, 1);
        assertEquals(Intent.ACTION_SEND, shadowOf(gallery).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
    }

    @Test
    public void shareDoesNothingWhenThePhotoCannotBeCopied() throws IOException {
        Photogallery_1588375219_3d033120cd gallery = Robolectric.buildActivity(Photogallery_1588375219_3d033120cd.class).setup().get();
        // A plain file where the files folder should be: the copy for sharing cannot be written.
        File files = gallery.getFilesDir();
        // The files folder is replaced with a plain file; both steps must succeed for the test to
        // mean anything.
        assertTrue(files.delete() && files.createNewFile());

        shadowOf(gallery).clickMenuItem(R.id.share);
        // No activity is started at all, so nothing is shared.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    /** An app that takes a picture to set it as something, as a device's wallpaper or contacts app does. */
    private static void appThatTakesPictures(Photogallery_1588375219_3d033120cd gallery) throws IntentFilter.MalformedMimeTypeException {
        // An activity in another package, registered only with the shadow package manager.
        ComponentName app = new ComponentName("com.example.photos", "com.example.photos.SetAs");
        shadowOf(gallery.getPackageManager()).addActivityIfNotPresent(app);
        // Accepts ATTACH_DATA for any image type, in the DEFAULT category.
        IntentFilter filter = new IntentFilter(Intent.ACTION_ATTACH_DATA, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(gallery.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static Intent attachData(Photogallery_1588375219_3d033120cd gallery) {
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        // Null when nothing was started.
        return chooser == null ? null : chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void setAsWallpaperExportsThePhotoAndOffersItToTheAttachDataChooser() throws Exception {
        Photogallery_1588375219_3d033120cd gallery = Robolectric.buildActivity(Photogallery_1588375219_3d033120cd.class).setup().get();
        appThatTakesPictures(gallery);
        // The permission is granted up front, so the flow goes straight to the export.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Page 1 is "Meadow", so the exported file must match meadow.jpg.
        gallery.viewPager.setCurrentItem(1);
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);

        Intent attach = attachData(gallery);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), attach.getData().getAuthority());
        // The first insert into the media store carries the exported file's path in its DATA
        // column.
        String exported = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DATA);
        assertTrue(exported, exported.endsWith("/wallpaper.jpg"));
        assertArrayEquals(bytes(gallery.getAssets().open(PHOTOS + "meadow.jpg")), bytes(new FileInputStream(exported)));
    }

    @Test
    public void setAsWallpaperAsksForTheStoragePermissionAndGoesOnOnlyWhenGranted() throws Exception {
        Photogallery_1588375219_3d033120cd gallery = Robolectric.buildActivity(Photogallery_1588375219_3d033120cd.class).setup().get();
        appThatTakesPictures(gallery);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // With a rationale due, the dialog comes first; cancel asks nothing, OK asks.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        String rationale = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertTrue(rationale, rationale.contains("wallpaper"));
        // button2 is the dialog's negative button: cancel requests no permission.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        // button1 is the positive button, which requests storage.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(storage, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);

        // Without one, it asks straight away; denied ends the flow, granted goes on to the chooser.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertArrayEquals(storage, request.requestedPermissions);
        // Cleared so that a null next activity proves the denial started nothing.
        shadowOf(gallery).clearNextStartedActivities();
        // Results are passed straight to the activity with the request's own code.
        gallery.onRequestPermissionsResult(request.requestCode, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onRequestPermissionsResult(request.requestCode, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_ATTACH_DATA, attachData(gallery).getAction());
    }

    @Test
    public void whenNoAppTakesThePhotoTheWallpaperPickerOpens() {
        Photogallery_1588375219_3d033120cd gallery = Robolectric.buildActivity(Photogallery_1588375219_3d033120cd.class).setup().get();
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, only intents some registered activity resolves can start. No
        // app takes ATTACH_DATA here, while the SET_WALLPAPER picker below does.
        shadowOf(gallery.getApplication()).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.Picker");
        shadowOf(gallery.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(gallery.getPackageManager()).addIntentFilterForActivity(picker, filter);

        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }
}
