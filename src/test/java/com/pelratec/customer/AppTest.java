/*
 * Runs app activities under Robolectric against a local BackendServer and gives the tests shared
 * helpers. startBackend chooses the backend that the customer.backend system property names, and
 * newProcess points BaseApplication at each test's fresh application. The remaining helpers log
 * in, call the backend directly, start activities, pump the main looper while replies arrive on
 * OkHttp's threads, and read or draw what the screen shows. The static backend field is shared by
 * every subclass, and open() also locks on it so that replies wait until an activity's first
 * frame.
 */
package com.pelratec.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratec.common.BaseApplication;
import com.pelratec.common.okhttputils.OkHttpUtils;
import com.pelratec.common.okhttputils.params.RequestParams;
import com.pelratec.customer.config.ApiUrls;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Base of the tests that run the app against the backend stand-in: the app's setting
 * customer.backend points at it (a running one given on the command line, else one started here).
 */
public abstract class AppTest {

    /**
     * Static, so one server serves every test class in the JVM once it is started. It stays null
     * when the property already named a backend before any class ran, and then the tests use that
     * backend.
     */
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // This branch runs when the property is empty, or when an earlier class started a server
        // here. In both cases the property is set to this server's URL. A backend named only on
        // the command line leaves backend null and skips the branch.
        if (System.getProperty("customer.backend", "").isEmpty() || backend != null) {
            if (backend == null) {
                // Started at most once, then reused by every later class.
                backend = BackendServer.start(0);
            }
            System.setProperty("customer.backend", backend.baseUrl());
        }
    }

    /**
     * Each test runs a new process with its own application, but BaseApplication keeps the first
     * one it saw in a static field (once per process on a device): point it at this test's.
     */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        // Depends on BaseApplication having a field named instance. Renaming that field makes
        // every test fail here with NoSuchFieldException. set(null, ...) works because the field
        // is static.
        Field instance = BaseApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, RuntimeEnvironment.getApplication());
    }

    /**
     * Logs the demo user in the way LoginActivity does: the login call, then uid and token kept in
     * the app's preferences.
     */
    protected static void login() throws Exception {
        // The backend must already know these credentials, because nothing here registers the
        // user.
        login("13800000000", "123456");
    }

    /** Logs the given user in the same way. */
    protected static void login(String mobile, String password) throws Exception {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("password", password);
        // execute() runs the POST synchronously on the test thread. If a rejected login gives a
        // reply without a result object, getJSONObject throws, so the test fails before either
        // preference is written.
        JSONObject result = new JSONObject(OkHttpUtils.post(ApiUrls.getLoginUrl()).params(params).execute().body().string())
                .getJSONObject("result");
        CustomerApplication.appConfig.setLoginUserId(result.getInt("uid"));
        CustomerApplication.appConfig.setLoginUserToken(result.getString("token"));
    }

    /**
     * Starts an activity as Android would, its first replies arriving after its first frame as over
     * a real network (the backend answers no one while this holds it).
     */
    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start, resume and the first layout while this monitor is held, so
        // requests made in those callbacks are answered only after the first frame. With no local
        // server, the lock is AppTest.class, which only serialises opens and does not hold replies
        // back.
        synchronized (backend != null ? backend : AppTest.class) {
            return Robolectric.buildActivity(cls, intent).setup().get();
        }
    }

    /** Opens, as open() does, the activity the last started intent names. */
    protected static <T extends Activity> T openNext(Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // intent started after it, or null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The message shows the intent that was actually started, or null if nothing was started.
        if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + next + ", not " + cls.getSimpleName());
        }
        return open(cls, next);
    }

    /** Calls the backend as the app does from this device, and returns the reply's result. */
    protected static JSONObject call(String url, String... keysAndValues) throws Exception {
        // Arguments are read in key and value pairs. For example, ("service_id", "362") sends one
        // parameter. An odd count throws ArrayIndexOutOfBoundsException on the last key.
        RequestParams params = new RequestParams();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The reply's status is not checked here. A reply without a result object throws
        // JSONException.
        return new JSONObject(OkHttpUtils.post(url).params(params).execute().body().string()).getJSONObject("result");
    }

    /**
     * Runs the main looper until the condition holds, its clock going on as the time passes (so
     * delayed posts run); replies arrive on OkHttp's threads.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock limit of 30 seconds, not looper time.
        long end = System.currentTimeMillis() + 30000;
        // The condition is tested before any pumping, so one that already holds costs only the
        // final idle().
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves the paused looper clock 20 ms forward and runs what falls due, then
            // sleeps 20 ms of real time so network threads can post replies. A task posted with a
            // 1000 ms delay therefore runs after about 50 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Runs whatever the reply that met the condition posted for now, so UI updates chained
        // onto it finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the device's location service a fresh last known fix from the provider. */
    protected static void lastKnownFix(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current wall-clock time rather than left at zero.
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Replaces whatever last fix the shadow held for this provider.
        shadowOf(locations).setLastKnownLocation(provider, fix);
    }

    /** Starts the activity the last started intent names, as Android would. */
    protected static Activity startNext() {
        // Unlike openNext, any activity class is accepted and no lock is taken, so replies can
        // arrive before the first frame.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown as AssertionError so a missing class fails the test instead of erroring it.
            throw new AssertionError(e);
        }
    }

    /** The texts the screen shows. */
    protected static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts a view and its children show. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown() is false when the view or any ancestor is not VISIBLE or not attached, so a
        // hidden subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are dropped. EditText is a TextView, so typed input counts. Results come in
        // depth-first order, following child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into target/screens/name.png. */
    protected static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so an unlaid-out root still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. mkdirs() ignores failure, and the stream
        // then fails instead.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
