/*
 * Draws a white disc with a colored arc and animates the arc itself. start() resets RingAnimation,
 * and while running, every draw advances it to the current time and invalidates again, so frames
 * continue until stop(). The first cycle shrinks the arc left by setPullProgress. After that, each
 * repeat advances groupRotation and the color index, and storeStart records the ring's position
 * for the next cycle.
 */
package com.pelratec.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 下拉刷新的圆形进度：白色圆底上一段彩色圆弧，转动时先伸长再收短，每个周期换一种颜色。
 * It runs its RingAnimation itself, one step per draw, while started.
 */
public class CircularProgressDrawable extends Drawable implements Animatable, Animation.AnimationListener {
	/** Moves the front of the arc: fast first, so the arc grows. */
	static final Interpolator endInterpolator = new DecelerateInterpolator();
	/** Moves the back of the arc: fast last, so the arc shrinks again. */
	static final Interpolator sweepInterpolator = new AccelerateInterpolator();
	/**
	 * Measured in turns: the starting cycle ends with the arc 0.02 turn long, which is 7.2
	 * degrees.
	 */
	private static final float MIN_ARC = 0.02f;

	private final ShapeDrawable background = new ShapeDrawable(new OvalShape());
	private final RingState ring;
	private final Animation animation;
	/**
	 * Reused by every draw instead of allocating one per frame.
	 */
	private final Transformation transformation = new Transformation();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Black until setColorSchemeColors is called.
	 */
	private int[] colors = {Color.BLACK};
	private int colorIndex;
	private boolean running;
	/** Degrees the whole ring is turned. */
	private float rotation;
	/** True during the first cycle, which draws the pulled arc in to its shortest. */
	boolean isStarting;
	/** Cycles done, from 0 to 4; five cycles turn the ring twice round. */
	float groupRotation;

	public CircularProgressDrawable(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes scale with density, e.g. 16 and 5 pixels at density 2.
		ring = new RingState(8 * density, 2.5f * density);
		background.getPaint().setColor(Color.WHITE);
		background.setCallback(new ProgressDrawableCallback(this));
		animation = new RingAnimation(this, ring);
		animation.setDuration(1200);
		animation.setRepeatCount(Animation.INFINITE);
		// Linear, so RingAnimation gets the raw fraction of each 1200 ms cycle.
		animation.setInterpolator(new LinearInterpolator());
		animation.setAnimationListener(this);
	}

	/**
	 * The first cycle: the arc's back moves up to just behind its front.
	 */
	static void applyStartTransformation(CircularProgressDrawable drawable, float interpolatedTime, RingState state) {
		float start = state.getStartTrim();
		// Example: with start 0 and end 0.8 the start moves to 0.78, and halfway, at 0.5, it is at
		// 0.39.
		state.setStartingPosition(start + (state.getEndTrim() - MIN_ARC - start) * interpolatedTime);
		drawable.invalidateSelf();
	}

	void setGroupRotation(float rotation) {
		this.rotation = rotation;
		invalidateSelf();
	}

	public void setColorSchemeColors(int... colors) {
		this.colors = colors;
		// Resetting the index keeps it inside a shorter array. At least one color is needed,
		// because draw reads colors[colorIndex].
		colorIndex = 0;
	}

	/**
	 * Shows how far a pull has come, as an arc of up to 0.8 turn.
	 */
	public void setPullProgress(float progress) {
		ring.setStartingPosition(0);
		// Example: progress 0.5 gives an arc of 0.4 turn rotated by 0.125; progress 2 caps the arc
		// at 0.8 but rotates by 0.5.
		ring.setEndTrim(0.8f * Math.min(1f, progress));
		ring.setRotation(0.25f * progress);
		invalidateSelf();
	}

	@Override
	public void start() {
		// Records the pulled arc, so the first cycle shrinks it from where the pull left it.
		ring.storeStart();
		isStarting = true;
		running = true;
		// The animation is not attached to a view, so draw drives it, and reset makes it begin
		// again.
		animation.reset();
		// Without this first invalidation no draw would come to start the frame loop.
		invalidateSelf();
	}

	@Override
	public void stop() {
		// With running false, draw stops advancing and invalidating, which ends the frame loop.
		running = false;
		isStarting = false;
		groupRotation = 0;
		rotation = 0;
		colorIndex = 0;
		ring.reset();
		invalidateSelf();
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// The end of the starting cycle changes neither the rotation count nor the color.
		if (isStarting) {
			isStarting = false;
		} else {
			// Example: after cycle 4 groupRotation returns to 0, and with three colors the index
			// runs 0, 1, 2, 0.
			groupRotation = (groupRotation + 1) % 5;
			colorIndex = (colorIndex + 1) % colors.length;
		}
		ring.storeStart();
	}

	@Override
	public void draw(Canvas canvas) {
		if (running) {
			// Getting the transformation runs RingAnimation for the current time, and
			// invalidateSelf then asks for the next frame.
			animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
			invalidateSelf();
		}
		Rect bounds = getBounds();
		// Saved and restored so that the rotation does not stay on the caller's canvas.
		int saved = canvas.save();
		canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
		background.setBounds(bounds);
		background.draw(canvas);
		paint.setColor(colors[colorIndex]);
		ring.draw(canvas, bounds.exactCenterX(), bounds.exactCenterY(), paint);
		canvas.restoreToCount(saved);
	}

	@Override
	public void setAlpha(int alpha) {
		background.setAlpha(alpha);
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		// Only the arc is filtered; the white disc keeps its color.
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Translucent because the corners around the disc are transparent.
		return PixelFormat.TRANSLUCENT;
	}
}
