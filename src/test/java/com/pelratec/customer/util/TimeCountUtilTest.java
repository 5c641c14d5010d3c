/*
 * Checks that TimeCountUtil, started for 60 s with 1 s ticks, turns the button into a disabled
 * countdown label. Once the span ends, the button gets its first text back and is enabled again.
 * Time moves only as the test drives the main looper.
 */
package com.pelratec.customer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeCountUtilTest {

    @Test
    public void codeButtonCountsDownThenComesBack() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");
        new TimeCountUtil(RuntimeEnvironment.getApplication(), 60000L, 1000L, button).start();
        // idle() runs the first tick at once, so the label already shows 60 seconds left.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("40秒后重新获取", button.getText().toString());

        // 41 more seconds makes 61 in all, past the 60 s span, so the finish step has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
