/*
 * show builds the wheel row, asks the subclass to fill it through addWheels, and wraps it in a new
 * dialog. The OK button reaches the subclass through onClick and onConfirm. Subclasses call
 * addWheel once for each wheel and keep the picked values in their own fields.
 */
package com.pelratec.common.ui.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * A dialog of wheels side by side with OK and Cancel; OK hands the picked values on. The wheels
 * are built again on every show, from the values last picked.
 */
public abstract class BasePickerView implements DialogInterface.OnClickListener {

    final Context context;
    private String title;
    private boolean cancelable = true;
    /**
     * Replaced on every show; an earlier dialog object is not reused.
     */
    AlertDialog dialog;

    BasePickerView(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Whether Back and a tap outside the dialog close it.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        addWheels(wheels);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(cancelable)
                .create();
        dialog.show();
    }

    final NumberPicker addWheel(LinearLayout wheels, int min, int max, int value, boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(cyclic);
        // Stops the picker's text field from taking focus, so values change by scrolling or
        // tapping, not by typing.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel);
        return wheel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the OK button has this listener, so which is not checked.
        onConfirm();
    }

    abstract void addWheels(LinearLayout wheels);

    abstract void onConfirm();
}
