/*
 * Builds a sign-in result dialog from two integer arguments.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.bradavia.android.weixin.ui.dialog.CustomDialog;

/**
 * 签到结果弹窗: arguments "KEY_SIGN_DAY" (days signed in a row) and "KEY_SIGN_SCORE" (gold earned)
 */
public class DialogUserSignFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// Without arguments both counts show as 0, so the message reads 已连续签到0天，获得0金币.
		int days = arguments == null ? 0 : arguments.getInt("KEY_SIGN_DAY");
		int score = arguments == null ? 0 : arguments.getInt("KEY_SIGN_SCORE");
		return new CustomDialog.Builder(getActivity()).setTitle("签到成功")
				.setMessage("已连续签到" + days + "天，获得" + score + "金币").setPositiveButton("知道了", null).create();
	}
}
