package com.pelratec.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.pelratec.customer.activity.GuideActivity;
import com.pelratec.customer.activity.MainActivity;
import com.pelratec.customer.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

/**
 * The start as Android runs it: the launcher opens the splash, which goes on to the guide on a first
 * launch and to the main screen after it; the three tabs show their content from the backend.
 * Prints what each screen shows and draws it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void splashOpensTheGuideOnFirstLaunchThenTheMainScreenWithItsTabs() throws Exception {
        Activity splash = launch();
        report(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final Activity guide = startNext();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.banner_view);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        report(guide, "guide");
        pager.getChildAt(pager.getChildCount() - 1).performClick();

        final Activity main = startNext();
        assertTrue(main instanceof MainActivity);
        waitFor(() -> visibleTexts(main).size() > 4);
        report(main, "home");
        main.findViewById(R.id.tabFind).performClick();
        waitFor(() -> main.findViewById(R.id.dll_container).isShown());
        report(main, "orders");
        main.findViewById(R.id.tabHotel).performClick();
        report(main, "mine");

        // The next launch goes straight to the main screen.
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(startNext() instanceof MainActivity);
    }

    private static Activity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void report(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> texts = visibleTexts(activity);
        System.out.println("[screen] " + name + ": " + texts + " -> " + screenshot(activity, name));
    }
}
