/*
 * Shows one randomly chosen banner image under an article and hosts an `Ads` SDK view in a
 * separate container. `onViewCreated` hides the banner layout, starts the SDK and sends the banner
 * request with this fragment as the listener. The response comes back through `onResponse` to
 * `showBanner`, which picks one entry, loads its image with Picasso and sizes it to the screen
 * width. The chosen banner is kept in `bannerEntity`, which both the click handler and
 * `reportBannerExposure` read. The SDK's resume, pause and destroy calls follow this fragment's
 * lifecycle.
 */
package com.bradavia.android.weixin.ui.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.ads.Ads;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.request.BannerRequest;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.bradavia.android.weixin.util.AdReporter;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.List;
import java.util.Random;

public class ArticleDetailAdFragment extends BaseFragment implements View.OnClickListener{

	
	

	private RelativeLayout adLayout;
	private ImageView adImage;
	/**
	 * Set only in `showBanner`, and only when the picked banner has a non-empty image URL; until
	 * then it is null.
	 */
	private BannerItemResEntity bannerEntity;


	public RelativeLayout getAdLayout() {
		return adLayout;
	}

	/**
	 * Does nothing until a banner with a non-empty id has been chosen.
	 */
	public void reportBannerExposure(){
		if(!ValidateUtils.isNull(bannerEntity) && !ValidateUtils.isEmpty((Object) bannerEntity.getId())){
			AdReporter.report(bannerEntity.getId());
		}
	}
	

	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_article_detail_ad, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		requestBanners();
	}


	@Override
	public void onResume() {
		super.onResume();
		// The SDK is paused and destroyed before the matching super call, and resumed after it.
		Ads.getInstance().resume(getActivity());
	}
	
	@Override
	public void onPause() {
		Ads.getInstance().pause(getActivity());
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		Ads.getInstance().destroy(getActivity());
		super.onDestroy();
	}


	@Override
	public void onResponse(int requestCode, String respStatus,
			RespondEntity respBody, Object t, VolleyError error, Object... params) {
		// Responses that arrive once the page is no longer ready are dropped so no view is
		// touched; only code 1304 is handled.
		if(!isFragmentPageReady()){
			return;
		}
		switch (requestCode) {
		case 1304:
			showBanner(t);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imv_article_detail_ad:
			NavigationHelper.openBanner(getActivity(),bannerEntity);
			break;
		}
	}
	

	private void initViews(View view){
		adLayout=(RelativeLayout)view.findViewById(R.id.rel_article_detail_ad);
		adImage=(ImageView)view.findViewById(R.id.imv_article_detail_ad);
		// Stays hidden unless `showBanner` finds a usable banner, so a null, empty or imageless
		// response leaves no blank area.
		adLayout.setVisibility(View.GONE);
		view.findViewById(R.id.imv_article_detail_ad).setOnClickListener(this);
        Ads.getInstance().init(getActivity(), (ViewGroup) view.findViewById(R.id.rel_article_detail_banner));
	}

	private void requestBanners(){
		// The list is parsed into `List<BannerItemResEntity>` and reaches `onResponse` as `t`.
		new HttpRequest().setRequest(new BannerRequest(4))
		                 .setType(new TypeToken<List<BannerItemResEntity>>() {
						   }.getType())
						 .setListener(this)
						 .send();
	}

	private void showBanner(Object t){
		if(ValidateUtils.isNull(t)){
			adLayout.setVisibility(View.GONE);
		}else{
			List<BannerItemResEntity> bannersList=(List<BannerItemResEntity>)t;
			if(ValidateUtils.isEmpty(bannersList)){
				adLayout.setVisibility(View.GONE);
			}else{
				// The empty case is handled above, so `nextInt` never gets 0. Example: 3 banners
				// give an index of 0, 1 or 2.
				BannerItemResEntity bannerEntity=bannersList.get(new Random().nextInt(bannersList.size()));
				String smallImagerUrl=bannerEntity.getLargepic();
				if(ValidateUtils.isEmpty((Object)smallImagerUrl)){
					adLayout.setVisibility(View.GONE);
				}else{
					this.bannerEntity=bannerEntity;
					adLayout.setVisibility(View.VISIBLE);
					Picasso.with(getActivity()).load(smallImagerUrl).into(adImage);
			        int screenWidth =getResources().getDisplayMetrics().widthPixels;
			        // The height is 5/16 of the screen width with integer division. Example: 1080
			        // px gives 5400 / 16 = 337.
			        int height=(int)(screenWidth*5/16);
			        RelativeLayout.LayoutParams lps =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height);
			        adImage.setLayoutParams(lps);
				}
			}
		}
	}
}
