/*
 * Robolectric tests for the dashboard activity. One test reads the screen titles from its ListView
 * and checks that clicking "About" starts the About screen. The other checks that a listed screen
 * has an action bar, and that pressing home on it starts the dashboard and finishes the screen.
 */
package com.mivorio.dev859449.app1007337;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void listsTheScreensByTitleAndOpensTheChosenOne() {
        Dashboard000 dashboard = Robolectric.buildActivity(Dashboard000.class).setup().get();
        ListView list = (ListView) dashboard.findViewById(R.id.list);
        List<Object> titles = new ArrayList<>();
        // The titles are the adapter's items, collected in order so that the failed assertion
        // prints the whole list.
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(list.getItemAtPosition(i));
        }
        assertTrue(titles.toString(), titles.contains("About"));

        int about = titles.indexOf("About");
        // The position is passed as the id too. The started intent is only recorded by the shadow
        // and read back, not launched.
        list.performItemClick(list.getChildAt(about), about, about);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(About73293.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void upFromAListedScreenGoesBackToTheDashboard() {
        About73293 about = Robolectric.buildActivity(About73293.class).setup().get();
        assertTrue(about.getSupportActionBar() != null);
        // android.R.id.home is the id the up arrow sends; the screen must both start the dashboard
        // and finish.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertEquals(Dashboard000.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertTrue(about.isFinishing());
    }
}
