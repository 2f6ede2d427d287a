/*
 * A horizontal two-colour result bar with a grow-in animation and theme support. setPer stores a
 * fraction from 0 to 1 and a percent label. onDraw paints the full bar in the background colour
 * and the left half in the foreground colour, then a rounded segment whose length eases out with
 * currentFrame. startAnimation and onDraw form a frame loop: each draw advances currentFrame and
 * posts the next redraw after frameDelay until frameCount is reached, while stopAnimation jumps to
 * the last frame. The method a applies day or night vote colours and runs from the constructor.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.util.ThemeHelper;

import derson.com.multipletheme.colorUi.a_2;
import derson.com.multipletheme.colorUi.a.c_2;

/**
 * 投票结果显示
 */
public class VoteResultView extends View implements a_2 {
	/**
	 * 百分比显示文本
	 */
	private String percentText = "0%";
	/**
	 * 控件宽 和 高
	 */
	private int barWidth = 0;
	private int barHeight;
	/**
	 * 完成度
	 */
	private float progress = 0;
	/**
	 * The label value, raised by 0.01 per animated frame toward progress; setPer resets it to 0.
	 */
	private float animatedProgress = 0;
	/**
	 * 最大值 和 设置
	 */
	private int maxValue = 200;
	/**
	 * Milliseconds between frames, computed as maxValue / frameCount = 200 / 50 = 4.
	 */
	private int frameDelay = 0;
	/**
	 * 帧长度 和 帧剩余时间
	 */
	private int frameCount = 50;
	/**
	 * Starts at frameCount, so an idle view draws the full lengths; startAnimation resets it to 1.
	 */
	private int currentFrame = frameCount;
	/**
	 * 动画是否停止
	 */
	private boolean idle = true;
	/**
	 * 对比色显示定义
	 */
	private int foregroundColor = Color.GRAY;
	private int backgroundColor = Color.GRAY;
	/**
	 * 画笔
	 */
	private Paint foregroundPaint;
	private Paint backgroundPaint;
	/**
	 * 字体大小
	 */
	private float textSize;
	/**
	 * 主题色属性
	 */
	private int themeColorAttr = -1;

	/**
	 * Pixel insets that narrow the drawn bar from the top and bottom of its vertical slot.
	 */
	private int topOffset = 6;
	private int bottomOffset = 10;

	public VoteResultView(Context context) {
		this(context, null);
	}

