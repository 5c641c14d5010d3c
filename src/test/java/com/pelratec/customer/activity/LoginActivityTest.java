/*
 * Tests login, registration, password reset and session expiry against the test backend. Static
 * helpers act as a second phone: otherPhone() posts with a fixed uuid and requires status 200, and
 * register() requests an SMS code, reads it back from the backend and registers there. Each
 * account therefore exists before the tested device logs in. The tests type into fields, click or
 * tap, then use waitFor() on toasts, finishing activities or dialogs, and follow each started
 * intent with startNext(). Phone numbers differ between tests because the backend keeps accounts
 * across them.
 */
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

import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.AppTest;
import com.pelratec.customer.CustomerApplication;
import com.pelratec.customer.R;
import com.pelratec.customer.config.ApiUrls;
import com.pelratec.customer.util.DialogUtil.CommonDialog;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    /** A call the app makes on another phone (with that phone's uuid); its result. */
    static JSONObject otherPhone(String url, String... pairs) throws Exception {
        RequestParams params = new RequestParams();
        params.put("uuid", "another-phone");
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        JSONObject reply = new JSONObject(OkHttpUtils.post(url).params(params).execute().body().string());
        // Any status other than 200 fails the test with the whole reply as the message.
        assertEquals(reply.toString(), 200, reply.getInt("status"));
        return reply.getJSONObject("result");
    }

    /** Registers a user on another phone; its token there. */
    static String register(String mobile, String password) throws Exception {
        // The code request has to come first, so that lastCode has a code for this number.
        otherPhone(ApiUrls.getVerifyCodeUrl(), "mobile", mobile);
        return otherPhone(ApiUrls.getRegisterUrl(), "mobile", mobile, "password", password,
                "verify_code", backend.lastCode(mobile)).getString("token");
    }

    /**
     * Null when no dialog was shown. A dialog of another type throws ClassCastException.
     */
    static CommonDialog dialog() {
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in on the login screen and waits until it closes. */
    static void logInOn(Activity login, String mobile, String password) throws Exception {
        // Only for logins expected to succeed. A rejected login never finishes the screen, so
        // waitFor times out after 30 s.
        type(login, R.id.edit_phone, mobile);
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
    }

    /** J29: the mine tab's header opens the login; a login comes back to the tab showing the user. */
    @Test
    public void loginFromTheMineTabShowsTheUser() throws Exception {
        // The splash asked for the phone state; the user allowed it. The phone has its device id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The device id recorded here comes back as the suffix of the stored device id checked
        // after login.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        // Built directly rather than with open(), so replies are not held back until the first
        // frame.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // Clicking tabHotel brings up the mine tab, which shows tv_login while nobody is logged
        // in.
        main.findViewById(R.id.tabHotel).performClick();
        final TextView loginText = (TextView) main.findViewById(R.id.tv_login);
        assertTrue(loginText.isShown());
        main.findViewById(R.id.layout_header).performClick();

        // Paused and stopped as Android would do once the login screen covers it. The later
        // restart() and resume() then run the return path.
        controller.pause().stop();
        final Activity login = startNext();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.edit_phone, "13800000000");
        // Five characters are rejected on the device. The hint toast is already there on the next
        // line, with no request made.
        type(login, R.id.edit_password, "12345");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.hint_password_incorrect), ShadowToast.getTextOfLatestToast());
        // Long enough to pass the local check, so it reaches the server, which answers with a
        // wrong-password toast. The screen stays open.
        type(login, R.id.edit_password, "1234567");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.edit_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        int uid = CustomerApplication.appConfig.getLoginUserId();
        // The device id is kept per uid, as "jiashi" followed by the phone's 860000000000001.
        assertEquals("jiashi860000000000001", CustomerApplication.appConfig.getDeviceId(uid));
        assertEquals("13800000000", CustomerApplication.appConfig.getLastLoginId());

        controller.restart().resume();
        final TextView userName = (TextView) main.findViewById(R.id.tv_user_name);
        // The name arrives only after the resume triggers a load, so the wait covers both the view
        // showing and its text filling in.
        waitFor(() -> userName.isShown() && userName.getText().length() > 0);
        assertFalse(loginText.isShown());
        // Printed for inspection only; nothing asserts on it.
        System.out.println("[screen] mine after login: " + visibleTexts(main));
    }

    /** A tap on a field: its touch listener sees a down and an up event. */
    static void tap(View view) {
        // Dispatched straight to the view at local point (1, 1) without idling the looper. A touch
        // listener runs during dispatch, so its toasts are visible as soon as tap() returns.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** J30: register with the code the SMS brings, then log in with the new account. */
    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        // Kept open underneath registration, so logInOn can use this same screen afterwards.
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        final Activity regist = startNext();
        assertTrue(regist instanceof RegistActivity);
        final TextView picker = (TextView) regist.findViewById(R.id.edt_picker);
        // Seven digits fail the number check on the device, so the toast follows the tap with no
        // request made.
        type(regist, R.id.edt_phone, "1390000");
        tap(picker);
        assertEquals(regist.getString(R.string.invildate_phone), ShadowToast.getTextOfLatestToast());

        type(regist, R.id.edt_phone, "13900000001");
        tap(picker);
        // The picker turns disabled once the code request goes out. lastCode below then has this
        // number's code.
        waitFor(() -> !picker.isEnabled());
        String code = backend.lastCode("13900000001");
        type(regist, R.id.edt_pwd, "pass_01");
        // Always a wrong code: "111111" if the real one is "000000", otherwise "000000".
        type(regist, R.id.edt_verify_code, code.equals("000000") ? "111111" : "000000");
        regist.findViewById(R.id.btn_regist).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        type(regist, R.id.edt_verify_code, code);
        regist.findViewById(R.id.btn_regist).performClick();
        waitFor(regist::isFinishing);
        // The result intent carries the new token and uid, with result code 0.
        assertEquals(0, shadowOf(regist).getResultCode());
        assertFalse(shadowOf(regist).getResultIntent().getStringExtra("token").isEmpty());

        logInOn(login, "13900000001", "pass_01");
        // The uid from registration matches the one the login stored.
        assertEquals(shadowOf(regist).getResultIntent().getStringExtra("uid"),
                "" + CustomerApplication.appConfig.getLoginUserId());
    }

    /** J31: a forgotten password is reset by SMS code, then the new one logs in. */
    @Test
    public void resetTheForgottenPasswordBySms() throws Exception {
        // The account exists before the reset, created from the other phone.
        register("13900000031", "pass_31");
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_forgot_pwd).performClick();
        final Activity reset = startNext();
        assertTrue(visibleTexts(reset).contains("重置密码"));
        final TextView picker = (TextView) reset.findViewById(R.id.edt_picker);
        type(reset, R.id.edt_phone, "1390000");
        // Clears earlier toasts so the count below covers this tap alone.
        ShadowToast.reset();
        tap(picker);
        // A tap checks the number once.
        assertEquals(1, ShadowToast.shownToastCount());
        type(reset, R.id.edt_phone, "13900000031");
        tap(picker);
        waitFor(() -> !picker.isEnabled());
        type(reset, R.id.edt_verify_code, backend.lastCode("13900000031"));
        reset.findViewById(R.id.btn_submit).performClick();
        // Step two has appeared once its password field can be found.
        waitFor(() -> reset.findViewById(R.id.password) != null);
        assertFalse(reset.findViewById(R.id.form_step_two).isShown());

        // Three characters break the 6 to 16 length rule. Both this check and the confirm mismatch
        // below are decided on the device, so their toasts are checked at once.
        type(reset, R.id.password, "c2n");
        reset.findViewById(R.id.next).performClick();
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.password, "pass_32");
        type(reset, R.id.confirm, "pass_33");
        reset.findViewById(R.id.next).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.confirm, "pass_32");
        reset.findViewById(R.id.next).performClick();
        waitFor(() -> dialog() != null && dialog().isShowing());
        assertEquals("提示\n密码修改成功", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        // OK finishes the reset screen and starts LoginActivity, which the new password then
        // opens.
        dialog().getOkButton().performClick();
        assertTrue(reset.isFinishing());

        Activity next = startNext();
        assertTrue(next instanceof LoginActivity);
        logInOn(next, "13900000031", "pass_32");
    }

    /** J44: the password changed on another phone; the next request answers 401 and asks for a login. */
    @Test
    public void anExpiredSessionAsksForALogin() throws Exception {
        // Registered on the other phone, whose token is kept to change the password there.
        String token = register("13900000044", "pass_44");
        login("13900000044", "pass_44");
        // The change made on the other phone ends the session this device got from login() just
        // before.
        otherPhone(ApiUrls.getChangePasswordUrl(), "token", token, "old_password", "pass_44",
                "new_password", "pass_45", "re_new_password", "pass_45");

        // MainActivity's first request gets a 401. The app then logs out and shows a dialog whose
        // OK button starts LoginActivity.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> dialog() != null && dialog().isShowing());
        assertFalse(CustomerApplication.appConfig.isLoggedIn());
        dialog().getOkButton().performClick();
        assertTrue(startNext() instanceof LoginActivity);
    }
}
