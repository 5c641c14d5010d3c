/*
 * Keeps two copies of the arc. The live trims and rotation are what draw uses. A snapshot taken by
 * storeStart is what getStartTrim, getEndTrim and getRotation return, while getStartingPosition
 * returns the live start trim.
 */
package com.pelratec.customer.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The arc of a CircularProgressDrawable, as fractions of a turn: where it starts, where it ends and
 * how far it is turned. The getters give the values at the start of the current cycle, from which
 * RingAnimation works; the setters set what is drawn.
 */
class RingState {
	private final float radius;
	private final float strokeWidth;
	private float startTrim;
	private float endTrim;
	private float rotation;
	private float startingStartTrim;
	private float startingEndTrim;
	private float startingRotation;

	RingState(float radius, float strokeWidth) {
		this.radius = radius;
		this.strokeWidth = strokeWidth;
	}

	float getRadius() {
		return radius;
	}

	float getStrokeWidth() {
		return strokeWidth;
	}

	float getStartTrim() {
		return startingStartTrim;
	}

	float getEndTrim() {
		return startingEndTrim;
	}

	float getRotation() {
		return startingRotation;
	}

	/**
	 * This returns the start trim currently drawn, not the stored one.
	 */
	float getStartingPosition() {
		return startTrim;
	}

	void setStartingPosition(float startTrim) {
		this.startTrim = startTrim;
	}

	void setEndTrim(float endTrim) {
		this.endTrim = endTrim;
	}

	void setRotation(float rotation) {
		this.rotation = rotation;
	}

	/**
	 * Makes the arc as drawn now the start of the next cycle.
	 */
	void storeStart() {
		startingStartTrim = startTrim;
		startingEndTrim = endTrim;
		startingRotation = rotation;
	}

	void reset() {
		startTrim = endTrim = rotation = 0;
		// Taking the snapshot after zeroing makes the next cycle start from an empty arc too.
		storeStart();
	}

	void draw(Canvas canvas, float centerX, float centerY, Paint paint) {
		RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		// The caller's Paint is left in stroke style with this width.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		// Fractions of a turn become degrees: startTrim 0.1, endTrim 0.35 and rotation 0.25 give a
		// 90° sweep starting at 126°.
		canvas.drawArc(oval, (startTrim + rotation) * 360, (endTrim - startTrim) * 360, false, paint);
	}
}