	public VoteResultView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoteResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);

		a(getContext().getTheme(), ThemeHelper.isNightMode());
	}

	private void initAttributes(AttributeSet attributes) {
		TypedArray attrArray = getContext().obtainStyledAttributes(attributes, R.styleable.VoteView);
		foregroundPaint = new Paint();
		backgroundPaint = new Paint();
		foregroundPaint.setAntiAlias(true);
		backgroundPaint.setAntiAlias(true);
		foregroundColor = attrArray.getColor(
				0, getContext().getResources().getColor(R.color.vote_red));
		backgroundColor = attrArray.getColor(1,
				getContext().getResources().getColor(R.color.vote_blue));
		float scale = getResources().getDisplayMetrics().density;
		barHeight = (int) (12 * scale);
		textSize = 17 * scale;
		// 设置为屏幕长度的 2/3
		barWidth = getResources().getDisplayMetrics().widthPixels * 2 / 3;
		foregroundPaint.setTextSize(textSize);
		backgroundPaint.setTextSize(textSize);
		frameDelay = maxValue / frameCount;

		// A value of -1 makes a(theme, isNight) skip its theme attribute lookup.
		themeColorAttr = c_2.a(attributes);

		attrArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int resultWidth = 0, resultHeight = 0, paddingX = 0, paddingY = 0;
		paddingX = 0 + super.getPaddingLeft() + super.getPaddingRight();
		paddingY = 0 + super.getPaddingTop() + super.getPaddingBottom();

		int widthModule = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightModule = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		Rect bounds = new Rect();
		// The size depends on the current percent text, which is why setPer requests layout.
		foregroundPaint.getTextBounds(percentText, 0, percentText.length(), bounds);
		if (MeasureSpec.EXACTLY == widthModule)
			resultWidth = widthSize;
		else {
			// For a non-exact width, the text width, padding and barWidth are added, and the
			// AT_MOST limit is not applied.
			resultWidth = 0 + bounds.width() + paddingX + barWidth;
		}

		if (MeasureSpec.EXACTLY == heightModule)
			resultHeight = heightSize;
		else {
			resultHeight = 0 + (bounds.height() > barHeight ? bounds.height() : barHeight);
			// For a non-exact height, the result is twice the taller of text and bar, plus
			// vertical padding, minus 10; text 40 px, bar 36 px and no padding give 2 × 40 − 10 =
			// 70.
			resultHeight = 0 + 2 * resultHeight + (paddingY - 10);
		}

		// 强制为精确尺寸
		super.onMeasure(MeasureSpec.makeMeasureSpec(resultWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(resultHeight, MeasureSpec.EXACTLY));
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		foregroundPaint.setColor(foregroundColor);
		backgroundPaint.setColor(backgroundColor);
		// Frame 0 draws nothing; otherwise currentFrame runs from 1 to frameCount.
		if (0 != currentFrame) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			Rect measureBounds = new Rect();
			foregroundPaint.getTextBounds("100%", 0, "100%".length(), measureBounds);
			int maxHeight = measureBounds.height();

			float scale = getResources().getDisplayMetrics().density;
			int xOffset;
			xOffset = getPaddingLeft();

			int yOffset = (height - barHeight) / 2;
			int endAngle;

			RectF mValue = new RectF(xOffset, yOffset + topOffset, xOffset
					+ width, (height + barHeight) / 2 - bottomOffset);
			// rx works out to about barHeight / 8 (36 px gives 4) and ry to width / 8; the smaller
			// value rounds both corners.
			int rx = ((height + barHeight) / 2 - yOffset) / 8;
			int ry = (xOffset + width - xOffset) / 8;

			int rx1 = rx > ry ? ry : rx;
			canvas.drawRoundRect(mValue, rx1, rx1, backgroundPaint);

			// The right edge is (xOffset + width) / 2, so the bar starts split in the middle
			// before the progress segment is drawn.
			RectF mValue2 = new RectF(xOffset, yOffset + topOffset, (xOffset
					+ width) / 2, (height + barHeight) / 2 - bottomOffset);
			canvas.drawRoundRect(mValue2, rx1, rx1, foregroundPaint);

			// Progress of one half or more extends the foreground from the left. Below one half,
			// the background is drawn from the right over the foreground half.
			if (0.5 <= progress && progress <= 1) {

				// easeOut scales the length: at frame 1 of 50 it gives about 4% of the target and
				// at frame 50 the full target. With width 800, xOffset 0 and progress 0.75, the
				// final end is 600.
				endAngle = xOffset + (int) ((width - xOffset) * progress * easeOut(currentFrame));

				RectF mValues = new RectF(xOffset, yOffset + topOffset, endAngle,
						(height + barHeight) / 2 - bottomOffset);
				int rx2 = ((height + barHeight) / 2 - yOffset) / 8;
				int ry2 = (endAngle - xOffset) / 8;

				int rx3 = rx2 > ry2 ? ry2 : rx2;

				canvas.drawRoundRect(mValues, rx3, rx3, foregroundPaint);
			}
			else
			{
				// In the mirror case, width 800, xOffset 0 and progress 0.25 put the background
				// segment's start at 800 − 600 = 200 once fully eased.
				endAngle = xOffset + width - (int) ((width - xOffset) * (1 - progress) * easeOut(currentFrame));

				RectF mValues = new RectF(endAngle, yOffset + topOffset, xOffset + width,
						(height + barHeight) / 2 - bottomOffset);
				int rx2 = ((height + barHeight) / 2 - yOffset) / 8;
				int ry2 = (xOffset + width - endAngle) / 8;

				int rx3 = rx2 > ry2 ? ry2 : rx2;
				canvas.drawRoundRect(mValues, rx3, rx3, backgroundPaint);
			}
		}
		// When idle, it snaps to the last frame once and redraws; that draw shows the final
		// lengths, and nothing more is posted because currentFrame equals frameCount.
		if (idle) {
			if (currentFrame != frameCount) {
				currentFrame = frameCount;
				postInvalidate();
			}
		} else {
			// While animating, each draw steps one frame and schedules the next until frameCount,
			// so frames 1 to 50 take 49 posted redraws at 4 ms intervals plus drawing time.
			if (currentFrame < frameCount)
				currentFrame++;
			if (currentFrame != frameCount) {
				if (0 <= progress && progress <= 1 && progress > animatedProgress) {
					animatedProgress += 0.01F;
					percentText = (int) (animatedProgress * 100) + "%";
				}
				postInvalidateDelayed(frameDelay);
			}
		}
	}

	/**
	 * Quadratic ease-out 1 − (1 − f)² with f = currentFrame / frameCount; frame 25 of 50 gives
	 * 0.75.
	 */
	private float easeOut(int currentFrame) {
		float sscale = (float) currentFrame / frameCount;
		return 1 - (1 - sscale) * (1 - sscale);
	}

	public void startAnimation() {
		// Frame 1 rather than 0 makes the first draw paint the bar, and clearing idle lets onDraw
		// keep posting frames.
		currentFrame = 1;
		idle = false;
		postInvalidateDelayed(frameDelay);
	}

	public void stopAnimation() {
		idle = true;
		postInvalidate();
	}

	/**
	 * Values outside 0–1 are ignored. Layout is requested because the label width feeds onMeasure,
	 * and the animation is not started here.
	 */
	public void setPer(float sper) {
		if (sper < 0 || sper > 1)
			return;
		animatedProgress = 0;
		progress = sper;
		percentText = (int) (sper * 100) + "%";
		requestLayout();
	}

	public void setVoteColor(int color) {
		this.foregroundColor = color;
		invalidate();
	}

	public void setVoteBgColor(int color) {
		this.backgroundColor = color;
		invalidate();
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public boolean a() {
		return false;
	}

	/**
	 * If a theme attribute was recorded, the foreground paint is set from that attribute's
	 * resource id. onDraw then resets the paint to foregroundColor, which the lines below choose
	 * by night mode through setVoteColor and setVoteBgColor.
	 */
	@Override
	public void a(Resources.Theme theme, boolean isNight) {
		if (themeColorAttr != -1) {
			TypedArray a = theme.obtainStyledAttributes(new int[]{themeColorAttr});
			int color = a.getResourceId(0, 0);
			if (this != null)
				foregroundPaint.setColor(color);
			a.recycle();
		}

		if (isNight) {
			setVoteColor(getContext().getResources().getColor(R.color.vote_red_night));
			setVoteBgColor(getContext().getResources().getColor(R.color.vote_blue_night));
		}
		else {
			setVoteColor(getContext().getResources().getColor(R.color.vote_red));
			setVoteBgColor(getContext().getResources().getColor(R.color.vote_blue));
		}
	}
}
