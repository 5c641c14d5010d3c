/*
 * Updates the circular progress ring for each animation frame. While the ring is starting, the
 * work is handed to applyStartTransformation. Otherwise, the arc's start and end trims advance
 * from their current values using two separate interpolators, and the ring's rotation and group
 * rotation are updated.
 */
package com.pelratec.customer.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RingAnimation extends Animation {
	final CircularProgressDrawable ring;
	final RingState state;

	RingAnimation(CircularProgressDrawable ring, RingState state) {
		this.ring = ring;
		this.state = state;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		if (ring.isStarting) {
			CircularProgressDrawable.applyStartTransformation(ring, interpolatedTime, state);
		} else {
			float newStart;
			float maxProgressArc = 0.8f;
			float originalEndTrim;
			float startingEndTrim = state.getEndTrim();
			float startingTrim = state.getStartTrim();
			float startingRotation = state.getRotation();

			// convert from dp to radians
			float minProgressArc = (float) Math.toRadians(state.getStrokeWidth() / (2 * Math.PI * state.getRadius()));
			// The start moves by up to 0.8 minus minProgressArc times the sweep interpolator's
			// value, while the end below moves by 0.8 times the end interpolator's value.
			newStart = startingTrim +
					((maxProgressArc - minProgressArc)
							* CircularProgressDrawable.sweepInterpolator.getInterpolation(interpolatedTime));
			state.setStartingPosition(newStart);

			// Extending the front of the arc
			originalEndTrim = startingEndTrim +
					(maxProgressArc * CircularProgressDrawable.endInterpolator.getInterpolation(interpolatedTime));
			state.setEndTrim(originalEndTrim);

			state.setRotation(startingRotation + (0.25f * interpolatedTime));

			// Example: with a current groupRotation of 5 and interpolatedTime 0.5, this gives 72 +
			// 720 = 792.
			float groupRotation = (144.0f * interpolatedTime) +
					(720.0f * (ring.groupRotation / 5.0f));
			ring.setGroupRotation(groupRotation);
		}
	}

}
