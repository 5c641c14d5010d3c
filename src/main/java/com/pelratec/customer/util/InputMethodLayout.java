/*
 * Reports keyboard show and hide to a single listener, judged only by how much this layout's
 * height changes between layouts.
 */
package com.pelratec.customer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout of a form that tells when the soft keyboard opens or closes: the window shrinks by
 * the keyboard's height, and so does this layout.
 */
public class InputMethodLayout extends LinearLayout {
    /** 软键盘弹出 */
    public static final int KEYBOARD_STATE_SHOW = -3;
    /** 软键盘收起 */
    public static final int KEYBOARD_STATE_HIDE = -2;

    /**
     * Holds a single listener: setting another replaces it, and null stops reporting.
     */
    private onKeyboardsChangeListener listener;

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateListener(onKeyboardsChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A change of more than a quarter of the screen height counts as the keyboard; smaller ones,
     * and the first layout, are not reported.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: on a 1920-pixel screen the threshold is 480, so a drop from 1800 to 1000 (800)
        // counts, while a change of 200 does not.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (listener != null && oldh != 0 && Math.abs(h - oldh) > threshold) {
            // Shrinking means the keyboard opened and growing means it closed; the two constants
            // are the values passed.
            listener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
        }
    }

    public interface onKeyboardsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
