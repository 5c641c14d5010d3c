/*
 * Opens the main screen on the mine tab before each test and drives its rows end to end. The
 * about, help and Q&A rows must each open AboutActivity with its own title, heading and HTML body,
 * shown as plain text. Feedback must refuse empty content or an empty contact before anything
 * reaches the backend. Clearing the cache must empty the internal and external cache folders
 * behind a progress dialog, and a second run must be allowed afterwards. The update check must
 * either toast that the app is current or start UpdateActivity with the backend's download link.
 */
package com.pelratec.customer.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pelratec.customer.AppTest;
import com.pelratec.customer.R;
import com.pelratec.customer.activity.AboutActivity;
import com.pelratec.customer.activity.FeedbackActivity;
import com.pelratec.customer.activity.MainActivity;
import com.pelratec.customer.activity.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/**
 * The rows of the mine tab: about, help and Q&A (J38), feedback (J39), clear cache (J40) and the
 * manual update check (J41).
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppTest {

    /**
     * Recreated by openMineTab before every test, so no test inherits another's screen or tab
     * state.
     */
    private MainActivity main;

    @Before
    public void openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine tab is selected by clicking the view with id tabHotel, and every row below is
        // looked up after this click.
        main.findViewById(R.id.tabHotel).performClick();
    }

    @Test
    public void aboutHelpAndQaRowsShowTheirPages() throws Exception {
        // The four arrays run in parallel: index i of each belongs to rows[i]. For example, i = 1
        // taps textHelp and expects the help title, the help-centre heading and a body about how
        // to order. Only for help do the title and heading differ.
        int[] rows = {R.id.about, R.id.textHelp, R.id.faq};
        String[] titles = {"关于我们", "使用帮助", "常见问题"};
        String[] heads = {"关于我们", "帮助中心", "常见问题"};
        String[] texts = {"上门服务", "如何下单", "师傅会带工具吗"};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            final Activity page = startNext();
            assertTrue(page instanceof AboutActivity);
            final TextView head = (TextView) page.findViewById(R.id.tv_question);
            // The heading is filled only once the page's content has loaded, so a non-empty
            // heading marks the moment the body can be checked.
            waitFor(() -> head.length() > 0);
            List<String> shown = visibleTexts(page);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(heads[i], head.getText().toString());
            // The HTML is shown as text, without its markup.
            String body = ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
            assertTrue(body, body.contains(texts[i]) && !body.contains("<p>"));
            // The body must also be among the visible texts, so a filled but hidden view fails.
            assertTrue(shown.toString(), shown.contains(body));
            page.findViewById(R.id.btn_back).performClick();
            // The back button finishes the page, which leaves main in front for the next row's
            // click.
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void feedbackNeedsContentAndContactThenReachesTheBackend() throws Exception {
        main.findViewById(R.id.feedback).performClick();
        final FeedbackActivity page = (FeedbackActivity) startNext();
        // Counting the stored feedback first lets the test prove that the two refused submits add
        // nothing. It also locates the new entry at index before.
        int before = backend.feedback().size();
        page.findViewById(R.id.btn_submit).performClick();
        // Content is checked before contact: with both fields empty, only the content toast
        // appears.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.tv_question)).setText("师傅很准时");
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.feedback().size());

        ((EditText) page.findViewById(R.id.tv_contact_way)).setText("13900000000");
        page.findViewById(R.id.btn_submit).performClick();
        // A successful submit closes the page, so the thanks toast is checked only after the
        // finish, once the backend's reply has been handled.
        waitFor(page::isFinishing);
        assertEquals("感谢您宝贵的意见", ShadowToast.getTextOfLatestToast());
        // The new entry is read at index before, the first position past the feedback stored
        // earlier.
        Map<String, Object> kept = backend.feedback().get(before);
        assertEquals("师傅很准时", kept.get("content"));
        assertEquals("13900000000", kept.get("contact_way"));
    }

    @Test
    public void clearCacheEmptiesBothCacheFoldersAndSaysSo() throws Exception {
        // One file sits in a nested folder of the internal cache and one at the top of the
        // external cache. This exercises both the removal of subfolders and the second cache
        // folder.
        File[] junk = {new File(main.getCacheDir(), "a/b.tmp"), new File(main.getExternalCacheDir(), "c.tmp")};
        for (File f : junk) {
            f.getParentFile().mkdirs();
            new FileOutputStream(f).close();
        }
        main.findViewById(R.id.setting).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The clear runs while the progress dialog shows, so a different latest dialog means the
        // result dialog has replaced it.
        waitFor(() -> ShadowDialog.getLatestDialog() != progress);
        Dialog done = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(main.getString(R.string.clear_cache_successful),
                ((TextView) done.findViewById(R.id.tv_dialog_content)).getText().toString());
        // The nested folder itself must be gone, not only its file.
        assertFalse(junk[0].getParentFile().exists());
        assertFalse(junk[1].exists());
        done.findViewById(R.id.btn_cancel).performClick();
        assertFalse(done.isShowing());

        // Another clear may start once this one is over.
        main.findViewById(R.id.setting).performClick();
        final Dialog again = ShadowDialog.getLatestDialog();
        // A new ProgressDialog instance proves the second click started a fresh clear and was not
        // ignored after the first one.
        assertTrue(again instanceof ProgressDialog && again != progress);
        waitFor(() -> !again.isShowing());
    }

    @Test
    public void updateRowSaysUpToDateOrOpensTheDownload() throws Exception {
        // Version 1 makes the backend report no newer app. The finally block restores 2, so even a
        // failed assertion leaves the version the second half expects.
        backend.setLatestVersion(1);
        try {
            main.findViewById(R.id.update).performClick();
            waitFor(() -> main.getString(R.string.current_is_the_latest).equals(ShadowToast.getTextOfLatestToast()));
            // Nothing may be started when the app is already current.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            backend.setLatestVersion(2);
        }
        main.findViewById(R.id.update).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        // The check runs under a progress dialog; once that dialog closes, the update screen has
        // been queued.
        waitFor(() -> !progress.isShowing());
        Activity update = startNext();
        assertTrue(update instanceof UpdateActivity);
        // The url extra is the backend's base URL followed by the path of the version 2 package.
        assertEquals(backend.baseUrl() + "static/app-2.apk", update.getIntent().getStringExtra("url"));
    }
}
