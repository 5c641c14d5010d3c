/*
 * Drives the main screen under Robolectric with a logged-in user and, for location, with and
 * without a last known fix. The first test walks one session: the tab chosen by the start extra,
 * the user's name shown, the recorded start of the update service, the chosen tab kept across a
 * stop and restart, then three Back presses. The second test reads the location outcome through
 * the activity's locationDone field and the application config, with the main looper's clock under
 * the test's control.
 */
package com.pelratec.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.fragment.HomeFragment;
import com.pelratec.customer.services.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The main screen's rules: it opens the tab it is asked for, refreshes the logged-in user, starts
 * the update check, takes its location once (or gives up after six seconds) and leaves only on a
 * second Back within three seconds of the hint.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void mainScreenShowsTheUserStartsTheUpdateCheckAndLeavesOnASecondBack() throws Exception {
        login();
        // The extra holds the ordinal of HomeFragment.Page.MINE; the assertion below shows that
        // this value selects the tab with id tabHotel.
        Intent start = new Intent().putExtra("selectFragment", HomeFragment.Page.MINE.ordinal());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        final MainActivity main = controller.get();
        assertTrue(main.findViewById(R.id.tabHotel).isSelected());
        final TextView name = (TextView) main.findViewById(R.id.tv_user_name);
        waitFor(() -> "演示用户".equals(name.getText().toString()) && name.isShown());
        // getNextStartedService removes the intent it returns, so this checks the first service
        // the application was asked to start.
        assertEquals(UpdateService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The tab asked for is opened once: the one the user goes to stays when the screen returns.
        main.findViewById(R.id.tabMine).performClick();
        // Takes the activity through leaving and returning; if the start extra were applied again
        // on resume, tabHotel would be selected instead of tabMine.
        controller.pause().stop().restart().resume();
        assertTrue(main.findViewById(R.id.tabMine).isSelected());

        back(main);
        assertEquals(main.getString(R.string.hint_again_to_exit), ShadowToast.getTextOfLatestToast());
        Thread.sleep(3100); // MainActivity reads the real clock
        // Clearing toasts makes the next assertion see only a toast shown by the coming press.
        ShadowToast.reset();
        // 3.1 s of real time is past the three-second window, so this press counts as a first
        // press again and shows the hint a second time.
        back(main);
        assertEquals(main.getString(R.string.hint_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Idling moves only the looper's clock, not the real one, so the next press comes well
        // within three real seconds of the hint and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainScreenKeepsTheFirstFixOrStopsLookingAfterSixSeconds() throws Exception {
        MainActivity without = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Five seconds of looper time are not enough to give up; the sixth tips it over, and with
        // no fix the stored latitude stays "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(without.locationDone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(without.locationDone);
        assertEquals("0", CustomerApplication.appConfig.getLatitude());

        lastKnownFix(LocationManager.GPS_PROVIDER, 31.23, 121.47);
        MainActivity with = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a fix already known, running the pending main-looper work is enough; no timeout has
        // to pass.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(with.locationDone);
        assertEquals("31.23", CustomerApplication.appConfig.getLatitude());
        assertEquals("121.47", CustomerApplication.appConfig.getLongitude());
    }

    private static void back(MainActivity main) {
        // A whole press, down then up, so the activity sees Back whichever phase it acts on.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
