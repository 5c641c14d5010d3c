/*
 * setPicker supplies the list, and addWheels turns it into the labels of one wheel over the
 * indices 0 to size-1. onConfirm stores the wheel's index and reports it.
 */
package com.pelratec.common.ui.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * Picks one entry of a list on a single wheel; the entries show as String.valueOf(item).
 */
public class OptionsPickerView<T> extends BasePickerView {

    /**
     * options1 is the index of the picked entry; with one wheel the other two are always 0.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private ArrayList<T> items = new ArrayList<>();
    private boolean cyclic;
    /**
     * Index shown when the dialog opens. It survives between shows and goes back to 0 with every
     * new list.
     */
    private int selected;
    NumberPicker wheel;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<T> items) {
        this.items = items;
        selected = 0;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void addWheels(LinearLayout wheels) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel = addWheel(wheels, 0, labels.length - 1, selected, cyclic);
        // The labels replace the numbers shown; their count equals the wheel's range, one label
        // for each index.
        wheel.setDisplayedValues(labels);
    }

    @Override
    void onConfirm() {
        // Kept so the next show opens on this entry.
        selected = wheel.getValue();
        if (listener != null) {
            listener.onOptionsSelect(selected, 0, 0);
        }
    }
}
