package com.mivorio.dev859449.app1007337;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private static final String PHOTOS = "Photogallery_1588375219_3d033120cd/gallery_40/";

    private static View page(Photogallery_1588375219_3d033120cd gallery, int position) {
        return gallery.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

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
        for (int i = 0; i < list.getCount(); i++) {
            if ("Photos".equals(list.getItemAtPosition(i))) {
                index = i;
            }
        }
        list.performItemClick(null, index, index);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        Photogallery_1588375219_3d033120cd gallery = Robolectric.buildActivity(Photogallery_1588375219_3d033120cd.class, started).setup().get();

        assertEquals("Photos", gallery.getSupportActionBar().getTitle());
        assertEquals(0, gallery.viewPager.getCurrentItem());
        assertEquals("Harbour", text(page(gallery, 0), R.id.title));
        assertEquals("The water by our office, on a calm morning.", text(page(gallery, 0), R.id.caption));
        assertEquals(View.VISIBLE, page(gallery, 0).findViewById(R.id.caption).getVisibility());

        gallery.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Meadow", text(page(gallery, 1), R.id.title));
    }
}
