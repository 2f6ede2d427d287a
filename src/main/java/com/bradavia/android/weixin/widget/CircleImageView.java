/*
 * Draws the view's drawable as a disc. onDraw takes the radius from the padded size and turns the
 * drawable into a bitmap through getBitmap. It then paints a circle with a bitmap shader whose
 * matrix scales and centres the image. Nothing is drawn while there is no drawable or the padded
 * area has no size.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: draws its image cropped to the largest centred circle.
 */
public class CircleImageView extends ImageView
{
	/**
	 * Radius of the drawn circle, half the smaller side less padding; set at each draw.
	 */
	protected float	drawableRadius;

	private Paint	bitmapPaint	= new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix	shaderMatrix	= new Matrix();

	public CircleImageView(Context context)
	{
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Content area inside the padding. The circle uses the smaller side, so a 200 by 120
		// content area gives a radius of 60.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		drawableRadius = Math.min(width, height) / 2.0F;

		Bitmap bitmap = getBitmap(getDrawable());
		if (bitmap == null || drawableRadius <= 0)
		{
			return;
		}

		// Scales the bitmap to cover the circle's square, centred.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float side = drawableRadius * 2;
		// The larger of the two scales makes the bitmap cover the square both ways, and the circle
		// trims the overflow: a 100 by 50 bitmap for a side of 120 scales by 2.4, to 240 by 120.
		float scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
		float cx = getPaddingLeft() + width / 2.0F;
		float cy = getPaddingTop() + height / 2.0F;
		shaderMatrix.reset();
		shaderMatrix.setScale(scale, scale);
		// Moves the scaled bitmap so its centre lands on the circle's centre.
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2.0F, cy - bitmap.getHeight() * scale / 2.0F);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, drawableRadius, bitmapPaint);
	}

	private Bitmap getBitmap(Drawable drawable)
	{
		if (drawable == null)
		{
			return null;
		}
		if (drawable instanceof BitmapDrawable)
		{
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable that is not a BitmapDrawable is rendered into a new bitmap at its intrinsic
		// size, or at the view's size (at least 1 pixel) when it reports none.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, getWidth());
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
