/*
 * Callers add the buttons and then call updateBackground. It gives each RadioButton a two-state
 * background and text colour built from TINT: filled with TINT and white text when checked, white
 * with TINT text otherwise, always with a TINT border.
 */
package com.pelratec.common.ui.segmentedcontrol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of radio buttons drawn as one segmented control: the checked segment is filled.
 */
public class SegmentedGroup extends RadioGroup {

    private static final int TINT = 0xFF33B5E5;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Restyles every button after one is added: only the outer corners of the first and last
     * segments are rounded.
     */
    public void updateBackground() {
        int count = getChildCount();
        float r = 5 * getResources().getDisplayMetrics().density;
        // A state list uses the first entry that matches, so the checked entry must come before
        // the empty one that matches every state.
        ColorStateList textColors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}}, new int[]{Color.WHITE, TINT});
        for (int i = 0; i < count; i++) {
            if (!(getChildAt(i) instanceof RadioButton)) {
                continue;
            }
            // With three buttons the first rounds its left corners, the middle none and the last
            // its right ones; a single button rounds all four. Positions count every child, not
            // only buttons.
            float left = i == 0 ? r : 0;
            float right = i == count - 1 ? r : 0;
            // Pairs of x and y radii, from the top-left corner clockwise.
            float[] radii = {left, left, right, right, right, right, left, left};
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, segment(radii, TINT));
            background.addState(new int[]{}, segment(radii, Color.WHITE));
            RadioButton button = (RadioButton) getChildAt(i);
            button.setBackground(background);
            button.setTextColor(textColors);
        }
    }

    private GradientDrawable segment(float[] radii, int fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(fill);
        drawable.setStroke(Math.round(getResources().getDisplayMetrics().density), TINT);
        return drawable;
    }
}
