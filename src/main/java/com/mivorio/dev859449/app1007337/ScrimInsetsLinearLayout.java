/*
 * Gives a linear layout the same inset scrim as the frame version. It reads insetForeground
 * through the ScrimInsetsFrameLayout styleable, stores the insets from fitSystemWindows and paints
 * four edge strips over its children. The drawable is registered as the view's callback only while
 * the view is attached.
 */
package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrimInsetsLinearLayout extends LinearLayout {

	/**
	 * Null when the attribute is not set, which leaves drawing off and skips painting.
	 */
	private Drawable scrimDrawable;
	/**
	 * Null until fitSystemWindows runs; until then draw only draws the children.
	 */
	private Rect insets;
	/**
	 * One rectangle reused for all four strips on every draw.
	 */
	private Rect scrimBounds = new Rect();
	private OnInsetsCallback insetsCallback;

	public ScrimInsetsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public ScrimInsetsLinearLayout(Context context, AttributeSet attrs,
	                              int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr);
	}

	private void initAttributes(Context context, AttributeSet attrs,
	                            int defStyleAttr) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ScrimInsetsFrameLayout, defStyleAttr, 0);
		if (a == null) {
			return;
		}

		scrimDrawable = a.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);
		a.recycle();

		// Drawing is turned on only once insets arrive and a drawable exists.
		setWillNotDraw(true);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		int width = getWidth();
		int height = getHeight();
		if (insets == null || scrimDrawable == null) {
			// nothing to draw
			return;
		}

		// Example: at 720×1280 with top 48, bottom 96, left 20 and right 0, the top strip spans y
		// 0–48, the bottom y 1184–1280, and the left strip is x 0–20 over y 48–1184.
		int saveCount = canvas.save();
		// Offsetting by the scroll position pins the strips to the visible edges.
		canvas.translate(getScrollX(), getScrollY());

		// Draw top scrim
		scrimBounds.set(0, 0, width, insets.top);
		scrimDrawable.setBounds(scrimBounds);
		scrimDrawable.draw(canvas);

		// Draw bottom scrim
		scrimBounds.set(0, height - insets.bottom, width, height);
		scrimDrawable.setBounds(scrimBounds);
		scrimDrawable.draw(canvas);
		// Draw left scrim
		scrimBounds.set(0, insets.top, insets.left, height -
				insets.bottom);
		scrimDrawable.setBounds(scrimBounds);
		scrimDrawable.draw(canvas);

		// Draw right scrim
		scrimBounds.set(width - insets.right, insets.top, width,
				height - insets.bottom);
		scrimDrawable.setBounds(scrimBounds);
		scrimDrawable.draw(canvas);

		// Cleanup
		canvas.restoreToCount(saveCount);
	}

	@Override
	protected boolean fitSystemWindows(Rect insets) {
		// Copies the insets and does not call super, so the layout is not padded; returning true
		// consumes them.
		this.insets = new Rect(insets);
		setWillNotDraw(scrimDrawable == null);

		// Schedules a redraw on the next animation frame.
		android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);

		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrimDrawable != null) {
			// Registered while attached so drawable changes invalidate this view; removed on
			// detach so the drawable drops its reference.
			scrimDrawable.setCallback(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrimDrawable != null) {
			scrimDrawable.setCallback(null);
		}
	}

	public void setOnInsetsCallback(OnInsetsCallback callback) {
		this.insetsCallback = callback;
	}

	public interface OnInsetsCallback {
	}

}
