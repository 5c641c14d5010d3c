/*
 * Shows an integer counter between a minus and a plus TextView inflated from num_change_layout,
 * inside a horizontal layout fixed at 91 by 25 dp. Clicks change mNum, refresh the text and the
 * minus view's enabled state, then notify the optional NumChange listener. setNum updates the same
 * state without notifying the listener. It relies on the views that initView finds, so it only
 * works once construction is done.
 */
package com.pelratec.common.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratec.common.R;
import com.pelratec.common.util.PhoneInfoUtil;

public class NumberChangeView extends LinearLayout{

    private static final int MAXNUM = Integer.MAX_VALUE;
    private static final int WIDTH = 91;
    private static final int HEIGHT = 25;
    int mNum;
    TextView mMinusTV;
    TextView mContentTV;
    NumChange mNumChange;
    private TextView mPlusTV;
    private int mDesireWidth;
    private int mDesireHeight;

    public NumberChangeView(Context context) {
        super(context);
        initView();
    }

    public NumberChangeView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // The dp sizes are converted to pixels once here and reused by onMeasure and the layout
        // params.
        mDesireWidth = PhoneInfoUtil.dip2px(getContext(), WIDTH);
        mDesireHeight = PhoneInfoUtil.dip2px(getContext(), HEIGHT);
        setOrientation(HORIZONTAL);
        LayoutParams lp = new LayoutParams(mDesireWidth, mDesireHeight);
        lp.gravity = Gravity.CENTER_VERTICAL;
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.num_change));
        setLayoutParams(lp);
        LayoutInflater.from(getContext()).inflate(R.layout.num_change_layout, this);
        mMinusTV = (TextView) findViewById(R.id.jian);
        mPlusTV = (TextView) findViewById(R.id.jia);
        mContentTV = (TextView) findViewById(R.id.num);
        mMinusTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 0 is left as is, so a click at 0 changes nothing and fires no
                // callback.
                if (mNum == 0){
                    return;
                }
                mNum -- ;
                // Reaching 1 disables the minus view, so a stepped-down count stops at 1. For
                // example, 2 becomes 1 and minus turns off, while 3 becomes 2 and minus stays on.
                if (mNum == 1){
                    mMinusTV.setEnabled(false);
                }else {
                    mMinusTV.setEnabled(true);
                }
                mContentTV.setText(mNum + "");
                if (mNumChange != null)
                    mNumChange.onNumChange(mNum);
            }
        });
        mPlusTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Stopping at Integer.MAX_VALUE keeps the increment from wrapping around to a
               // negative value.
               if (mNum == MAXNUM)
                   return;
                mNum ++;
                // Going from 1 to 2 turns the minus view back on.
                mMinusTV.setEnabled(mNum != 1);
                mContentTV.setText(mNum + "");
                if (mNumChange != null)
                    mNumChange.onNumChange(mNum);

            }
        });
    }

    public int getNum() {
        return mNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored, so the view always measures exactly to the converted 91
        // by 25 dp size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(mDesireWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mDesireHeight, MeasureSpec.EXACTLY)
        );
    }

    /**
     * The listener is not called here, so code that sets the count directly must handle the change
     * itself.
     */
    public void setNum(int num) {
        this.mNum = num;
        if (this.mNum == 1){
            mMinusTV.setEnabled(false);
        }else {
            mMinusTV.setEnabled(true);
        }
        mContentTV.setText(String.valueOf(mNum));
    }

    public void setNumChange(NumChange numChange) {
        mNumChange = numChange;
    }

    /**
     * Receives the new count after every plus or minus click that changes it.
     */
    public interface NumChange {
        void onNumChange(int num);
    }
}
