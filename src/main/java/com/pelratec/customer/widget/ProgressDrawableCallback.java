/*
 * Forwards a child drawable's invalidate and scheduling callbacks to the owning
 * CircularProgressDrawable, so redraws and timed frames go through the owner.
 */
package com.pelratec.customer.widget;

import android.graphics.drawable.Drawable;

class ProgressDrawableCallback implements Drawable.Callback {
	final  CircularProgressDrawable owner;
	@Override
	public void invalidateDrawable(Drawable who) {
		owner.invalidateSelf();
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		owner.scheduleSelf(what, when);
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		owner.unscheduleSelf(what);
	}

	ProgressDrawableCallback(CircularProgressDrawable owner) {
		this.owner = owner;
	}
}
