/*
 * Walks the profile screen against the test backend: editing name, gender and birthday, uploading
 * an avatar through the image picker, leaving edit mode, logging out, and changing the password
 * and the bound mobile from the security menu. Each test registers or logs in its own account,
 * opens the profile from the main screen through openProfile, and waits on backend replies before
 * it asserts. The pick and text helpers are package-visible so other tests can drive picker
 * dialogs and read labels, while dialog, type, register, logInOn and tap are borrowed from
 * LoginActivityTest.
 */
package com.pelratec.customer.activity;

import static com.pelratec.customer.activity.LoginActivityTest.dialog;
import static com.pelratec.customer.activity.LoginActivityTest.logInOn;
import static com.pelratec.customer.activity.LoginActivityTest.register;
import static com.pelratec.customer.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelratec.common.ui.imagepicker.ui.ImageGridActivity;
import com.pelratec.customer.AppTest;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest extends AppTest {

    /** Turns the wheels of the picker on screen to the values and confirms. */
    static void pick(int... values) {
        // Works on the newest alert dialog, so it must be called right after the click that opens
        // the picker.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected in view-tree order, so values[i] goes to the i-th wheel; more
        // values than wheels throw IndexOutOfBoundsException, and fewer leave the remaining wheels
        // as they are.
        collectWheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, so the screen shows the picked value before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectWheels(View view, List<NumberPicker> wheels) {
        // Depth-first and in child order, which fixes the wheel order pick relies on.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    static String text(Activity activity, int id) {
        // Throws NullPointerException when the id is not found and ClassCastException when the
        // view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The profile as the mine tab's header opens it, once the backend's reply is shown. */
    static Activity openProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header clicked next is the one on the page that tabHotel shows.
        main.findViewById(R.id.tabHotel).performClick();
        main.findViewById(R.id.layout_header).performClick();
        final Activity profile = startNext();
        assertTrue(profile instanceof UserSettingActivity);
        // The name label is empty until the backend's reply is shown, so a non-empty label marks
        // the load as done.
        waitFor(() -> !text(profile, R.id.name_label).isEmpty());
        return profile;
    }

    /** J35: the profile shows the user; name, gender and birthday are edited and saved. */
    @Test
    public void editNameGenderAndBirthday() throws Exception {
        register("13900000035", "pass_35");
        login("13900000035", "pass_35");
        final Activity profile = openProfile();
        assertEquals("13900000035", text(profile, R.id.name_label));
        // With no nickname set, the name field shows the mobile masked: 13900000035 keeps 139 and
        // 0035 with four stars between them.
        assertEquals("139****0035", text(profile, R.id.edit_name));
        assertFalse(profile.findViewById(R.id.edit_name).isEnabled());

        // The same button enters edit mode and later saves; its label tells which mode the screen
        // is in.
        profile.findViewById(R.id.btn_edit).performClick();
        assertEquals("保存", text(profile, R.id.btn_edit));
        type(profile, R.id.edit_name, "小王");
        profile.findViewById(R.id.gender_row).performClick();
        // Gender has one wheel; value 1 shows as 女 below.
        pick(1);
        profile.findViewById(R.id.birthday_row).performClick();
        // Year, month and day wheels in that order; month 5 shows as 05, so the month wheel is
        // 1-based and month and day are zero-padded.
        pick(1990, 5, 20);
        assertEquals("女", text(profile, R.id.gender_value));
        assertEquals("1990-05-20", text(profile, R.id.time_value));
        profile.findViewById(R.id.btn_edit).performClick();
        // The label returns to its view-mode text only after the save reply, so this waits for the
        // round trip.
        waitFor(() -> "修改".equals(text(profile, R.id.btn_edit)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Reopening reloads from the backend, so these values prove the save reached it; the
        // config also holds the new nickname.
        Activity again = openProfile();
        assertEquals("小王", text(again, R.id.edit_name));
        assertEquals("女", text(again, R.id.gender_value));
        assertEquals("1990-05-20", text(again, R.id.time_value));
        assertEquals("小王", CustomerApplication.appConfig.getLoginUserNick());
    }

    /** J36: a photo picked from the gallery is uploaded and becomes the avatar. */
    @Test
    public void uploadANewAvatar() throws Exception {
        // Registers a fake media store so the picker's gallery query finds rows.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "me.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The fake provider gives the inserted row a DATA path; a real PNG is written there so the
        // picked image can be decoded and uploaded.
        Cursor cursor = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File photo = new File(cursor.getString(0));
        cursor.close();
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 60 by 40 bitmap; its width is checked again after the round trip through the
            // server.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        register("13900000036", "pass_36");
        login("13900000036", "pass_36");

        final Activity profile = openProfile();
        profile.findViewById(R.id.btn_edit).performClick();
        profile.findViewById(R.id.avatar_row).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        // Robolectric does not run the activity that was started, so the grid is built from the
        // recorded intent.
        Activity grid = Robolectric.buildActivity(ImageGridActivity.class, picker.intent).setup().get();
        ((GridView) grid.findViewById(com.pelratec.common.R.id.imagepicker_grid)).performItemClick(null, 1, 1);
        // Tapping the item at position 1 finishes the grid with a result at once.
        assertTrue(grid.isFinishing());
        // Results are not passed between separately built activities, so the grid's result is
        // handed to the profile by hand.
        shadowOf(profile).receiveResult(picker.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        profile.findViewById(R.id.btn_edit).performClick();
        waitFor(() -> "修改".equals(text(profile, R.id.btn_edit)));

        // Opening the profile again refreshes the stored avatar url from the backend.
        openProfile();
        String avatar = CustomerApplication.appConfig.getUserAvatar();
        assertTrue(avatar, avatar.startsWith(backend.baseUrl() + "uploads/"));
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(avatar).openStream());
        // A width of 60 shows the served file is the image written above.
        assertEquals(60, uploaded.getWidth());
    }

    /** In edit mode Back asks before the changes are dropped; J37: logging out ends the session here. */
    @Test
    public void backAsksBeforeDroppingEditsThenLogOut() throws Exception {
        login();
        Activity profile = openProfile();
        profile.findViewById(R.id.btn_edit).performClick();
        // Only the key-down is sent; the confirm dialog appears on it.
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(profile.getString(R.string.message_user_setting_back), text(dialog(), R.id.tv_content));
        // The other button cancels, so the screen stays open in edit mode.
        dialog().getOtherButton().performClick();
        assertFalse(profile.isFinishing());
        profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The OK button drops the edits and finishes the screen.
        dialog().getOkButton().performClick();
        assertTrue(profile.isFinishing());

        profile = openProfile();
        profile.findViewById(R.id.logout_row).performClick();
        assertEquals(profile.getString(R.string.message_user_setting_logout), text(dialog(), R.id.tv_content));
        dialog().getOkButton().performClick();
        assertTrue(profile.isFinishing());
        assertFalse(CustomerApplication.appConfig.isLoggedIn());
        assertEquals(profile.getString(R.string.toast_user_logged_out), ShadowToast.getTextOfLatestToast());
        // J34: the account security menu is for a logged-in user only.
        assertTrue(Robolectric.buildActivity(SetRestTypeActivity.class).setup().get().isFinishing());
    }

    /** J34 and J33: the account security menu opens the password change; the new password logs in. */
    @Test
    public void changeThePasswordFromTheSecurityMenu() throws Exception {
        register("13900000033", "pass_33");
        login("13900000033", "pass_33");
        Activity profile = openProfile();
        // recipe_row opens the security menu, and item_modify_phone leads to the password change,
        // as the assertions confirm.
        profile.findViewById(R.id.recipe_row).performClick();
        Activity menu = startNext();
        assertTrue(visibleTexts(menu).contains("账号安全"));
        menu.findViewById(R.id.item_modify_phone).performClick();
        final Activity modify = startNext();
        assertTrue(modify instanceof ModifyPwdActivity);
        EditText newPwd = (EditText) modify.findViewById(R.id.edit_new_password);
        EditText confirm = (EditText) modify.findViewById(R.id.edit_confirm_password);
        type(modify, R.id.edit_old_pwd, "pass_33");
        newPwd.setText("new");
        // Three characters is below the 6-16 range, so the error appears as soon as the text is
        // set.
        assertEquals("密码长度为6-16位", newPwd.getError().toString());
        // new_33 has six characters, the shortest length accepted, so the error clears.
        newPwd.setText("new_33");
        assertEquals(null, newPwd.getError());
        confirm.setText("new_34");
        assertEquals("两次密码不一致", confirm.getError().toString());
        // Submitting with mismatched passwords is refused with a toast of the same message.
        modify.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        confirm.setText("new_33");
        assertEquals(null, confirm.getError());
        modify.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful change ends the session, closes the profile and starts the login screen.
        assertFalse(CustomerApplication.appConfig.isLoggedIn());
        assertTrue(profile.isFinishing());

        Activity login = startNext();
        assertTrue(login instanceof LoginActivity);
        // Logs in with the new password on the login screen that was started.
        logInOn(login, "13900000033", "new_33");
    }

    /** J32: the bound mobile changes after codes to the old and to the new number. */
    @Test
    public void changeTheBoundMobile() throws Exception {
        register("13900000032", "pass_32");
        login("13900000032", "pass_32");
        Activity profile = openProfile();
        profile.findViewById(R.id.recipe_row).performClick();
        // Here item_reset_pass opens the mobile-change screen.
        startNext().findViewById(R.id.item_reset_pass).performClick();
        final Activity reset = startNext();
        assertTrue(visibleTexts(reset).contains("修改手机号"));
        type(reset, R.id.edt_phone, "13900000032");
        // tap sends the code request; the button turns disabled once the reply arrives.
        LoginActivityTest.tap(reset.findViewById(R.id.edt_picker));
        // The code the reply brings, not the one the registration left.
        waitFor(() -> !reset.findViewById(R.id.edt_picker).isEnabled());
        type(reset, R.id.edt_verify_code, backend.lastCode("13900000032"));
        reset.findViewById(R.id.btn_submit).performClick();
        // The second step appears in the same activity, so the new-number field exists only after
        // the old number's code is accepted.
        waitFor(() -> reset.findViewById(R.id.phone) != null);

        type(reset, R.id.phone, "13900000132");
        final TextView code = (TextView) reset.findViewById(R.id.code);
        LoginActivityTest.tap(code);
        waitFor(() -> !code.isEnabled());
        type(reset, R.id.verify_code, backend.lastCode("13900000132"));
        // The new number gets its own code, read after its button is disabled for the same reason
        // as the first one.
        reset.findViewById(R.id.next).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity login = startNext();
        assertTrue(login instanceof LoginActivity);
        // The new mobile logs in with the unchanged password.
        logInOn(login, "13900000132", "pass_32");
    }
}
