/*
 * Draws a filled circle centred in the layout over a transparent background. It paints a
 * semi-transparent white disc whose radius is half the smaller side, then a disc in circleColor
 * about one dp smaller, so a thin light ring shows around the edge. setCircleBackgrounColor parses
 * a colour string and redraws; until it is called circleColor stays 0.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.log.AppLogger;

/**
 * 圆形背景控件
 */
public class CircleBackgroundLayout extends LinearLayout {
	private Paint paint;
	private int circleColor;

	public CircleBackgroundLayout(Context context) {
		this(context, null);
	}

	public CircleBackgroundLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();

		// 布局所占的空间，相对较小的值
		int circleRadius = Math.min(viewWidth, viewHeight) / 2;
		// 圆心为View中心

		paint.setColor(Color.parseColor("#55FFFFFF"));
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, circleRadius, paint);
		// 单位稍微转化下, 这个data是指1dp像素的
		int data = (int) (1 * getContext().getResources().getDisplayMetrics().density);
		paint.setColor(circleColor);
		// Taking one dp off the radius leaves the white disc showing as a ring; at density 3 a
		// radius of 50 becomes 47.
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, circleRadius - data, paint);
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		// Setting a background, even a transparent one, lets the layout draw itself, so onDraw
		// runs.
		this.setBackgroundColor(Color.TRANSPARENT);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	public void setCircleBackgrounColor(String color) {
		try {
			// Any parse failure is logged and falls back to the fixed default, and invalidate runs
			// in both cases.
			circleColor = Color.parseColor(color);
		} catch (Exception e) {
			AppLogger.logError(e.toString());
			// 默认颜色如下
			circleColor = Color.parseColor("#80dcd1");
		}
		invalidate();
	}

}
