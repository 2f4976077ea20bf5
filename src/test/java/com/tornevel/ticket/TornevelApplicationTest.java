/*
 * Checks that Robolectric's start of TornevelApplication prepares the location client, the xUtils
 * x.app() handle, the TornevelContext singleton and the app resources.
 */
package com.tornevel.ticket;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class TornevelApplicationTest {

    @Test
    public void onCreateStartsWhatTheProgramNeeds() {
        TornevelApplication app = (TornevelApplication) RuntimeEnvironment.getApplication();
        assertNotNull(app.mLocationClient);
        assertNotNull(x.app());
        assertNotNull(TornevelContext.getInstance());
        assertNotNull(app.getString(R.string.app_name));
    }
}
