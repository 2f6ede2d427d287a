package com.bradavia.android.weixin.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.android.volley.VolleyError;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.R;

/**
 * 弹窗Fragment的基类
 *
 * Builds the dialog from getLayoutId(), then calls setupDialog (window), initViews,
 * initListeners and loadData in that order.
 */
public abstract class BaseDialogFragment extends DialogFragment implements HttpRequest.ResponseCallback {

	private View rootView;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
		dialog.setContentView(rootView);
		setupDialog(dialog);
		initViews(rootView);
		initListeners(rootView);
		loadData();
		return dialog;
	}

	/**
	 * 在弹窗视图中查找控件
	 */
	public View findView(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	/**
	 * 弹窗布局
	 */
	protected abstract int getLayoutId();

	/**
	 * 设置弹窗窗口
	 */
	protected void setupDialog(Dialog dialog) {
	}

	protected void initViews(View root) {
	}

	protected void initListeners(View root) {
	}

	protected void loadData() {
	}

	/**
	 * Answer of a request this screen sent with itself as the callback; screens that send
	 * requests override it.
	 */
	@Override
	public void onResponse(int tag, String response, RespondEntity respondEntity, Object data, VolleyError error, Object... args) {
	}
}
