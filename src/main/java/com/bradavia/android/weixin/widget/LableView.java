/*
 * Shows a label as a TextView with a rounded outline drawn over the text; the outline uses the
 * same color as the text. applyLabel parses a spec of the form name$dayColor|nightColor,rest. It
 * keeps only the part before the first comma, shows the name, sets padding from the name's length
 * and picks one of the two colors from its boolean. The spec is stored so that the theme callback
 * a(Theme, boolean) can apply it again with a new flag.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import derson.com.multipletheme.colorUi.a_2;

/**
 * 标签的自定义控件
 * 
 */
public class LableView extends TextView implements a_2
{

	public LableView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initPaint();
	}

	public LableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaint();
	}

	public LableView(Context context)
	{
		super(context);
		initPaint();
	}

	private void initPaint()
	{
		paint = new Paint();
		// Blue is the outline color only until applyLabel parses a color.
		paint.setColor(Color.BLUE);

		DisplayMetrics metric = getResources().getDisplayMetrics();

		// borderWidth is 1dp in pixels and insets the outline rectangle from every edge.
		borderWidth = (int) (1 * metric.density);
	}

	private Paint	paint;

	private int		borderWidth;

	private String	lastText;

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		RectF rectF = new RectF();
		rectF.left = 0 + borderWidth;
		rectF.top = 0 + borderWidth;
		rectF.right = getWidth() - borderWidth;
		rectF.bottom = getHeight() - borderWidth;

		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);

		// The corner radius of 5 and the stroke width of 1 are raw pixels, not scaled by density.
		canvas.drawRoundRect(rectF, 5f, 5f, paint);
	}

	@Override
	public View getView()
	{
		return this;
	}

	@Override
	public boolean a()
	{
		return false;
	}

	@Override
	public void a(Resources.Theme pTheme, boolean pIsSuccess)
	{
		// Applies the stored spec again with the new flag; before any spec has been stored,
		// lastText is null and applyLabel does nothing.
		applyLabel(this.lastText, pIsSuccess);
	}

	// 格式：标签$白天颜色|夜晚颜色,其他
	public void applyLabel(String pText, boolean pShowLabelColor)
	{
		// Null or empty text changes nothing, and the previous spec stays stored.
		if (!TextUtils.isEmpty(pText))
		{
			this.lastText = pText;
			String tagDesc = pText.split("\\,")[0];
			DisplayMetrics metric = getResources().getDisplayMetrics();
			// With density 2, interval is 2 px, so a one-character name gets 8 px of side padding
			// and a longer name 10 px.
			int interval = (int) (1 * metric.density); // 1dp
			String labelName = tagDesc.split("\\$", -1)[0];
			if (labelName.length() == 1)
			{
				setPadding(4 * interval, interval, 4 * interval, interval);
			}
			else
			{
				setPadding(5 * interval, interval, 5 * interval, interval);
			}
			String[] labelParts = tagDesc.split("\\$", -1);
			setText(labelParts[0]);
			// Text without a '$' has no color part.
			tagDesc = labelParts.length > 1 ? labelParts[1] : "";
			// Colors change only if the part after '$' has at least two '|' pieces; otherwise the
			// text and outline keep their previous colors. Color.parseColor throws
			// IllegalArgumentException on an unparseable color.
			if (tagDesc.split("\\|").length >= 2)
			{
				if (pShowLabelColor)
				{
					int nightColor = Color.parseColor(tagDesc.split("\\|")[1]);
					this.paint.setColor(nightColor);
					this.setTextColor(nightColor);
				}
				else
				{
					int dayColor = Color.parseColor(tagDesc.split("\\|")[0]);
					this.paint.setColor(dayColor);
					this.setTextColor(dayColor);
				}
				invalidate();
			}
		}
	}
}
