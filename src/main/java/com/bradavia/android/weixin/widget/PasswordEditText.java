/*
 * Masks a password field and lets a tap on its right-hand drawable switch between masked and plain
 * text. The constructor sets a password input type and masking. onTouchEvent hit-tests the
 * drawable on finger-up and calls togglePasswordShown, which flips passwordShown and swaps the
 * transformation to match.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 密码输入框: input is masked; a tap on the right-hand compound drawable shows or masks it again.
 */
public class PasswordEditText extends EditText
{
	/**
	 * Starts false to match the masking the constructor applies, and the toggle keeps the two in
	 * step.
	 */
	private boolean	passwordShown	= false;

	public PasswordEditText(Context context)
	{
		this(context, null);
	}

	public PasswordEditText(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public PasswordEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	public boolean isPasswordShown()
	{
		return passwordShown;
	}

	private void togglePasswordShown()
	{
		passwordShown = !passwordShown;
		setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
		// Keeps the cursor at the end after the text is redrawn.
		setSelection(getText().length());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Index 2 of getCompoundDrawables is the right drawable. The hit area runs from its left
		// edge to the view's end: width 600, right padding 20 and a drawable 48 wide give x ≥ 532.
		Drawable right = getCompoundDrawables()[2];
		if (right != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width())
		{
			togglePasswordShown();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
