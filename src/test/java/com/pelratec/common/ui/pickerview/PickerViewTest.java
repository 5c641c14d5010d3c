/*
 * Shows option and date pickers over a bare activity, turns their wheels, presses the dialog's
 * positive button and checks what reaches the select listeners. JUnit builds a new instance for
 * each test, so the activity, the format and the capture fields start fresh every time.
 */
package com.pelratec.common.ui.pickerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A fixed pattern with Locale.US keeps the expected strings independent of the machine's
     * locale.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private final int[] options = new int[3];
    private Date picked;

    private void confirm(BasePickerView picker) {
        picker.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the button click posted, so the listener has fired
        // before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void optionsPickerHandsThePickedIndexToItsListener() {
        OptionsPickerView<String> picker = new OptionsPickerView<>(activity);
        picker.setPicker(new ArrayList<>(Arrays.asList("男", "女")));
        picker.setOnoptionsSelectListener((o1, o2, o3) -> {
            options[0] = o1;
            // The 7 only marks that this listener ran; the picked index comes through o1.
            options[1] = 7;
        });
        picker.show();
        picker.wheel.setValue(1);
        confirm(picker);
        assertEquals(1, options[0]);
        assertEquals(7, options[1]);
    }

    @Test
    public void timePickerKeepsTheDayWithinThePickedMonth() throws Exception {
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        picker.setTime(format.parse("2000-01-31 10:20"));
        picker.setOnTimeSelectListener(date -> picked = date);
        picker.show();
        // The month wheel moves to February from January 31; 2000 is a leap year, so the day is
        // held at 29, and the returned time keeps the hour but drops the minutes, giving
        // 2000-02-29 10:00.
        picker.wheels[1].setValue(2);
        confirm(picker);
        assertEquals("2000-02-29 10:00", format.format(picked));
    }

    @Test
    public void serviceTimePickerStartsFromTheGivenTimeOnEveryShow() throws Exception {
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.MONTH_DAY_HUOR);
        picker.setTime(format.parse("2024-05-06 07:45"));
        picker.setIsShowdefault(true);
        picker.setOnTimeSelectListener(date -> picked = date);
        picker.show();
        picker.wheels[2].setValue(15);
        confirm(picker);
        assertEquals("2024-05-06 15:00", format.format(picked));

        // With setIsShowdefault(true), showing again puts the hour wheel back on the set time's 7,
        // not on the 15 picked last.
        picker.show();
        assertEquals(7, picker.wheels[2].getValue());
    }
}
