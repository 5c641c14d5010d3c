/*
 * RatingBar passes a whole score from 1 to 5 here.
 */
package com.pelratec.customer.widget;

/**
 * Told the new score when the user taps a star of a RatingBar.
 */
public interface RatingChangeListener {
    void onRatingChanged(float ratingScore);
}
