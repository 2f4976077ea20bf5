package com.tornevel.ticket.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.tornevel.ticket.R;
import com.tornevel.ticket.user.activity.UserTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's start screen: the guide on first entry, then its main screen; later entries go straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TornevelStartScreensTest extends UserTestBase {

    private Intent launch() {
        TornevelAppStartActivity start = Robolectric.buildActivity(TornevelAppStartActivity.class).setup().get();
        shadowOf(start).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        start.onRequestPermissionsResult(100, PERMISSIONS, new int[PERMISSIONS.length]);
        waitFor("the next screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstEntryShowsTheGuideThenTheMainScreen() {
        Intent next = launch();
        assertEquals(TornevelGuideActivity.class.getName(), next.getComponent().getClassName());
        TornevelGuideActivity guide = Robolectric.buildActivity(TornevelGuideActivity.class, next).setup().get();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());
        guide.startbutton(null);
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(TornevelMainActivity.class.getName(), main.getComponent().getClassName());

        // the next entry goes straight to the main screen
        assertEquals(TornevelMainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
