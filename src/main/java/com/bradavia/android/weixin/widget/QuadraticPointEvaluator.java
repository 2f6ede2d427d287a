/*
 * An animation evaluator that moves a point along a parabola instead of a straight line. The
 * constructor solves y = A·x² + B·x + C through the mirrored end point, the start and the end.
 * evaluate interpolates x linearly by fraction and reads y from that curve, ignoring the start and
 * end values the animator passes in.
 */
package com.bradavia.android.weixin.widget;

import android.graphics.PointF;

import com.nineoldandroids.animation.TypeEvaluator;

public class QuadraticPointEvaluator implements TypeEvaluator<PointF> {
	private float startX;
	private float startY;
	private float endX;
	private float endY;
	private float coefficientA;
	private float coefficientB;
	private float coefficientC;

	public QuadraticPointEvaluator(float originalX, float targetX, float originalY, float targetY) {
		this.startX = originalX;
		this.endX = targetX;
		this.startY = originalY;
		this.endY = targetY;
		// 过 (-endX, endY)、(startX, startY)、(endX, endY) 三点的抛物线
		float x1 = -endX, y1 = endY;
		float x2 = startX, y2 = startY;
		float x3 = endX, y3 = endY;
		// The first and third points share y and have opposite x, so the parabola is symmetric
		// about x = 0 and B works out to zero.
		coefficientA = (y3 * (x1 - x2) + ((x2 - x3) * y1 + (x3 - x1) * y2)) / (x3 * x3 * (x1 - x2) + (x1 * x1 * (x2 - x3) + x2 * x2 * (x3 - x1)));
		coefficientB = (y1 - y2) / (x1 - x2) - (x1 + x2) * coefficientA;
		coefficientC = y1 - x1 * x1 * coefficientA - x1 * coefficientB;
	}

	@Override
	public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
		PointF pointF = new PointF();
		float x = startX, y = startY;
		// When the start and end x are equal the system has a zero determinant, so the point stays
		// at the start for the whole animation.
		if (startX != endX) {
			x = startX + (endX - startX) * fraction;
			y = coefficientA * x * x + coefficientB * x + coefficientC;
		}
		pointF.x = x;
		pointF.y = y;
		return pointF;
	}

}
