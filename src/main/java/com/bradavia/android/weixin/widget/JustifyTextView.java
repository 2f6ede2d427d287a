/*
 * Draws the TextView's text justified to both edges by placing each character on its own and
 * spreading each wrapped line's leftover width evenly across that line's characters. onDraw reads
 * the lines from the TextView's own Layout, then drawWithImage or drawPlain walks them while
 * currentY, shared with drawJustifiedLine, holds the current baseline. The last line and any line
 * ending in a newline are drawn as they are. When setImageSpanResource has set an icon, an
 * ImageSpan sized from the "f" glyph measured in initMetrics replaces the leading characters of
 * the text. Any exception during the custom drawing falls back to the normal TextView draw.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本分段排版控件(含图标)
 * 
 */
public class JustifyTextView extends TextView
{

	/**
	 * 字符高度
	 */
	private int	textHeight	= 0;
	/**
	 * 字宽
	 */
	private int	charWidth	= 0;

	/**
	 * 最大宽度
	 */
	private int	measuredWidth;
	/**
	 * 当前高度
	 */
	private int	currentY;

	/**
	 * 画笔
	 */
	private TextPaint		textPaint;
	/**
	 * StaticLayout
	 */
	private StaticLayout staticLayout;

	/**
	 * The drawable and the span are set or cleared together in setImageSpanResource; a non-null
	 * drawable makes onDraw take the image path.
	 */
	private Drawable	drawable			= null;
	private ImageSpan	imageSpan			= null;
	/**
	 * ImageSpan所占的字数
	 */
	private int			imageSpanLength	= 3;

	public JustifyTextView(Context context)
	{
		super(context);
		initMetrics();
	}

