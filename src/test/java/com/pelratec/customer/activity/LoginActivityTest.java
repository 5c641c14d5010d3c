package com.pelratec.customer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** J29: the mine tab's header opens the login; a login comes back to the tab showing the user. */
    @Test
    public void loginFromTheMineTabShowsTheUser() throws Exception {
        // The splash asked for the phone state; the user allowed it. The phone has its device id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        main.findViewById(R.id.tabHotel).performClick();
        final TextView loginText = (TextView) main.findViewById(R.id.tv_login);
        assertTrue(loginText.isShown());
        main.findViewById(R.id.layout_header).performClick();

        controller.pause().stop();
        final Activity login = startNext();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.edit_phone, "13800000000");
        type(login, R.id.edit_password, "12345");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.hint_password_incorrect), ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_password, "1234567");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.edit_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        int uid = CustomerApplication.appConfig.getLoginUserId();
        assertEquals("jiashi860000000000001", CustomerApplication.appConfig.getDeviceId(uid));
        assertEquals("13800000000", CustomerApplication.appConfig.getLastLoginId());

        controller.restart().resume();
        final TextView userName = (TextView) main.findViewById(R.id.tv_user_name);
        waitFor(() -> userName.isShown() && userName.getText().length() > 0);
        assertFalse(loginText.isShown());
        System.out.println("[screen] mine after login: " + visibleTexts(main));
    }

    /** A tap on a field: its touch listener sees a down and an up event. */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** J30: register with the code the SMS brings, then log in with the new account. */
    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        final Activity regist = startNext();
        assertTrue(regist instanceof RegistActivity);
        final TextView picker = (TextView) regist.findViewById(R.id.edt_picker);
        type(regist, R.id.edt_phone, "1390000");
        tap(picker);
        assertEquals(regist.getString(R.string.invildate_phone), ShadowToast.getTextOfLatestToast());

        type(regist, R.id.edt_phone, "13900000001");
        tap(picker);
        waitFor(() -> !picker.isEnabled());
        String code = backend.lastCode("13900000001");
        type(regist, R.id.edt_pwd, "pass_01");
        type(regist, R.id.edt_verify_code, code.equals("000000") ? "111111" : "000000");
        regist.findViewById(R.id.btn_regist).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        type(regist, R.id.edt_verify_code, code);
        regist.findViewById(R.id.btn_regist).performClick();
        waitFor(regist::isFinishing);
        assertEquals(0, shadowOf(regist).getResultCode());
        assertFalse(shadowOf(regist).getResultIntent().getStringExtra("token").isEmpty());

        type(login, R.id.edit_phone, "13900000001");
        type(login, R.id.edit_password, "pass_01");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(shadowOf(regist).getResultIntent().getStringExtra("uid"),
                "" + CustomerApplication.appConfig.getLoginUserId());
    }
}
