/*
 * Stores each change to the skill rating into evaluateData.skilScore, dropping the fraction, so
 * 2.5 becomes 2 and 0.9 becomes 0.
 */
package com.pelratec.customer.order;

import com.pelratec.customer.widget.RatingChangeListener;

class SkillScoreListener implements RatingChangeListener {
    final EvaluateActivity activity;

    SkillScoreListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(float ratingScore) {
        activity.evaluateData.skilScore = (int) ratingScore;
    }
}