	public JustifyTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initMetrics();
	}

	public JustifyTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initMetrics();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		try
		{
			if (null != textPaint)
			{
				textPaint.setColor(getCurrentTextColor());
				// Copies the view's drawable state into the paint so that state-dependent text
				// colors match what the TextView would draw.
				textPaint.drawableState = getDrawableState();
				// This is the target width that every justified line is stretched to, refreshed on
				// each draw.
				measuredWidth = getMeasuredWidth();
				String text = getText().toString();
				if (null != drawable)
					drawWithImage(canvas, text);
				else
					drawPlain(canvas, text);
			}
		}
		catch (Exception ex)
		{
			// Whatever the custom code already drew stays on the canvas, and the default TextView
			// rendering is drawn over it.
			ex.printStackTrace();
			super.onDraw(canvas);
		}
	}

	private void drawWithImage(Canvas canvas, String text)
	{
		Spannable spannable = new SpannableString(text);
		// The span covers [0, imageSpanLength - 1), so with the default of 3 the icon stands in
		// for characters 0 and 1. This spannable is used to measure the lines and, for an
		// unjustified first line, to draw the text at once.
		spannable.setSpan(imageSpan, 0, imageSpanLength - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		currentY = 0;
		// The first baseline starts one text size below the top; each later line adds
		// getLineHeight().
		currentY += getTextSize();
		// 取得布局管理器
		Layout layout = getLayout();
		// 循环布局各行，并绘制两端对齐文本
		int lineCount = layout.getLineCount();
		for (int i = 0; i < lineCount; i++)
		{
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			String line = text.substring(lineStart, lineEnd);
			// Measuring on the spannable lets the icon's width count toward the first line's
			// natural width.
			float width = StaticLayout.getDesiredWidth(spannable, lineStart, lineEnd, textPaint);

			// Only lines that are neither empty, nor end with '\n', nor are the last line get
			// stretched.
			if (isJustifiable(line) && i != lineCount - 1)
				drawJustifiedLine(canvas, lineStart, line, width, i);
			else if (0 == i)
			{
				// This StaticLayout lays out and draws the entire spannable at the canvas origin,
				// so the icon appears through its ImageSpan.
				staticLayout = new StaticLayout(spannable, textPaint, getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
				staticLayout.draw(canvas);
			}
			else
				canvas.drawText(line, 0, currentY, textPaint);

			currentY += getLineHeight();
		}
	}

	private void drawPlain(Canvas canvas, String text)
	{
		currentY = 0;
		currentY += getTextSize();
		Layout layout = getLayout();
		int lineCount = layout.getLineCount();
		for (int i = 0; i < lineCount; i++)
		{
			int lineStart = layout.getLineStart(i);
			int lineEnd = layout.getLineEnd(i);
			String line = text.substring(lineStart, lineEnd);
			// Without an icon, the plain string is measured directly.
			float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, textPaint);

			if (isJustifiable(line) && i != lineCount - 1)
				drawJustifiedLine(canvas, lineStart, line, width, i);
			else
				canvas.drawText(line, 0, currentY, textPaint);

			currentY += getLineHeight();
		}
	}

	/**
	 * width is the line's natural measured width, and the gap added after each character is
	 * (measuredWidth - width) divided by the number of characters left after the icon and indent
	 * are removed.
	 */
	private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float width, int index)
	{
		float x = 0;
		if (0 == index && null != drawable)
		{
			// On the first line with an icon, the first imageSpanLength characters are cut off and
			// drawn as their own StaticLayout, narrowed by one "f" width. x then starts right
			// after that layout.
			String newLine = line.substring(0, imageSpanLength);
			Spannable spannable = new SpannableString(newLine);
			line = line.substring(imageSpanLength, line.length());
			spannable.setSpan(imageSpan, 0, imageSpanLength - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			float newWidht = StaticLayout.getDesiredWidth(newLine, textPaint);
			staticLayout = new StaticLayout(spannable, textPaint, (int) newWidht - charWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			staticLayout.draw(canvas);
			x = newWidht - charWidth;
			// The translation is not undone here, so everything drawn later on this canvas during
			// this draw sits 2 px higher.
			canvas.translate(0.0F, -2.0F);
		}
		// The two-space indent is drawn as one piece and then removed, so it keeps its natural
		// width and gets no spacing.
		if (isIndented(lineStart, line))
		{
			String space = "  ";
			canvas.drawText(space, x, currentY, textPaint);
			x += StaticLayout.getDesiredWidth(space, textPaint);
			line = line.substring(2); // We dont want spaces to be laid out
		}
		// Compute the remaining space and spread it over the characters
		float s = measuredWidth - width;
		// Leftover width is spread evenly between characters. For example, measuredWidth 300,
		// width 280 and 10 characters give 2 px of extra gap per character.
		float wordSpacing = s / line.length();
		// Each character advances x by its own measured width plus the shared gap. If the line is
		// empty after stripping, the float division gives Infinity but this loop draws nothing.
		for (int i = 0; i < line.length(); i++)
		{
			String c = String.valueOf(line.charAt(i));
			float cw = StaticLayout.getDesiredWidth(c, textPaint);
			canvas.drawText(c, x, currentY, textPaint);
			x += cw + wordSpacing;
		}
	}

	/**
	 * A line counts as indented only if it has more than 3 characters and begins with two spaces;
	 * "  ab" qualifies, while "  a" does not.
	 */
	private boolean isIndented(int start, String line)
	{
		return (line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ');
	}

	/**
	 * A line ending in '\n' ends a paragraph, so it is left unjustified, as are empty lines.
	 */
	private boolean isJustifiable(String line)
	{
		return line.length() != 0 && line.charAt(line.length() - 1) != '\n';
	}

	/**
	 * 测量字符尺寸
	 */
	private void initMetrics()
	{
		// Every constructor runs this, so textPaint is set before onDraw. The bounds of "f" give
		// the icon size (textHeight) and the width trimmed from the icon's layout (charWidth).
		textPaint = getPaint();
		Rect rect = new Rect();
		textPaint.getTextBounds("f", 0, 1, rect);
		textHeight = rect.height();
		charWidth = rect.width();
	}

	/**
	 * 设置ImageSpan图片，-1表示清除
	 * 
	 * @param pSpanRes
	 */
	public void setImageSpanResource(int pSpanRes)
	{
		// -1 clears both fields, so later draws take drawPlain. This branch itself does not call
		// invalidate.
		if (-1 == pSpanRes)
		{
			drawable = null;
			imageSpan = null;
		}
		else
		{
			drawable = getResources().getDrawable(pSpanRes);
			// The icon is a square as tall as the "f" glyph and sits on the text baseline.
			drawable.setBounds(0, 0, textHeight, textHeight);
			imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			invalidate();
		}
	}

}
