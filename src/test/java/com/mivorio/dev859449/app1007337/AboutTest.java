package com.mivorio.dev859449.app1007337;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own activity.
     */
    private final About73293 about = Robolectric.buildActivity(About73293.class).setup().get();

    @Test
    public void showsItsTextsAndOnlyTheButtonsThatHaveALink() {
        assertEquals("About", about.getSupportActionBar().getTitle());
        assertEquals("Mivorio Sample Co.", ((TextView) about.findViewById(R.id.name)).getText().toString());
        TextView description = (TextView) about.findViewById(R.id.description);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("We put our web pages, a photo gallery and our podcast in one place.", description.getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.buttonLayout).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.aboutUsWebsite).getVisibility());
        // The website button shows while these two are GONE, which the test name calls buttons
        // without a link.
        assertEquals(View.GONE, about.findViewById(R.id.aboutUsLinkedIn).getVisibility());
        assertEquals(View.GONE, about.findViewById(R.id.aboutUsGooglePlus).getVisibility());
    }

    @Test
    public void aButtonOpensItsLink() {
        about.findViewById(R.id.aboutUsWebsite).performClick();
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.example.com/", started.getDataString());
    }

    @Test
    public void aLinkNoAppTakesEndsInItsToast() {
        // With checkActivities on, startActivity throws when no activity resolves the intent, as
        // on a device without a matching app, so openUrl ends in its toast.
        shadowOf(about.getApplication()).checkActivities(true);
        about.openUrl("https://www.example.com/nowhere");
        assertEquals(about.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppLinkOpensTheScreenItNamesOrToastsWhenThereIsNone() {
        // The host names the screen class; the path, leading slash kept, goes into
        // EXTRA_NAVIGATION_PAGE.
        about.openUrl("mivorio://About73293/team.html");
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(About73293.class.getName(), started.getComponent().getClassName());
        assertEquals("/team.html", started.getStringExtra(IntentHelper.EXTRA_NAVIGATION_PAGE));

        // A host that names no screen starts nothing, and the toast quotes the whole link through
        // failed_to_open_url.
        about.openUrl("mivorio://NoSuchScreen/");
        assertNull(shadowOf(about).getNextStartedActivity());
        assertEquals(about.getString(R.string.failed_to_open_url, "mivorio://NoSuchScreen/"), ShadowToast.getTextOfLatestToast());
    }
}
