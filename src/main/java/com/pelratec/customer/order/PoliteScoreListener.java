/*
 * Stores each change to the polite rating into evaluateData.politeScor, dropping the fraction, so
 * 4.5 becomes 4 and 0.9 becomes 0.
 */
package com.pelratec.customer.order;

import com.pelratec.customer.widget.RatingChangeListener;

class PoliteScoreListener implements RatingChangeListener {
     final EvaluateActivity activity;

    PoliteScoreListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(float ratingScore) {
        activity.evaluateData.politeScor = (int) ratingScore;
    }
}
