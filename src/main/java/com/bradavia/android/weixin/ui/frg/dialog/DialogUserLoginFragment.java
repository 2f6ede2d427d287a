/*
 * Builds a dialog that, on its confirm button, opens the login screen in the login activity.
 */
package com.bradavia.android.weixin.ui.frg.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.bradavia.android.weixin.ui.dialog.CustomDialog;
import com.bradavia.android.weixin.ui.frg.UserLoginFragment;
import com.bradavia.android.weixin.util.NavigationHelper;

/**
 * 登录弹窗: asks to log in and opens the login screen
 */
public class DialogUserLoginFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new CustomDialog.Builder(getActivity()).setTitle("登录").setMessage("登录后才能使用该功能")
				.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the login page; this handler starts no other action on the current
						// screen.
						NavigationHelper.startLoginActivity(getActivity(), UserLoginFragment.class.getName(), null);
					}
				}).setNegativeButton("取消", null).create();
	}
}
