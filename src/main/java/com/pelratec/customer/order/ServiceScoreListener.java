/*
 * Stores each change to the service rating into evaluateData.serviceScore, dropping the fraction,
 * so 4.5 becomes 4 and 0.5 becomes 0.
 */
package com.pelratec.customer.order;

import com.pelratec.customer.widget.RatingChangeListener;

class ServiceScoreListener implements RatingChangeListener {
    final EvaluateActivity activity;

    ServiceScoreListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(float ratingScore) {
        activity.evaluateData.serviceScore = (int) ratingScore;
    }
}
