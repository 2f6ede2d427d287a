/*
 * Draws one line of text in two colours split at a moving boundary, so a colour sweep can run
 * across a label. Text, size, colours, progress and direction come from styled attributes and
 * setters. updateTextMetrics caches the text width and bounds. onMeasure sizes the view to the
 * text plus extraWidth, then updateContentLayout centres the text in the padded width. onDraw
 * picks both colours from the night-mode setting, turns progress into a pixel boundary and paints
 * the text twice, each pass clipped to one side of that boundary.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.tandy.android.fw2.utils.h;

/**
 * 颜色切换动画
 */
public class ColorTrackView extends View {
	/**
	 * Compared only with DIRECTION_LEFT in onDraw, so any value other than 0 takes the
	 * right-direction branch.
	 */
	private int direction = 0;
	private int contentWidth;
	private int textStartX;

	private int textWidth;

	private static final int DIRECTION_LEFT = 0;
	private static final int DIRECTION_RIGHT = 1;
	/**
	 * Added to the measured width after padding, so the view is always 32 px wider than its text
	 * and padding.
	 */
	private int extraWidth = 32;

	private String text = "";
	/**
	 * Field initialisers run after the View constructor, so getResources already works here; an
	 * attribute size replaces this default.
	 */
	private int textSize = toSp(16);

	private int textOriginColor = 0xFFFFFFFF;
	private int textChangeColor = 0xFF00C4AF;

	private Rect textBounds = new Rect();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float progress;

	public ColorTrackView(Context context) {
		this(context, null);
	}

	public ColorTrackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The numeric indices are positions within the ColorTrackView styleable array, and
		// getString returns null when the attribute is unset.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorTrackView);
		text = a.getString(2);
		textSize = a.getDimensionPixelSize(5, textSize);
		textOriginColor = a.getColor(4, textOriginColor);
		textChangeColor = a.getColor(3, textChangeColor);
		progress = a.getFloat(1, 0);
		direction = a.getInt(0, direction);
		a.recycle();

		paint.setTextSize(textSize);

		// Metrics must exist before the first measure, because measureWidth and measureHeight read
		// textWidth and textBounds.
		updateTextMetrics();
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * New text changes both the width and the height, so layout is requested as well as a redraw.
	 */
	public void setmText(String mText) {
		this.text = mText;
		updateTextMetrics();
		requestLayout();
		invalidate();
	}

	public enum Direction {
		LEFT, RIGHT
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = measureWidth(widthMeasureSpec);
		int measureHeight = measureHeight(heightMeasureSpec);
		// With 8 px padding on each side, an unconstrained width and textWidth 100, the measured
		// width is 100 + 16 + 32 = 148.
		setMeasuredDimension(measureWidth + extraWidth, measureHeight);

		// Must run after setMeasuredDimension because it reads getMeasuredWidth.
		updateContentLayout();
	}

	private void updateContentLayout() {
		contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		// Centres the text in the content width: contentWidth 132 and textWidth 100 give
		// textStartX 16.
		textStartX = contentWidth / 2 - textWidth / 2;
	}

	/**
	 * EXACTLY uses the given size; otherwise it uses the text bounds height, capped by the size
	 * under AT_MOST. Padding is added in every mode, including EXACTLY.
	 */
	private int measureHeight(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		int result = 0;
		switch (mode) {
		case MeasureSpec.EXACTLY:
			result = size;
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			result = textBounds.height();
			break;
		}
		if (mode == MeasureSpec.AT_MOST) {
			result = Math.min(result, size);
		}
		return result + getPaddingTop() + getPaddingBottom();
	}

