/*
 * Delivers push payloads as a broadcast to the app's own package and checks the notifications the
 * app posts. A JSON payload with title, content and url yields one notification. Tapping it starts
 * BlankActivity, which then opens the order list for that url. A payload without a url still posts
 * a notification, but its tap starts nothing further. A payload that is not JSON posts nothing, so
 * the latest notification stays the one without a link.
 */
package com.pelratec.customer.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.activity.BlankActivity;
import com.pelratec.customer.order.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * A push message arrives as the push service's broadcast: the app shows it as a notification,
 * and tapping that opens the message's link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends AppTest {

    @Test
    public void aMessageBecomesANotificationThatOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The title key is tittle, spelled as the receiver reads it.
        String payload = "{\"tittle\":\"订单已完成\",\"content\":\"请为师傅的服务评分\",\"url\":\"https://app.example/order/list/\"}";
        send(app, payload);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One message must give exactly one notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("订单已完成", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("请为师傅的服务评分", notification.extras.getString(Notification.EXTRA_TEXT));

        notification.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(BlankActivity.class.getName(), tapped.getComponent().getClassName());
        // BlankActivity is set up with the tapped intent so it can route the url, and the
        // order-list path leads to OrderListActivity.
        Robolectric.buildActivity(BlankActivity.class, tapped).setup();
        assertEquals(OrderListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A message without a link is still shown; a payload that is not a message shows nothing.
        send(app, "{\"tittle\":\"系统通知\",\"content\":\"今晚维护\"}");
        send(app, "今晚维护");
        // Index 0 must now hold the message without a link, which shows that the non-JSON payload
        // posted nothing over it.
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("系统通知", notification.extras.getString(Notification.EXTRA_TITLE));
        notification.contentIntent.send();
        Robolectric.buildActivity(BlankActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // With no url, BlankActivity starts nothing more.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    private static void send(Application app, String payload) {
        // The extras copy the push service's broadcast: action 10001, the payload as UTF-8 bytes,
        // and task and message ids.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH").setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8))
                .putExtra("taskid", "task-1").putExtra("messageid", "msg-1"));
        // The receiver runs on the main looper, so idling it ensures the notification exists
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
