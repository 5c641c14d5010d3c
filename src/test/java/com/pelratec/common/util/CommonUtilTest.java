/*
 * Exercises small helpers: MD5 hashing, clearing a folder, reading a device id without phone
 * permission, and cancelling an activity's AsyncTasks through TaskUtil.
 */
package com.pelratec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    /**
     * Public and static so Robolectric can create it; its task is never executed, so stopTask only
     * has to cancel it.
     */
    public static class TaskActivity extends Activity {
        final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        };
    }

    @Test
    public void md5IsLowerCaseHexOfTheUtf8Bytes() {
        // The expected value is the MD5 of the three bytes abc, written as 32 lower-case hex
        // digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.MD5Encode("abc"));
    }

    @Test
    public void clearDirEmptiesTheFolderButKeepsIt() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A nested folder holding a file, plus a file at the top level, checks that clearing
        // reaches into subfolders.
        File sub = new File(dir, "img/a");
        sub.mkdirs();
        new FileOutputStream(new File(sub, "x.png")).close();
        new FileOutputStream(new File(dir, "y.json")).close();

        FileUtil.clearDir(dir);
        // A null folder is accepted without throwing.
        FileUtil.clearDir(null);
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
    }

    /**
     * No permission is granted in this run, so the id must come from a source that needs none.
     */
    @Test
    public void deviceIdNeedsNoPhonePermissionAndGivesA32DigitUuid() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PhoneInfoUtil.getDeviceId(context) != null);
        // 32 lower-case hex digits, the form of an MD5 digest.
        assertTrue(PhoneInfoUtil.md5Uuid(context).matches("[0-9a-f]{32}"));
    }

    @Test
    public void stopTaskCancelsTheActivitysTasks() {
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        TaskUtil.stopTask(activity);
        assertTrue(activity.task.isCancelled());
    }
}
