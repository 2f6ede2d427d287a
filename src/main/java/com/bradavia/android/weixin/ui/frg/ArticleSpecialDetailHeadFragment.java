/*
 * Builds the header of a topic detail screen from two fragment arguments: a topic info parcel and
 * a list of ad items. loadArguments runs in onCreate and trims the ad list, and onCreateView then
 * picks the layout from what is left. With no ads it returns a single center-cropped image, which
 * initViews fills with the topic's large picture; otherwise it inflates a banner layout whose
 * ViewPager pages through the ads. The page-change listener keeps the title text and the dot
 * indicator in step with the selected page, and tapping a page opens that ad's target screen.
 * onCreateView and initViews branch on the same emptiness test, so adList must not change between
 * them.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialAdItemRespEntity;
import com.bradavia.android.weixin.entity.resp.TopicInfoRespEntity;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Special Header Fragment in Special Detail Page
 */
public class ArticleSpecialDetailHeadFragment extends BaseFragment {
    private LinearLayout indicatorLayout;
    private TextView titleView;

    /**
     * Read only in the no-ad branch, where just its large picture URL is used.
     */
    private TopicInfoRespEntity topicInfo = null;
    /**
     * Replaced by the argument list when arguments exist. The pager count, indicator dots, title
     * and click handling all index into it by page position.
     */
    private List<ArticleSpecialAdItemRespEntity> adList = new ArrayList<ArticleSpecialAdItemRespEntity>();

    /**
     * Created only in the no-ad branch of onCreateView and stays null in the banner branch, where
     * bannerPager is used instead.
     */
    private ListArticleImageView headImageView = null;
    private ViewPager bannerPager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (ValidateUtils.isEmpty(adList)) {
            headImageView = new ListArticleImageView(getActivity());
            headImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = headImageView;
        } else {
            view = inflater.inflate(R.layout.frg_banner_microno, container, false);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Load Arguments
     */
    private void loadArguments() {
        Bundle arguments = getArguments();

        if (!ValidateUtils.isNull(arguments)) {
            topicInfo = arguments.getParcelable("KEY_TOPIC_INFO");
            adList = arguments.getParcelableArrayList("KEY_TOPIC_AD_LIST");
            // Matching items are collected first and removed after the loop, because removing from
            // the list inside the for-each would throw ConcurrentModificationException.
            List<ArticleSpecialAdItemRespEntity> removedList = new ArrayList<ArticleSpecialAdItemRespEntity>();

            // only ad types 1 and 2 are shown
            for (ArticleSpecialAdItemRespEntity item : adList) {
                if (1 != item.getAdtype() && 2 != item.getAdtype()) {
                    removedList.add(item);
                }
            }

            if (ValidateUtils.isNotEmpty(removedList)) {
                adList.removeAll(removedList);
            }
        }
    }

    /**
     * Init views
     *
     * @param contentView
     */
    private void initViews(View contentView) {
        if (ValidateUtils.isEmpty(adList)) {
            String imageUrl = topicInfo.getLargerpic();
            // Without a URL the image view is left blank; no placeholder is set here.
            if (ValidateUtils.isNotEmpty((Object) imageUrl)) {
                Picasso.with(getActivity()).load(imageUrl).into(headImageView);
            }
        } else {
            indicatorLayout = (LinearLayout) contentView.findViewById(R.id.lin_banner_indicator);
            titleView = (TextView) contentView.findViewById(R.id.txv_banner_indicator);

            bannerPager = (ViewPager) contentView.findViewById(R.id.vip_banner_pager);

            bannerPager.setAdapter(new AdPagerAdapter(getActivity()));
            bannerPager.setOnPageChangeListener(pageChangeListener);
            // Page 0 is drawn by hand because the listener fires only on later selections, so the
            // title and dots would otherwise start empty.
            updateIndicator(0);
            titleView.setText(adList.get(0).getTitle());
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * update banner index
     *
     * @param position
     */
    private void updateIndicator(int position) {
        // The dots are rebuilt only when the base fragment reports its page ready; otherwise the
        // call changes nothing.
        if (isFragmentPageReady()) {
            indicatorLayout.removeAllViews();

            // One dot per ad is recreated on every call. With three ads and position 4, 4 % 3 = 1
            // marks the second dot green.
            for (int index = 0; index < adList.size(); index++) {

                ImageView imageView = new ImageView(getActivity());

                if (index == position % adList.size()) {
                    imageView.setImageResource(R.drawable.ic_point_green);
                } else {
                    imageView.setImageResource(R.drawable.ic_point_gray);
                }

                imageView.setPadding(4, 2, 4, 2);
                indicatorLayout.addView(imageView);
            }
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // The index is in range because getCount returns adList.size().
            titleView.setText(adList.get(i).getTitle());
            updateIndicator(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Gives one page per ad. Each page is a new image view that is created on demand and removed
     * on destroy, so views are not reused between positions.
     */
    class AdPagerAdapter extends PagerAdapter {
        Context context;

        public AdPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return adList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // position is final so the click handler below reads the ad for this page, not
            // whichever page was built last.
            ImageView item = new ListArticleImageView(context);
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleSpecialAdItemRespEntity adItem = adList.get(position);

                    // After the filter in loadArguments, adtype is 1 or 2. Type 1 opens objectid
                    // as an article and type 2 as a special.
                    if (1 == adItem.getAdtype()) {
                        NavigationHelper.openArticle(getActivity(), adItem.getObjectid(),"");
                    } else {
                        NavigationHelper.openSpecialDetail(getActivity(), adItem.getObjectid());
                    }
                }
            });

            ArticleSpecialAdItemRespEntity model = adList.get(position);

            // The picture loads only when the ad has a URL and the global image-load switch is on;
            // otherwise the page stays blank but remains clickable.
            if (ValidateUtils.isNotEmpty((Object) model.getAdpic()) && ImageLoadConfig.isImageLoadEnabled()) {
                Picasso.with(context).load(model.getAdpic()).into(item);
            }

            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
