/*
 * Checks, through a ContentResolver as another app would use it, the content provider that serves
 * bundled assets under the assets authority. A bundled photo streams the same bytes as the asset
 * and queries to one row with its name, size, MIME type and data column. A missing path fails to
 * open and its row has no size column.
 */
package com.mivorio.dev859449.app1007337;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AssetProviderTest {

    private static final String PHOTO = "Photogallery_1588375219_3d033120cd/gallery_40/sunset.jpg";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static Uri uri(String path) {
        // The path after the authority is the asset path itself.
        return Uri.parse("content://com.mivorio.dev859449.app1007337.assets/" + path);
    }

    @Test
    public void anotherAppReadsABundledPhotoAndItsRow() throws IOException {
        // The asset read straight from AssetManager is the reference the provider's stream must
        // match byte for byte.
        byte[] asset = GalleryTest.bytes(RuntimeEnvironment.getApplication().getAssets().open(PHOTO));
        assertArrayEquals(asset, GalleryTest.bytes(resolver.openInputStream(uri(PHOTO))));

        Cursor row = resolver.query(uri(PHOTO), null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("sunset.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // SIZE equals the asset's byte count.
        assertEquals(asset.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        // The bytes themselves are sniffed as JPEG, so the MIME check is not met by the .jpg name
        // alone.
        assertEquals("the bytes are what the type says", "image/jpeg", URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(asset)));
        // DATA holds only the file name, not a full path.
        assertEquals("sunset.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
        row.close();
    }

    @Test
    public void aMissingAssetIsNotFoundAndHasNoSize() {
        try {
            resolver.openInputStream(uri("no/such.jpg"));
            fail();
        } catch (FileNotFoundException expected) {
            // The message quotes the full content URI.
            assertEquals("Unable to open " + uri("no/such.jpg"), expected.getMessage());
        }
        Cursor row = resolver.query(uri("no/such.jpg"), null, null, null, null);
        // The query still returns a cursor for a missing asset; -1 means it has no SIZE column at
        // all, rather than a size of zero.
        assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        row.close();
    }
}
