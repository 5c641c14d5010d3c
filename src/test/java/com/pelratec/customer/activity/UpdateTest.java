/*
 * Exercises the update flow against the test backend: the service the main screen starts, the
 * notification and broadcast it produces, the main screen's dialog, and UpdateActivity's download
 * and hand-over to the installer. Robolectric only records service starts, so the service is
 * created by hand from the intent the main screen recorded. The third test relies on external
 * storage not being mounted until it sets it, which decides whether anything is downloaded. The
 * alert helper waits for the dialog that follows a download.
 */
package com.pelratec.customer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.TextView;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.services.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import okio.Okio;

/**
 * J41 (automatic): the main screen's update service asks the backend, notifies and broadcasts; the
 * main screen turns the broadcast into a dialog that opens the download. J42: the download to the
 * SD card and the hand-over to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {

    @Test
    public void serviceStartedByTheMainScreenNotifiesAndItsDialogOpensTheDownload() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // create() runs only onCreate; the check against the backend already starts from there, as
        // the wait below shows.
        Robolectric.buildService(UpdateService.class, service).create();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The result arrives asynchronously, so the test waits until exactly one notification has
        // been posted.
        waitFor(() -> shadowOf(nm).size() == 1);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.apk_update_available), shadowOf(notification).getContentTitle().toString());
        // The notification's tap intent carries url and msg; the url is the package the backend
        // offers as newer.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UpdateActivity.class.getName(), tap.getComponent().getClassName());
        String url = tap.getStringExtra("url");
        assertEquals(backend.baseUrl() + "static/app-2.apk", url);
        // A stored check time above zero is what lets the later service skip asking, as checked at
        // the end of this test.
        assertTrue(CustomerApplication.appConfig.getLastVersionCheckTime() > 0);

        // The broadcast reached the main screen: its dialog, counted once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(tap.getStringExtra("msg"), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(tap.getStringExtra("msg").isEmpty());
        // update_app counts the prompts shown, 1 after this first one.
        assertEquals(1, CustomerApplication.appConfig.getIntValue("update_app"));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra("url"));

        // A second service within 72 hours asks nothing; a third prompt is not shown.
        nm.cancelAll();
        Robolectric.buildService(UpdateService.class, service).create();
        // Pretends two prompts have already been shown, so the broadcast below meets the limit.
        CustomerApplication.appConfig.saveInt("update_app", 2);
        // setPackage keeps the broadcast inside the app; putExtras copies url and msg from the tap
        // intent so the receiver gets a complete update.
        app.sendBroadcast(new Intent("com.jiashi.update").setPackage(app.getPackageName()).putExtras(tap));
        // Gives background work from the second service real time to act; the idle that follows
        // delivers whatever it posted to the main thread, so the asserts below would catch a late
        // notification or dialog.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());
        // The latest dialog is still the first one, so the receiver showed nothing new.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void downloadGoesToTheSdCardThenToTheInstaller() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = backend.baseUrl() + "static/app-2.apk";
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class,
                new Intent().putExtra("url", url).putExtra("msg", "new")).setup().get();
        AlertDialog alert = alert();
        assertEquals(activity.getString(R.string.download_confirm_alert), shadowOf(alert).getMessage().toString());
        // Full progress and a hidden progress dialog mean the download had finished before the
        // alert appeared.
        assertEquals(100, activity.progressDialog.getProgress());
        assertFalse(activity.progressDialog.isShowing());

        File apk = new File(ApiUrls.getJiashiDir(), "jiashi_temp.apk");
        byte[] served;
        // Fetches the same url straight from the backend so the saved file can be compared byte
        // for byte.
        try (InputStream in = new URL(url).openStream()) {
            served = Okio.buffer(Okio.source(in)).readByteArray();
        }
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install data is a content URI, so the installer needs this read grant to open it.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The installer reads the file through the app's FileProvider.
        assertEquals(activity.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // Querying the provider returns the name and size columns, which must match the downloaded
        // file.
        try (Cursor c = activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(apk.getName(), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(served.length, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSdCardOrWithoutAPackageNothingIsInstalled() throws Exception {
        String url = backend.baseUrl() + "static/app-2.apk";
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class, new Intent().putExtra("url", url)).setup().get();
        waitFor(() -> true);
        // Storage was never mounted in this part, so the activity reports no SD card and writes no
        // file.
        assertEquals(activity.getString(R.string.msg_no_sdcard), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(ApiUrls.getJiashiDir(), "jiashi_temp.apk").exists());

        // No url given, or none the server has: the error dialog, whose button closes the page.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A null url and a url the backend does not serve both end in the same error dialog.
        for (String bad : new String[]{null, backend.baseUrl() + "static/app-1.apk"}) {
            activity = Robolectric.buildActivity(UpdateActivity.class, new Intent().putExtra("url", bad)).setup().get();
            AlertDialog alert = alert();
            assertEquals(activity.getString(R.string.msg_service_update_error), shadowOf(alert).getMessage().toString());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            // Neither input leads to an installer intent.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    /** The alert that follows the download's progress dialog. */
    private static AlertDialog alert() throws Exception {
        // ProgressDialog extends AlertDialog, so it has to be excluded to get the alert shown
        // after the download.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
