/*
 * Shows the article's image set in a paging view. onCreate reads the article entity from the
 * fragment arguments. Once the view exists, a GalleryPagerAdapter is built from the entity's
 * gallery list and reference gallery list. A page-change listener records the latest scroll state,
 * and onPageScrolled uses it to close the screen or to update a parent
 * ArticleDetailContainerFragment. detailEntity must be non-null by onViewCreated, because
 * initViews and the listener dereference it without checks.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.GalleryPagerAdapter;
import com.bradavia.android.weixin.entity.resp.ArticleDetailDataRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.ui.base.MultiStateFragment;
import com.bradavia.android.weixin.widget.CatchExceptionViewPager;
import com.bradavia.android.weixin.widget.GestureLayout;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * Description 文章详情——图集
 */
public class ArticleDetailGalleryInfoFragment extends MultiStateFragment implements
		GalleryPagerAdapter.GalleryTapListener {

	private CatchExceptionViewPager		viewPager;
	private GalleryPagerAdapter			galleryAdapter;

	private ArticleDetailDataRespEntity	detailEntity	= null;

	/**
	 * Latest ViewPager scroll state, written by onPageScrollStateChanged. It stays -1 until the
	 * first change, so neither branch in onPageScrolled fires before the user touches the pager. 1
	 * and 2 are the platform's dragging and settling states.
	 */
	private int							scrollState		= -1;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.loadArguments();
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The data arrives complete in the arguments, so the content state is shown straight away
		// with no loading phase.
		this.showContentView();
		this.initViews(view);

		GestureLayout.attach((ViewParent) view);

		AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_pis);
	}

	@Override
	protected View onCreateContentView(final LayoutInflater inflater) {
		return inflater.inflate(R.layout.frg_article_detail_gallery, null);
	}

	@Override
	protected void retry() {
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
		this.viewPager = (CatchExceptionViewPager) rootView.findViewById(R.id.vip_show_pager);

		this.galleryAdapter = new GalleryPagerAdapter(this.getActivity(), this.detailEntity.getGalleryinfo(),
				this.detailEntity.getRefgallery(), this);

		this.viewPager.setOffscreenPageLimit(1);
		this.viewPager.setCurrentItem(1);

		this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {

			}

			@Override
			public void onPageScrolled(int position, final float positionOffset, final int positionOffsetPixels) {
				// Offset and pixel offset both 0 at position 0 while dragging (state 1) means the
				// pager rests exactly on page 0 during a drag, and the screen is closed through
				// finish().
				if (position == 0 && positionOffset == 0 && positionOffsetPixels == 0
						&& ArticleDetailGalleryInfoFragment.this.scrollState == 1) {
					finish();
				}
				if (ValidateUtils.isNotNull(ArticleDetailGalleryInfoFragment.this.detailEntity.getRefgallery())
						&& ArticleDetailGalleryInfoFragment.this.detailEntity.getRefgallery().size() > 0) {
					final Fragment p_fragment = ArticleDetailGalleryInfoFragment.this.getParentFragment();
					if (!ValidateUtils.isNull(p_fragment) && p_fragment instanceof ArticleDetailContainerFragment) {
						// This only happens while settling (state 2). showMicrnoInfo gets false on
						// the adapter's last page and true otherwise; e.g. with 5 pages, position
						// 4 passes false and positions 0 to 3 pass true. Nothing is sent when the
						// reference gallery is null or empty.
						if (ArticleDetailGalleryInfoFragment.this.scrollState == 2) {
							((ArticleDetailContainerFragment) p_fragment).showMicrnoInfo(
									position != ArticleDetailGalleryInfoFragment.this.galleryAdapter.getCount() - 1);
						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(final int state) {
				ArticleDetailGalleryInfoFragment.this.scrollState = state;
			}
		});

		this.viewPager.setAdapter(this.galleryAdapter);
	}

	@Override
	public void onTap() {

	}
}
