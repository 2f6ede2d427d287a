/*
 * Lets the user pick one of four article body text sizes, stored as index 0 to 3 under the
 * preference key ARTICLE_DETAIL_FONT_SIZE, with 1 as the default. Each size row's click writes its
 * index and calls updateFontSize, which shows only that row's marker icon and sets the preview
 * text to the matching size. The back button shares the same listener.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.PreferenceHelper;


public class SetTextSizeFragment extends BaseFragment {

	private ImageView smallSizeIcon;
	private ImageView mediumSizeIcon;
	private ImageView largeSizeIcon;
	private ImageView extraLargeSizeIcon;
	private TextView contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_set_text_size, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// Runs after initViews so the icon and preview fields are set before the stored size is
		// applied.
		updateFontSize();
	}

	private void initViews(View view) {

		TextView title = (TextView) view.findViewById(R.id.txv_back_title);
		title.setText("正文字号");

		smallSizeIcon = (ImageView) findView(R.id.imv_size_m);
		mediumSizeIcon = (ImageView) findView(R.id.imv_size_n);
		largeSizeIcon = (ImageView) findView(R.id.imv_size_l);
		extraLargeSizeIcon = (ImageView) findView(R.id.imv_size_lx);
		contentView = (TextView) findView(R.id.txv_size_content);
		view.findViewById(R.id.imb_back).setOnClickListener(sizeClickListener);
		view.findViewById(R.id.rel_size_m).setOnClickListener(
				sizeClickListener);
		view.findViewById(R.id.rel_size_n).setOnClickListener(
				sizeClickListener);
		view.findViewById(R.id.rel_size_l).setOnClickListener(
				sizeClickListener);
		view.findViewById(R.id.rel_size_lx).setOnClickListener(
				sizeClickListener);
	}

	private void updateFontSize() {
		// Maps the index to a preview size in sp: 0 gives 12, 1 gives 16, 2 gives 20 and 3 gives
		// 24. A stored value outside 0 to 3 leaves the icons and text as the layout defines them.
		int size_index = PreferenceHelper.getInstance().getInt(
				"ARTICLE_DETAIL_FONT_SIZE", 1);
		if (size_index == 0) {
			smallSizeIcon.setVisibility(View.VISIBLE);
			mediumSizeIcon.setVisibility(View.GONE);
			largeSizeIcon.setVisibility(View.GONE);
			extraLargeSizeIcon.setVisibility(View.GONE);
			contentView.setTextSize(12.0f);
		} else if (size_index == 1) {
			smallSizeIcon.setVisibility(View.GONE);
			mediumSizeIcon.setVisibility(View.VISIBLE);
			largeSizeIcon.setVisibility(View.GONE);
			extraLargeSizeIcon.setVisibility(View.GONE);
			contentView.setTextSize(16.0f);
		} else if (size_index == 2) {
			smallSizeIcon.setVisibility(View.GONE);
			mediumSizeIcon.setVisibility(View.GONE);
			largeSizeIcon.setVisibility(View.VISIBLE);
			extraLargeSizeIcon.setVisibility(View.GONE);
			contentView.setTextSize(20.0f);
		} else if (size_index == 3) {
			smallSizeIcon.setVisibility(View.GONE);
			mediumSizeIcon.setVisibility(View.GONE);
			largeSizeIcon.setVisibility(View.GONE);
			extraLargeSizeIcon.setVisibility(View.VISIBLE);
			contentView.setTextSize(24.0f);
		}
	}


	private OnClickListener sizeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imb_back:
				finish();
				break;
			case R.id.rel_size_m:
				// The preference is written before updateFontSize, so the refresh reads the new
				// index.
				PreferenceHelper.getInstance().putInt(
						"ARTICLE_DETAIL_FONT_SIZE", 0);
				updateFontSize();
				break;
			case R.id.rel_size_n:
				PreferenceHelper.getInstance().putInt(
						"ARTICLE_DETAIL_FONT_SIZE", 1);
				updateFontSize();
				break;
			case R.id.rel_size_l:
				PreferenceHelper.getInstance().putInt(
						"ARTICLE_DETAIL_FONT_SIZE", 2);
				updateFontSize();
				break;
			case R.id.rel_size_lx:
				PreferenceHelper.getInstance().putInt(
						"ARTICLE_DETAIL_FONT_SIZE", 3);
				updateFontSize();
				break;
			default:
				break;
			}
		}
	};
}
