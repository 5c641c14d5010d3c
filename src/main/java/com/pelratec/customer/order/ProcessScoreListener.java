/*
 * Stores each change to the process rating into evaluateData.processScore, dropping the fraction,
 * so 3.5 becomes 3 and 0.5 becomes 0.
 */
package com.pelratec.customer.order;

import com.pelratec.customer.widget.RatingChangeListener;

class ProcessScoreListener implements RatingChangeListener {
     final EvaluateActivity activity;
    ProcessScoreListener(EvaluateActivity activity){
        this.activity=activity;
    }

    @Override
    public void onRatingChanged(float ratingScore) {
        activity.evaluateData.processScore = (int) ratingScore;
    }
}
