/*
 * Checks PfUtil's typed get, put and remove on the preferences file named when it is initialized.
 */
package com.pelratec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.pelratec.common.init.PfInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PfUtilTest {

    @Test
    public void valuesRoundTripInTheNamedFileAndMissingKeysGiveTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        // PfInitializer must run before getInstance; its second argument names the
        // SharedPreferences file that the values go to.
        new PfInitializer(context, "用户端文件");
        PfUtil pf = PfUtil.getInstance();

        // Keys that were never written return the caller's default.
        assertEquals(480, pf.getInt("device_width", 480));
        assertEquals("", pf.getString("login_user_token", ""));
        assertEquals(0L, pf.getLong("last_version_check_time", 0));

        pf.putInt("login_user_id", 7);
        pf.putString("login_user_token", "t1");
        // 123456789012 is beyond the int range, so reading it back whole shows that longs are
        // stored as longs.
        pf.putLong("last_version_check_time", 123456789012L);
        pf.putBoolean("first_open_key1", false);
        assertEquals(7, pf.getInt("login_user_id", 0));
        assertEquals("t1", pf.getString("login_user_token", ""));
        assertEquals(123456789012L, pf.getLong("last_version_check_time", 0));
        assertFalse(pf.getBoolean("first_open_key1", true));
        // Reading the named file directly in MODE_PRIVATE shows that PfUtil writes to that file.
        assertEquals("t1", context.getSharedPreferences("用户端文件", Context.MODE_PRIVATE)
                .getString("login_user_token", null));

        pf.remove("login_user_id");
        // After remove the key is missing again, so the default 0 comes back.
        assertEquals(0, pf.getInt("login_user_id", 0));
    }
}
