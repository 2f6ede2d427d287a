/*
 * Fills the article header from the ArticleDetailDataRespEntity passed in the fragment arguments:
 * title, relative publish time, author source line and a row of tags. onCreate reads the entity;
 * onViewCreated finds the views first and then binds, so every view exists before bindData touches
 * it. Articles whose show type is 2 hide the whole header instead. Each tag becomes a clickable
 * chip that opens the article list for that tag.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.widget.FlowLayout;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * Description 文章详情基本信息：标题、作者、发布时间、标签
 */
public class ArticleDetailHeadInfoFragment extends BaseFragment {

	private TextView				titleView;

	private TextView				originalView;
	private TextView				sourceView;
	private TextView				publishTimeView;
	private TextView				hitCountView;
	private FlowLayout				tagLayout;

	/**
	 * Null when the fragment was created without arguments; bindData then leaves every view as
	 * inflated.
	 */
	private ArticleDetailDataRespEntity	detailEntity	= null;

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.loadArguments();
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_article_detail_head_info, container, false);
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.initViews(view);
		this.bindData();
	}

	/**
	 * Method Description: 获取参数
	 */
	private void loadArguments() {
		// 解析数据
		final Bundle bundle = this.getArguments();

		if (!ValidateUtils.isNull(bundle)) {
			this.detailEntity = bundle.getParcelable("KEY_ARTICLE_DETAIL_ENTITY");
		}
	}

	/**
	 * Method Description: 初始控件
	 */
	private void initViews(final View rootView) {
		this.tagLayout = (FlowLayout) rootView.findViewById(R.id.fly_article_detail_tags);
		this.hitCountView = (TextView) rootView.findViewById(R.id.txv_article_detail_hitcount);
		this.originalView = (TextView) rootView.findViewById(R.id.txv_article_detail_original);
		this.publishTimeView = (TextView) rootView.findViewById(R.id.txv_article_detail_publish_time);
		this.sourceView = (TextView) rootView.findViewById(R.id.txv_article_detail_microno_source);
		this.titleView = (TextView) rootView.findViewById(R.id.txv_article_detail_title);
	}

	/**
	 * Method Description: 绑定文章详情基本信息：标题、作者、发布时间、标签
	 */
	private void bindData() {
		if (!ValidateUtils.isNull(this.detailEntity)) {
			// Show type 2 hides the whole header view; any other value shows it and binds the
			// fields below.
			if (2 == this.detailEntity.getArticleshowtype()) {
				this.getView().setVisibility(View.GONE);
			} else {
				this.getView().setVisibility(View.VISIBLE);

				this.titleView.setText(this.detailEntity.getTitle());

				this.publishTimeView.setText(AppUtils.formatRelativeTime(this.detailEntity.getCreatedate()));

				// The author is written to sourceView only when getWxuserinfo() returns non-null;
				// otherwise the view keeps its layout text.
				if (ValidateUtils.isNotNull(this.detailEntity.getWxuserinfo())) {
					this.sourceView.setText(this.detailEntity.getAuthor() + "");
				}

				// originalView is hidden on every bind; nothing in the entity turns it on.
				this.hideOriginal();

				this.bindTags();
			}
		}
	}

	/**
	 * Method Description: 原文
	 */
	private void hideOriginal() {
		this.originalView.setVisibility(View.GONE);
	}

	/**
	 * Method Description: 绑定标签
	 */
	private void bindTags() {
		// Existing chips are removed first so that a repeated bind does not duplicate them.
		this.tagLayout.removeAllViews();

		final String tagsText = this.detailEntity.getTag();

		if (ValidateUtils.isEmpty((Object) tagsText)) {
			this.tagLayout.setVisibility(View.GONE);

		} else {
			// split drops trailing empty strings. A value of only commas such as "," therefore
			// yields an empty array, which the next check hides. An inner gap such as "a,,b" still
			// gives an empty middle tag.
			final String[] tags = tagsText.split(",");

			if (ValidateUtils.isEmpty((Object) tags)) {
				this.tagLayout.setVisibility(View.GONE);

			} else {
				this.tagLayout.setVisibility(View.VISIBLE);
				// The flow layout is limited to a single row of chips.
				this.tagLayout.setMaxLine(1);

				final FragmentActivity context = this.getActivity();

				for (int i = 0; i < tags.length; i++) {
					final String tagText = tags[i];
					// 8dp in pixels. E.g. at density 2.0 this is 16px, giving each chip 4px right
					// and bottom margins, 8px side padding and 16px bottom padding.
					final int mTagPadding_8dp = (int) (8.0F * this.getResources().getDisplayMetrics().density);
					final TextView tagView = (TextView) LayoutInflater.from(context)
							.inflate(R.layout.item_article_detail_tag, null);

					final FlowLayout.FlowLayoutParams layoutParams = new FlowLayout.FlowLayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					layoutParams.rightMargin = mTagPadding_8dp / 4;
					layoutParams.bottomMargin = mTagPadding_8dp / 4;

					tagView.setLayoutParams(layoutParams);
					tagView.setText(tagText);
					tagView.setPadding(mTagPadding_8dp / 2, 0, mTagPadding_8dp / 2, mTagPadding_8dp);
					tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

					tagView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(final View v) {
							// tagText is captured per loop pass, so each chip opens
							// ArticleTagArticleListFragment for its own tag, passed under
							// KEY_ARTICLE_TAG.
							final Bundle p_bundle = new Bundle();
							p_bundle.putString("KEY_ARTICLE_TAG", tagText);
							NavigationHelper.startDetailActivity(ArticleDetailHeadInfoFragment.this.getActivity(),
									ArticleTagArticleListFragment.class.getName(), p_bundle);

							AppUtils.trackEventByResId(R.string.event_type_pager,
									R.string.event_name_pager_tag_search);
						}
					});

					this.tagLayout.addView(tagView);
				}
			}
		}
	}
}