	/**
	 * Follows the same rule as measureHeight, using the cached textWidth instead of the bounds
	 * height.
	 */
	private int measureWidth(int measureSpec) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		int result = 0;
		switch (mode) {
		case MeasureSpec.EXACTLY:
			result = size;
			break;
		case MeasureSpec.AT_MOST:
		case MeasureSpec.UNSPECIFIED:
			result = textWidth;
			break;
		}
		if (mode == MeasureSpec.AT_MOST) {
			result = Math.min(result, size);
		}
		return result + getPaddingLeft() + getPaddingRight();
	}

	private void updateTextMetrics() {
		if (h.a((Object) text)) {
			return;
		}
		// measureText gives the advance width used for centring and for the boundary, and
		// getTextBounds gives the tight height used for measuring and the baseline.
		textWidth = (int) paint.measureText(text);
		paint.getTextBounds(text, 0, text.length(), textBounds);
	}

	/**
	 * Neither colour is redrawn here, and the next onDraw reassigns both colours from the theme
	 * anyway.
	 */
	public void swapColors() {
		int c = textOriginColor;
		textOriginColor = textChangeColor;
		textChangeColor = c;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (h.a((Object) text)) {
			return;
		}

		int middle = (int) (progress * textWidth + textStartX);

		// Both colours are reassigned from resources on every draw, according to night mode, which
		// replaces any value from attributes or the colour setters.
		if (ThemeHelper.isNightMode()) {
			textOriginColor = this.getResources().getColor(R.color.text_blue_dark);

			textChangeColor = this.getResources().getColor(R.color.text_green_light_night);

		}
		else {
			textOriginColor = this.getResources().getColor(android.R.color.white);

			textChangeColor = this.getResources().getColor(R.color.text_green_light);
		}
		// The boundary sits at textStartX + progress * textWidth. With textStartX 50, textWidth 100
		// and progress 0.25, the change colour runs from textStartX to x = 75 and the origin colour
		// from 75 to contentWidth.
		if (direction == DIRECTION_LEFT) {
			drawChangeLeft(canvas, middle);
			drawOriginRight(canvas, middle);
		} else {
			// In the right direction, with textStartX 50, textWidth 100 and progress 0.25, the
			// boundary is at 125: origin colour left of it, change colour from 125 to the text end
			// at 150.
			middle = (int) ((1 - progress) * textWidth + textStartX);
			drawOriginLeft(canvas, middle);
			drawChangeRight(canvas, middle);
		}
	}

	/**
	 * Saves the canvas, clips to a full-height vertical strip, draws the whole text in one colour
	 * and restores, so each pass colours only its strip and the clip does not carry into the next
	 * pass. The baseline is (height − top padding) / 2 plus half the text height, so height 40, no
	 * padding and text height 20 give a baseline of 30.
	 */
	private void drawClipped(Canvas canvas, int color, int left, int right) {
		paint.setColor(color);
		canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.clipRect(left, 0, right, getMeasuredHeight());
		canvas.drawText(text, textStartX,
				(getMeasuredHeight() - getPaddingTop()) / 2 + textBounds.height() / 2, paint);
		canvas.restore();
	}

	/**
	 * In the right direction the boundary is textStartX + (1 - progress) * textWidth, so the change
	 * colour grows from the right of the text as progress rises.
	 */
	private void drawChangeRight(Canvas canvas, int middle) {
		drawClipped(canvas, textChangeColor, middle, textStartX + textWidth);
	}

	private void drawOriginLeft(Canvas canvas, int middle) {
		drawClipped(canvas, textOriginColor, textStartX, middle);
	}

	private void drawChangeLeft(Canvas canvas, int middle) {
		drawClipped(canvas, textChangeColor, textStartX, middle);
	}

	private void drawOriginRight(Canvas canvas, int middle) {
		// The origin colour runs to contentWidth rather than the text end, which also covers any
		// space to the right of the text.
		drawClipped(canvas, textOriginColor, middle, contentWidth);
	}

	public float getProgress() {
		return progress;
	}

	/**
	 * Only a redraw is needed, because progress moves the boundary but not the size.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public int getTextSize() {
		return textSize;
	}

	/**
	 * A new size changes the cached metrics and the measured size, so both layout and redraw are
	 * requested.
	 */
	public void setTextSize(int mTextSize) {
		this.textSize = mTextSize;
		paint.setTextSize(textSize);
		updateTextMetrics();
		requestLayout();
		invalidate();
	}

	public int getTextOriginColor() {
		return textOriginColor;
	}

	public void setTextOriginColor(int mTextOriginColor) {
		this.textOriginColor = mTextOriginColor;
		invalidate();
	}

	public int getTextChangeColor() {
		return textChangeColor;
	}

	public void setTextChangeColor(int mTextChangeColor) {
		this.textChangeColor = mTextChangeColor;
		invalidate();
	}

	private int toPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
				.getDisplayMetrics());
	}

	/**
	 * Converts scaled pixels with the current display metrics and truncates toward zero.
	 */
	private int toSp(float sp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources()
				.getDisplayMetrics());
	}
}
