/*
 * Follows the first-run path from the splash through the guide to the main screen, with a network
 * fix seeded before the splash starts. startNext hands over each screen the previous one launched,
 * so the chain is walked one activity at a time.
 */
package com.pelratec.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash keeps the device's location, and Back skips its wait. The guide leaves on Back only
 * from its last page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {

    @Test
    public void splashKeepsTheLocationAndBackSkipsToTheGuideWhichLeavesFromItsLastPage() throws Exception {
        lastKnownFix(LocationManager.NETWORK_PROVIDER, 39.91, 116.4);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Running the pending main-looper work lets the splash store the fix before its latitude
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("39.91", CustomerApplication.appConfig.getLatitude());

        splash.onBackPressed();
        assertTrue(splash.isFinishing());
        GuideActivity guide = (GuideActivity) startNext();
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.banner_view);
        // Jumps to index 2 without animation; the next Back treats it as the last page.
        pager.setCurrentItem(2, false);
        guide.onBackPressed();
        assertTrue(guide.isFinishing());
        assertTrue(startNext() instanceof MainActivity);
        // Leaving the guide from its last page also clears the first-open flag.
        assertFalse(CustomerApplication.appConfig.isFirstOpen());
    }
}
