/*
 * Wraps a subclass's content view in a shared root layout and switches among content, empty,
 * error, loading and custom panels by changing their visibility. onCreateView builds the root and
 * can move a menu bar out of the content view. onViewCreated then binds the four state panels from
 * the root through initView, which leaves the fragment in the loading state. Each show method
 * returns early when the activity is gone or its state is already current, then records the new
 * state in mCurrentShowView. Clicking the empty or error panel switches to loading and calls the
 * subclass's retry().
 */
package com.bradavia.android.weixin.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.NetworkUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 多种状态的Fragment
 * 
 * 错误界面、空界面、加载界面
 */
public abstract class MultiStateFragment extends BaseFragment {

	/**
	 * State codes stored in mCurrentShowView; its start value 0 matches none of them, so the first
	 * show call of any kind is never skipped.
	 */
	private static final int VIEW_CONTENT_SHOWING = 1;
	private static final int VIEW_EMPTY_SHOWING = 2;
	private static final int VIEW_ERROR_SHOWING = 3;
	private static final int VIEW_PROGRESS_SHOWING = 4;
	private static final int VIEW_CUSTOM_SHOWING = 5;
	/* 当前界面显示的状态 */
	private int mCurrentShowView = 0;
	/**
	 * The content view comes from the subclass; the other four views are looked up in the root
	 * layout by initView.
	 */
	private View mViewContent;/* 内容视图 */
	private View mViewEmpty;/* 空视图 */
	private View mViewError;/* 出错视图 */
	private View mViewProgress;/* 加载视图 */
	private View mViewCustom;/* 自定义视图 */

	// ~ Methods
	// ====================================================================================================
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 创建内容视图
		mViewContent = onCreateContentView(inflater);
		// A recreated view hierarchy must rebind the state views in initView.
		mCurrentShowView = 0;
		// Clearing only mViewEmpty is enough, because initView rebinds all four state panels when
		// any one of them is null.
		mViewEmpty = null;
		if (ValidateUtils.isNull(mViewContent)) {
			// Subclasses must return a non-null view from onCreateContentView.
			throw new IllegalStateException("content view can not be null");
		}
		
		View menuBar = null;
		// A return of 0 means no menu bar; otherwise it is the id of a view inside the content
		// view.
		int menuId = getMenuBarLayoutId();
		if (menuId != 0) {
			menuBar = mViewContent.findViewById(menuId);
		}

		RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.frg_mult_state_base, container, false);
		FrameLayout mContainer = (FrameLayout) rootView.findViewById(R.id.frl_mult_content);

		// The menu bar is detached from its parent inside the content view so it can be re-added
		// directly to the root.
		if (ValidateUtils.isNotNull(menuBar) && (mViewContent instanceof ViewGroup)) {
			((ViewGroup) menuBar.getParent()).removeView(menuBar);

			if (isMenuOverlay()) {
				// Overlay mode adds the bar last so it draws on top of the content container,
				// which keeps its own position.
				rootView.addView(menuBar);
			} else {
				// The bar goes first, and the container is then laid out below it through a BELOW
				// rule on the bar's id.
				rootView.addView(menuBar, 0);

				LayoutParams params = (LayoutParams) mContainer.getLayoutParams();
				params.addRule(RelativeLayout.BELOW, getMenuBarLayoutId());
				mContainer.setLayoutParams(params);
			}
		}

		// Index 0 puts the content behind any views the layout already places in this FrameLayout.
		mContainer.addView(mViewContent, 0);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView reads getView(), which is only available after onCreateView has returned, so
		// the panels are bound here.
		initView();
	}

	@Override
	public void onDestroy() {
		// Drops every view reference and resets the state, so a later view creation starts from a
		// clean slate.
		mCurrentShowView = 0;
		mViewCustom = null;
		mViewProgress = null;
		mViewError = null;
		mViewEmpty = null;
		mViewContent = null;
		super.onDestroy();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// Runs the lookup whenever any of the five references is null; mViewContent itself is not
		// rebound here. On a fresh fragment the state is 0, so the closing showLodingView call
		// always takes effect.
		if (!ValidateUtils.isNotNull(mViewContent) || !ValidateUtils.isNotNull(mViewEmpty) || !ValidateUtils.isNotNull(mViewError) || !ValidateUtils.isNotNull(mViewProgress)
				|| !ValidateUtils.isNotNull(mViewCustom)) {
			View view = getView();
			if (ValidateUtils.isNull(view)) {
				throw new IllegalStateException("root view can not be null");
			}

			// Each panel id must exist in the root layout, or binding fails with a
			// RuntimeException.
			mViewEmpty = view.findViewById(R.id.view_empty_container);
			if (ValidateUtils.isNull(mViewEmpty)) {
				throw new RuntimeException("empty view is null");
			}

			mViewError = view.findViewById(R.id.view_error_container);
			if (ValidateUtils.isNull(mViewError)) {
				throw new RuntimeException("error view is null");
			}

			mViewCustom = view.findViewById(R.id.view_custom_container);
			if (ValidateUtils.isNull(mViewCustom)) {
				throw new RuntimeException("custom view is null");
			}

			mViewProgress = view.findViewById(R.id.view_loading_container);
			if (ValidateUtils.isNull(mViewProgress)) {
				throw new RuntimeException("loading view is null");
			}

			initEmptyView();

			initErrorView();

			// Loading is the initial state until the subclass calls another show method.
			showLodingView();
		}
	}

	/**
	 * 初始化空界面
	 */
	private void initEmptyView() {
		// The empty and error panels share the same click behaviour: switch to loading first, then
		// ask the subclass to reload.
		mViewEmpty.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLodingView();
				retry();
			}
		});
	}

	/**
	 * 初始化出错界面
	 */
	private void initErrorView() {
		mViewError.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showLodingView();
				retry();
			}
		});
	}

	/**
	 * 设置空界面的提示信息
	 */
	private void setEmptyViewHint(String hint) {
		// Callers only pass non-empty hints, so this check fails only on direct misuse.
		if (ValidateUtils.isEmpty((Object) hint)) {
			throw new IllegalStateException("empty hint can not be empty");
		}

		TextView txv = (TextView) mViewEmpty.findViewById(R.id.txv_empty_container_hint);
		// A layout without the hint TextView is tolerated, and the hint is dropped.
		if (!ValidateUtils.isNull(txv)) {
			txv.setText(hint);
		}
	}

	/**
	 * 设置出错视图的提示信息
	 */
	private void setErrorViewHint(String hint) {
		if (ValidateUtils.isEmpty((Object) hint)) {
			throw new IllegalStateException("empty hint can not be empty");
		}

		TextView txv = (TextView) mViewError.findViewById(R.id.txv_error_container_hint);
		if (!ValidateUtils.isNull(txv)) {
			txv.setText(hint);
		}
	}

	/**
	 * 设置自定义视图的提示信息
	 */
	protected void setCustomView(String hint) {
		if (ValidateUtils.isEmpty((Object) hint)) {
			throw new IllegalStateException("custom hint can not be empty");
		}
		TextView txv = (TextView) mViewCustom.findViewById(R.id.txv_custom_container_hint);
		if (!ValidateUtils.isNull(txv)) {
			txv.setText(hint);
			// The custom hint TextView is also forced visible whenever text is set.
			txv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置自定义的View
	 */
	protected void setCustomView(View view) {
		// Replaces every child of the custom container with the given view; mViewCustom must be a
		// ViewGroup.
		if (ValidateUtils.isEmpty(view)) {
			throw new IllegalStateException("custom layout can not be empty");
		}
		if (!ValidateUtils.isNull(view) && !ValidateUtils.isNull(mViewCustom)) {
			((ViewGroup) mViewCustom).removeAllViews();
			((ViewGroup) mViewCustom).addView(view);
		}
	}

	/**
	 * 显示内容界面
	 */
	protected void showContentView() {
		if (ValidateUtils.isNull(getActivity())) {
			return;
		}

		// Repeated calls for the current state do nothing, so no visibility changes are repeated.
		if (mCurrentShowView == VIEW_CONTENT_SHOWING) {
			return;
		}

		mViewContent.setVisibility(View.VISIBLE);
		mViewEmpty.setVisibility(View.GONE);
		mViewError.setVisibility(View.GONE);
		mViewProgress.setVisibility(View.GONE);
		mViewCustom.setVisibility(View.GONE);

		mCurrentShowView = VIEW_CONTENT_SHOWING;
	}

	/**
	 * 显示空界面
	 */
	protected void showEmptyView() {
		// An empty hint leaves the panel's current text when online; offline, the network hint is
		// still set.
		showEmptyView("");
	}
	
	/**
	 * 显示空界面
	 */
	protected void showEmptyView(String hint) {
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity)) {
			return;
		}

		if (mCurrentShowView == VIEW_EMPTY_SHOWING) {
			return;
		}

		mViewEmpty.setVisibility(View.VISIBLE);
		mViewError.setVisibility(View.GONE);
		mViewProgress.setVisibility(View.GONE);
		mViewCustom.setVisibility(View.GONE);

		mCurrentShowView = VIEW_EMPTY_SHOWING;

		// Offline, the network hint replaces any given hint; e.g. showEmptyView("No articles")
		// without a network shows the hint_network_no_work string.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			if(ValidateUtils.isNotEmpty((Object) hint)){
				setEmptyViewHint(hint);
			}
		} else {
			setEmptyViewHint(getString(R.string.hint_network_no_work));
		}
	}

	/**
	 * 显示出错视图
	 */
	protected void showErroView() {
		// With an empty hint and a working network, showErrorView falls through to the empty
		// panel.
		showErrorView("");
	}
	
	/**
	 * 显示出错视图
	 */
	protected void showErrorView(String hint) {
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity)) {
			return;
		}

		if (mCurrentShowView == VIEW_ERROR_SHOWING) {
			return;
		}

		mViewError.setVisibility(View.VISIBLE);
		mViewEmpty.setVisibility(View.GONE);
		mViewProgress.setVisibility(View.GONE);
		mViewCustom.setVisibility(View.GONE);

		mCurrentShowView = VIEW_ERROR_SHOWING;

		if (NetworkUtils.isNetworkAvailable(activity)) {
			if(ValidateUtils.isNotEmpty((Object) hint)){
				setErrorViewHint(hint);
			}else{
				// Trace: the state is already ERROR, so showEmptyView passes its EMPTY check,
				// hides the error panel, shows the empty one and leaves the state as EMPTY.
				showEmptyView();
			}
		} else {
			setErrorViewHint(getString(R.string.hint_network_no_work));
		}
	}

	/**
	 * 显示加载视图
	 */
	protected void showLodingView() {
		if (ValidateUtils.isNull(getActivity())) {
			return;
		}

		if (mCurrentShowView == VIEW_PROGRESS_SHOWING) {
			return;
		}

		mViewProgress.setVisibility(View.VISIBLE);
		mViewEmpty.setVisibility(View.GONE);
		mViewError.setVisibility(View.GONE);
		mViewCustom.setVisibility(View.GONE);

		mCurrentShowView = VIEW_PROGRESS_SHOWING;
	}

	/**
	 * 显示自定义界面
	 */
	protected void showCustomView() {
		// Delegates with an empty hint, which online keeps the custom panel's current content.
		showCustomView("");
	}
	
	/**
	 * 显示自定义界面
	 */
	protected void showCustomView(String hint) {
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity)) {
			return;
		}

		if (mCurrentShowView == VIEW_CUSTOM_SHOWING) {
			return;
		}

		mViewCustom.setVisibility(View.VISIBLE);
		mViewEmpty.setVisibility(View.GONE);
		mViewError.setVisibility(View.GONE);
		mViewProgress.setVisibility(View.GONE);

		// The state is set before the hint branch, so the nested showCustomView call below stops
		// at the same-state check. Moving this line after it would recurse without end.
		mCurrentShowView = VIEW_CUSTOM_SHOWING;

		// With an empty hint online, the nested call returns at once, so the custom panel keeps
		// whatever text it already had.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			if(ValidateUtils.isNotEmpty((Object) hint)){
				setCustomView(hint);
			}else{
				showCustomView();
			}
		} else {
			setCustomView(getString(R.string.hint_network_no_work));
		}
	}
	
	/**
	 * 显示自定义界面
	 */
	protected void showCustomView(View view) {
		FragmentActivity activity = getActivity();
		if (ValidateUtils.isNull(activity)) {
			return;
		}

		if (mCurrentShowView == VIEW_CUSTOM_SHOWING) {
			return;
		}

		mViewCustom.setVisibility(View.VISIBLE);
		mViewEmpty.setVisibility(View.GONE);
		mViewError.setVisibility(View.GONE);
		mViewProgress.setVisibility(View.GONE);

		mCurrentShowView = VIEW_CUSTOM_SHOWING;

		if (NetworkUtils.isNetworkAvailable(activity)) {
			if(ValidateUtils.isNotNull(view)){
				setCustomView(view);
			}else{
				// A null view online ends in the same early return, so the custom container keeps
				// its previous children.
				showCustomView();
			}
		} else {
			setCustomView(getString(R.string.hint_network_no_work));
		}
	}

	// ~ Abstract
	// Methods====================================================================================================
	/**
	 * 创建内容视图
	 */
	protected abstract View onCreateContentView(LayoutInflater inflater);

	/**
	 * 重试加载
	 */
	protected abstract void retry();

	/**
	 * 获取菜单栏的ID
	 */
	protected int getMenuBarLayoutId() {
		// Default of 0 means no menu bar is moved out of the content view.
		return 0;
	}

	/**
	 * Default false places the menu bar above the content container instead of over it.
	 */
	protected boolean isMenuOverlay() {
		return false;
	}
}
