/*
 * Runs the app start through real activities. launch builds the splash, the paused main looper's
 * clock is advanced past its delay, and startNext from AppTest picks up the activity that was
 * opened. waitFor holds each step until text and images have arrived, and report prints each
 * screen's visible texts next to its screenshot. The second launch shows that the first run left a
 * record that sends later launches straight to the main screen.
 */
package com.pelratec.customer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
        // Advancing the main looper by three seconds lets the splash's delayed step run, after
        // which it has started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final Activity guide = startNext();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.banner_view);
        // Jumping to the last guide page without animation makes it current at once, before the
        // click on the pager's last child below.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        waitFor(() -> imagesShown(guide.getWindow().getDecorView()));
        report(guide, "guide");
        pager.getChildAt(pager.getChildCount() - 1).performClick();

        final Activity main = startNext();
        assertTrue(main instanceof MainActivity);
        // More than four visible texts, together with every shown image loaded, is taken as the
        // home tab having its content.
        waitFor(() -> visibleTexts(main).size() > 4 && imagesShown(main.getWindow().getDecorView()));
        report(main, "home");
        main.findViewById(R.id.tabFind).performClick();
        // The orders tab counts as loaded once its 全部订单 text is visible and its images are in.
        waitFor(() -> visibleTexts(main).contains("全部订单") && imagesShown(main.getWindow().getDecorView()));
        report(main, "orders");
        main.findViewById(R.id.tabHotel).performClick();
        // There is no wait here, so the mine tab is reported after only the 500 ms idle inside
        // report.
        report(main, "mine");

        // The next launch goes straight to the main screen.
        launch();
        // The same three-second advance as above; this time the splash must open MainActivity
        // directly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(startNext() instanceof MainActivity);
    }

    /** Whether every image the screen shows has arrived (Glide loads them off the main thread). */
    private static boolean imagesShown(View view) {
        // A shown ImageView counts only once its drawable is set; hidden ones fall through and
        // count as shown, so off-screen images never hold up the wait.
        if (view instanceof ImageView && view.isShown()) {
            return ((ImageView) view).getDrawable() != null;
        }
        // The loop tests instanceof on every pass, so a leaf that is not a ViewGroup ends it at
        // once and returns true.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!imagesShown(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static Activity launch() {
        // setup carries the activity through create, start and resume, as a launch from the
        // launcher would.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void report(Activity activity, String name) throws Exception {
        // Half a second of idle lets pending layout and posted work finish before the texts and
        // the screenshot are taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> texts = visibleTexts(activity);
        System.out.println("[screen] " + name + ": " + texts + " -> " + screenshot(activity, name));
    }
}
