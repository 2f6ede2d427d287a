/*
 * Shows a swipeable guide of full-screen pages that ends by opening MainActivity. onCreate reads
 * an optional banner entity from the arguments. onViewCreated then builds the page views with
 * initPages, draws the dot indicator and sets an adapter that hands out those same views. With a
 * banner that has a large picture, the guide adds a final page showing that picture, whose start
 * button can open the banner before moving on. Otherwise, tapping the last built-in picture goes
 * to the main screen.
 */
package com.bradavia.android.weixin.ui.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.ui.base.BaseFragment;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.util.ArrayList;

public class HelperFragment extends BaseFragment 
{
	/**
	 * Optional banner from the arguments. When it is null or has no large picture, the built-in
	 * pages are used.
	 */
	private BannerItemResEntity adEntity;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	// 具体图片
	private int[] bigDrawables = new int[] {R.drawable.bg_help_01, R.drawable.bg_help_02 };
	// 底部小点
	private int[] dotDrawables = new int[] {R.drawable.bg_help_dot_01, R.drawable.bg_help_dot_02 };
	private int selectedIndex = 0;
	
	public HelperFragment() 
	{
		super();
		// initPages fills this list anew in onViewCreated, and the adapter serves these same View
		// instances.
		pageViews = new ArrayList<View>();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Bundle argBundle = getArguments();
		
		if(ValidateUtils.isNotNull(argBundle))
		{
			adEntity = argBundle.getParcelable("KEY_HELPER_AD_CONFIG");
		}
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.frg_help, container, false);
		return view;
	}
	
	@Override
	protected boolean actionGestureLeft() 
	{
		return true;
	}
	
	@Override
	protected boolean actionGestureRight() 
	{
		return true;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		
		viewPager = (ViewPager) view.findViewById(R.id.vip_help);
		
		initPages();
		updateIndicator(0);
		
		viewPager.setAdapter(new HelperPagerAdapter());
		// Offscreen limit 3 covers every page that can be built (at most three), so no page is
		// destroyed and rebuilt while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		//跳过
		view.findViewById(R.id.txv_help_switch_now).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goToMain();
			}
		});
	}
	
	/**
	 * 创建首页ViewPage
	 */
	private void initPages() 
	{
		// a view built again (as on a return from the back stack) gets new pages, not the old ones too
		pageViews.clear();
		//存在广告内容
		if(ValidateUtils.isNotNull(adEntity))
		{
			//有图片
			if(ValidateUtils.isNotEmpty(adEntity.getLargepic()))
			{
				buildAdPages();
			}
			else
			{
				buildDefaultPages();
			}
		}
		else
		{
			buildDefaultPages();
		}
	}
	
	/**
	 * 更新指示器
	 */
	private void updateIndicator(int position) 
	{
		LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.lin_help_indicator);
		linearLayout.removeAllViews();
		// The dot count follows bigDrawables, so two dots are drawn.
		for (int i = 0; i < bigDrawables.length; i++) 
		{
			ImageView dotImage = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 10;
			if (i == position) 
			{
				dotImage.setImageResource(R.drawable.ic_help_indicator_dot_select);// 设置图片
			} 
			else 
			{
				dotImage.setImageResource(R.drawable.ic_help_indicator_dot_unselect);// 设置图片
			}
			linearLayout.addView(dotImage, params);
		}
		// The indicator hides when the selected index is bigDrawables.length - 1, which is 1 for
		// the two built-in pictures.
		linearLayout.setVisibility(position == (bigDrawables.length - 1) ? View.GONE : View.VISIBLE);
	}
	
	/** 
	  * @Description: 创建广告页
	  */
	private void buildAdPages()
	{
		FragmentActivity act = getActivity();
		if(ValidateUtils.isNull(act))
		{
			return;
		}
		// Banner mode builds one page per dot drawable, each with its built-in picture and its own
		// dot image, then appends the banner page after them.
		for (int i = 0; i < (dotDrawables.length); i++)
		{
			View commonView = LayoutInflater.from(act).inflate(R.layout.item_viewpager_help_common, null);
			ImageView imageHelpCommon = (ImageView) commonView.findViewById(R.id.imv_help_common);
			ImageView imageHelpDot = (ImageView) commonView.findViewById(R.id.imv_help_common_dot);

			imageHelpCommon.setImageResource(bigDrawables[i]);
			imageHelpDot.setImageResource(dotDrawables[i]);
			pageViews.add(commonView);
		}
		View lastView = LayoutInflater.from(act).inflate(R.layout.item_viewpager_help_last, null);
		ImageView imageHelpStart = (ImageView) lastView.findViewById(R.id.imv_help_common_start);
		ImageView imageHelpLast = (ImageView) lastView.findViewById(R.id.imv_help_last);
		if(ValidateUtils.isNotEmpty(adEntity.getLargepic()))
		{
			(Picasso.with(act)).load(adEntity.getLargepic()).into(imageHelpLast);
		}
		// On the banner page, only the start button moves on, through startClickListener.
		imageHelpStart.setOnClickListener(startClickListener);
		pageViews.add(lastView);
	}
	
	/** 
	  * @Description: 创建默认页
	  */
	private void buildDefaultPages()
	{
		FragmentActivity act = getActivity();
		if(ValidateUtils.isNull(act))
		{
			return;
		}
		for (int i = 0; i < (bigDrawables.length); i++)
		{
			View commonView = LayoutInflater.from(act).inflate(R.layout.item_viewpager_help_common, null);
			ImageView imageHelpCommon = (ImageView) commonView.findViewById(R.id.imv_help_common);
			ImageView imageHelpDot = (ImageView) commonView.findViewById(R.id.imv_help_common_dot);

			imageHelpCommon.setImageResource(bigDrawables[i]);
			
			// Only the final built-in page reacts to a tap, going straight to the main screen.
			if(i==(bigDrawables.length-1))
			{
				imageHelpCommon.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						goToMain();
					}
				});
			}
			
			pageViews.add(commonView);
		}
	}
	
	/** 
	  * @Description: 切换到主界面
	  */
	private void goToMain()
	{
		FragmentActivity act = getActivity();
		// Does nothing once the fragment has no activity, since the intent needs a context.
		if (ValidateUtils.isNull(act)) 
		{
			return;
		}
		startActivity(new Intent(act, MainActivity.class));
		finish();
	}
	
	private class HelperPagerAdapter extends PagerAdapter 
	{
		@Override
		public int getCount() 
		{
			// The count follows the list size, so initPages must run before setAdapter, as it does
			// in onViewCreated.
			return pageViews.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) 
		{
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) 
		{
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) 
		{
			((ViewPager) arg0).addView(pageViews.get(arg1), 0);
			// The page view itself serves as the key object, which isViewFromObject matches by
			// identity.
			return pageViews.get(arg1);
		}
	}
	
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() 
	{
		@Override
		public void onPageScrolled(final int arg0, final float arg1, final int arg2) 
		{

		}
		
		@Override
		public void onPageScrollStateChanged(final int arg0) 
		{

		}
		
		@Override
		public void onPageSelected(final int arg0) 
		{
			updateIndicator(arg0);
			
			// The skip link is hidden at the same index where the indicator hides.
			getView().findViewById(R.id.txv_help_switch_now).setVisibility(
					arg0==(bigDrawables.length-1) ? View.GONE : View.VISIBLE);
		}
	};
	
	private View.OnClickListener startClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View arg0) 
		{
			FragmentActivity act = getActivity();
			if (ValidateUtils.isNull(act)) 
			{
				return;
			}
			
			//是否需要下载
			if(((CheckBox)getView().findViewById(R.id.chb_download_apk)).isChecked())
			{
				// The banner is opened only when the download check box in this view is checked.
				// The guide then goes on to the main screen either way.
				NavigationHelper.openBanner(act, adEntity);
			}
			
			try 
			{
				Thread.sleep(1500);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			
			goToMain();
		}
	};
}
