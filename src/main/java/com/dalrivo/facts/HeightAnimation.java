/*
 * Animates a view's layout height linearly from one pixel value to another by rewriting its layout
 * params on each frame.
 */
package com.dalrivo.facts;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
	protected final int originalHeight;
	protected final View view;
	protected float perValue;

	public HeightAnimation(View view, int fromHeight, int toHeight) {
		this.view = view;
		this.originalHeight = fromHeight;
		this.perValue = toHeight - fromHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// interpolatedTime runs from 0 to 1, so going from 100 to 300 at 0.5 gives 200.
		// requestLayout makes the new height take effect.
		view.getLayoutParams().height = (int) (originalHeight + perValue * interpolatedTime);
		view.requestLayout();
		view.invalidate();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
