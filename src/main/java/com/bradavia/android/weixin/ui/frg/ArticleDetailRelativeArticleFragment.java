/*
 * Shows the articles related to the current one, taken from the related list of the
 * ArticleDetailDataRespEntity passed in the fragment arguments. Each related item is wrapped as a
 * type-1 TopArticleItemContainerRespEntity and fed to an ArticleListAdapter. Every row the adapter
 * builds is added straight into a LinearLayout. The whole section is hidden when there is no
 * entity or its related list is empty.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ArticleListAdapter;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.entity.resp.TopArticleItemContainerRespEntity;
import com.bradavia.android.weixin.impl.ArticleListItemImpl;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 文章详情相关文章
 */
public class ArticleDetailRelativeArticleFragment extends BaseFragment {

	// 文章容器
	private LinearLayout			articleContainer;
	/**
	 * Receives the adapter's row views directly, so all related rows are laid out at once rather
	 * than recycled as in a list view.
	 */
	private LinearLayout			articleList;
	/**
	 * Used only to build row views. It is created in initViews, so each new view hierarchy starts
	 * from an empty adapter.
	 */
	private ArticleListAdapter		relativeAdapter;

	private ArticleDetailDataRespEntity	detailEntity;

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.loadArguments();
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_article_detail_relative_articles, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.initViews(view);
		this.bindRelatedArticles();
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
		this.articleContainer = (LinearLayout) rootView.findViewById(R.id.lin_article_detail_relative_article_container);
		this.articleList = (LinearLayout) rootView.findViewById(R.id.lin_article_detail_relative_article);

		this.relativeAdapter = new ArticleListAdapter(this.getActivity(), this);
	}

	/**
	 * Method Description: 绑定相似文章
	 */
	private void bindRelatedArticles() {
		if (ValidateUtils.isNull(this.detailEntity)) {
			this.articleContainer.setVisibility(View.GONE);

		} else if (ValidateUtils.isEmpty(this.detailEntity.getRelatedlist())) {
			this.articleContainer.setVisibility(View.GONE);

		} else {
			this.articleContainer.setVisibility(View.VISIBLE);

			final List<ArticleListItemImpl> p_items = new ArrayList<ArticleListItemImpl>();

			for (final ArticleItemContaierRespEntity articleItemContaierEntity : this.detailEntity.getRelatedlist()) {
				// The adapter takes wrapper items, so each related article is placed in a new
				// TopArticleItemContainerRespEntity, and every wrapper gets type 1.
				final TopArticleItemContainerRespEntity itemEntity = new TopArticleItemContainerRespEntity();
				itemEntity.setArticle(articleItemContaierEntity);
				itemEntity.setType(1);
				p_items.add(itemEntity);
			}

			this.relativeAdapter.appendItems(p_items);

			// Old rows are cleared first. Then one view per item is built with no recycled view
			// and added in order; e.g. 3 related articles give adapter rows 0 to 2.
			this.articleList.removeAllViews();

			for (int i = 0; i < p_items.size(); i++) {
				this.articleList.addView(this.relativeAdapter.getView(i, null, this.articleList));
			}
		}
	}
}
