/*
 * Runs the app's launch screen: it loads the cached launch-ad list, picks an ad subject to a
 * per-day show limit, shows it (or a splash fragment), and then leaves for the next screen after a
 * fixed wait. The cache callback drives the visible flow (pick ad, maybe show a third-party ad,
 * refresh the ad list, show the view, start the timer). Meanwhile, in parallel, `onResponse`
 * receives the helper-page banners, the project config and the city list. The launch ad shown
 * always comes from the cached list. A fresh list fetched now is only saved to the cache for the
 * next launch. `WaitThread` and a tap on the ad both lead out of the screen, and the tap cancels
 * the timer so only one navigation happens.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.cache.CityCache;
import com.bradavia.android.weixin.cache.store.CacheStore;
import com.bradavia.android.weixin.entity.base.RespondEntity;
import com.bradavia.android.weixin.entity.resp.BannerItemResEntity;
import com.bradavia.android.weixin.entity.resp.CityItemRespEntity;
import com.bradavia.android.weixin.entity.resp.ProjectConfigDataRespEntity;
import com.bradavia.android.weixin.helper.ArticlePositionDb;
import com.bradavia.android.weixin.helper.IntegralHelper;
import com.bradavia.android.weixin.impl.CacheCallBackImpl;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.net.HttpRequest;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.request.BannerRequest;
import com.bradavia.android.weixin.request.CityListRequest;
import com.bradavia.android.weixin.request.ProjectConfigRequest;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.bradavia.android.weixin.ui.frg.HelperFragment;
import com.bradavia.android.weixin.ui.frg.SplashFragment;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.AppUtils;
import com.tandy.android.fw2.utils.JsonUtil;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class LoadingActivity extends BaseFragmentActivity
{
	/**
	 * Set when the third-party ad manager reports it showed an ad; `goToNextPage` then does
	 * nothing, leaving navigation to that path.
	 */
	private boolean							   adShown				= false;
	public static final int				    	SPLASH_DURATION		= 1500;																	// 启动画面的时间
	/**
	 * Launch ad chosen by `pickBanner(5, …)` from the cached list; null means the splash fragment
	 * is shown instead.
	 */
	private BannerItemResEntity				   	loadingAd;
	/**
	 * Helper-page ad from the type-6 request; it is only passed on if that response arrives before
	 * the timer ends.
	 */
	private BannerItemResEntity				   	helperAd;
	/**
	 * Daily cap per ad id enforced by `checkSplashAdTimes`.
	 */
	private int									maxSplashShowTimes	= 2;
	private WaitThread							waitThread;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window flags and the no-title feature are set before `super.onCreate` and any
		// `setContentView`, because a window feature cannot be requested once content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The launch view is not built here; it is built in `CacheResultListener` once the cache
		// answers.
		CacheStore.load(this, "KEY_LOADING_AD_CONFIG", new CacheResultListener());
		requestHelperBanners();
		requestProjectConfig();
		requestCityList();
		// Stored article positions are cleared on every launch.
		ArticlePositionDb.deleteAll();
		if (UserManager.isLogin())
		{
			IntegralHelper.sendIntegralTaskBroadcast(this);
		}
		recordInstallTime();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(LoadingActivity.class.getSimpleName());
	}

	@Override
	protected void onPause()
	{
		MobclickAgent.onPageEnd(LoadingActivity.class.getSimpleName());
		super.onPause();
	}

	private void showLoadingView()
	{
		View mRootView = getLayoutInflater().inflate(R.layout.act_loading, null);
		final ImageView imv_loading_bg = (ImageView) mRootView.findViewById(R.id.imv_loading_bg);
		imv_loading_bg.setOnClickListener(bannerClickListener);

		// 如果有广告才显示
		if (ValidateUtils.isNotNull(loadingAd))
		{
			String imgUrl = loadingAd.getLargepic();
			if (ValidateUtils.isNotEmpty((Object) imgUrl))
			{
				Picasso.with(this).load(imgUrl).into(imv_loading_bg, new Callback()
				{
					@Override
					public void onSuccess()
					{

					}

					@Override
					public void onError()
					{
						imv_loading_bg.setBackgroundResource(R.drawable.bg_loading);
					}
				});
			}
			else
			{
				// 没有广告时显示SplashFragment
				showSplashFragment();
			}
		}
		else
		{
			// 没有广告时显示SplashFragment
			showSplashFragment();
		}

		setContentView(mRootView);
		waitThread = new WaitThread();
		waitThread.start();
	}

	@Override
	public void onBackPressed()
	{
		//do nothing  
	}

	/**
	 * Routes responses by request id. Banner responses carry their type (5 or 6) in `args`, which
	 * `handleBannerResponse` reads.
	 */
	@Override
	public void onResponse(int reqId, String url, RespondEntity resp, Object responseBody, VolleyError error, Object... args)
	{
		switch (reqId)
		{
			case 1304: // 请求banner返回
				handleBannerResponse(responseBody, args);
				break;
			case 1310: // 项目配置
				saveProjectConfig(responseBody);
				break;
			case 1312: // 城市列表
				cacheCityList(responseBody);
				break;
			default:
				break;
		}
	}

	/**
	 * 操作说明：请求启动页广告
	 */
	private void requestLoadingBanners()
	{
		HttpRequest request = new HttpRequest();
		request.setConfig(new BannerRequest(5));
		request.setResponseType(new TypeToken<List<BannerItemResEntity>>()
		{
		}.getType());
		request.setCallback(this);
		// The type passed as an arg comes back in `onResponse` so the shared banner id 1304 can be
		// told apart from the type-6 request.
		request.setArgs(5);
		request.execute();
	}

	/**
	 * 操作说明：请求HelperFragment广告
	 */
	private void requestHelperBanners()
	{
		HttpRequest request = new HttpRequest();
		request.setConfig(new BannerRequest(6));
		request.setResponseType(new TypeToken<List<BannerItemResEntity>>()
		{
		}.getType());
		request.setCallback(this);
		request.setArgs(6);
		request.execute();
	}

	/**
	 * 操作说明：请求项目配置
	 */
	private void requestProjectConfig()
	{
		HttpRequest request = new HttpRequest();
		request.setConfig(new ProjectConfigRequest());
		request.setResponseType(new TypeToken<ProjectConfigDataRespEntity>()
		{
		}.getType());
		request.setCallback(this);
		request.execute();
	}

	/**
	 * 操作说明：请求城市列表
	 */
	private void requestCityList()
	{
		HttpRequest request = new HttpRequest();
		request.setConfig(new CityListRequest());
		request.setResponseType(new TypeToken<List<CityItemRespEntity>>()
		{
		}.getType());
		request.setCallback(this);
		request.execute();
	}

	/**
	 * 操作说明：挑选广告显示
	 */
	private boolean pickBanner(int bannerType, Object body)
	{
		boolean isShow = false;
		if (ValidateUtils.isNull(body))
		{
			return isShow;
		}
		// Filters out banners outside their active window, with times compared in seconds. For
		// example, start 100, expire -1 (no expiry), now 200 keeps the item. Start equal to expire
		// is always dropped. Only type 5 can return true; type 6 just sets `helperAd` and returns
		// false.
		List<BannerItemResEntity> bannerList = (List<BannerItemResEntity>) body;
		List<BannerItemResEntity> newList = new ArrayList<BannerItemResEntity>();
		long currentBannerTime = System.currentTimeMillis() / 1000;
		for (BannerItemResEntity bannerItem : bannerList)
		{
			long startTime = bannerItem.getStarttime();
			long expireTime = bannerItem.getExpiretime();
			if (startTime == expireTime)
			{
				continue;
			}
			if (!(currentBannerTime > startTime && (currentBannerTime < expireTime || -1 == expireTime)))
			{
				continue;
			}
			newList.add(bannerItem);
		}

		// 如果没广告
		if (ValidateUtils.isEmpty(newList))
		{
			return isShow;
		}

		// 如果是启动页广告
		if (bannerType == 5)
		{
			// A random active ad is picked, and it is shown only if it is still under its daily
			// limit; otherwise `loadingAd` stays null.
			BannerItemResEntity pickedAd = newList.get(new Random().nextInt(newList.size()));
			isShow = checkSplashAdTimes(pickedAd.getId());
			if (isShow)
			{
				loadingAd = pickedAd;
			}
		}
		// 如果是HelperFragment广告
		else if (bannerType == 6)
		{
			helperAd = newList.get(new Random().nextInt(newList.size()));
		}
		return isShow;
	}

	/**
	 * 操作说明：检查广告显示次数
	 */
	private boolean checkSplashAdTimes(String advId)
	{
		// 同一条广告每天最多显示maxSplashShowTimes次
		String lastTimeDay = PreferenceHelper.getInstance().get("START_APP_TIME_DAY", "");
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String today = dateFormat.format(now);
		if (!lastTimeDay.equals(today))
		{
			PreferenceHelper.getInstance().put("NAT_SPLASH_AD_TIME", 0);
			PreferenceHelper.getInstance().put("START_APP_TIME_DAY", today);
		}
		String splashAdId = PreferenceHelper.getInstance().get("NAT_SPLASH_AD_ID", "-1");
		int advTime = PreferenceHelper.getInstance().get("NAT_SPLASH_AD_TIME", 0);
		if (advId.equals(splashAdId))
		{
			if (advTime >= maxSplashShowTimes)
			{
				return false;
			}
			PreferenceHelper.getInstance().put("NAT_SPLASH_AD_TIME", advTime + 1);
		}
		else
		{
			PreferenceHelper.getInstance().put("NAT_SPLASH_AD_ID", advId);
			PreferenceHelper.getInstance().put("NAT_SPLASH_AD_TIME", 1);
		}
		return true;
	}

	/**
	 * 操作说明：保存基础配置
	 */
	private void saveProjectConfig(Object body)
	{
		// Copies the config flags into preferences for other screens to read; a null body leaves
		// the old values unchanged.
		if (!ValidateUtils.isNull(body))
		{
			ProjectConfigDataRespEntity configData = (ProjectConfigDataRespEntity) body;
			PreferenceHelper.getInstance().put("MIN_VERSION", configData.getMinversion());
			PreferenceHelper.getInstance().put("AUTO_INSTALL", configData.getAutoinstall());
			PreferenceHelper.getInstance().put("DOWNLOAD_WIFI", configData.getDowninwifi());
			PreferenceHelper.getInstance().put("IS_MENABLE", configData.getMenable());
			PreferenceHelper.getInstance().put("IS_GLOBLE_ENABLE_COMMENT",configData.getIsallowcomment());
		}
	}

	/**
	 * 操作说明：缓存城市列表
	 */
	private void cacheCityList(Object body)
	{
		if (!ValidateUtils.isNull(body))
		{
			CityCache.getInstance().saveCities((List<CityItemRespEntity>) body);
		}
	}

	// ====================================================================================== //
	// ===============================================handleUI=============================== //
	// ====================================================================================== //

	private View.OnClickListener	bannerClickListener	= new View.OnClickListener()
												{
													// Tapping the loading image does nothing without an
													// ad. With an ad, it opens the main screen, then the
													// banner target on top of it, and cancels the timer
													// so `goToNextPage` does not navigate a second time.
													@Override
													public void onClick(View v)
													{
														if (ValidateUtils.isNull(loadingAd))
														{
														}
														else
														{
															waitThread.waitIfPaused();
															Intent openMainActivityIntent = new Intent(LoadingActivity.this, MainActivity.class);
															startActivity(openMainActivityIntent);
															NavigationHelper.openBanner(LoadingActivity.this, loadingAd);
															finish();
															waitThread.cancel();
														}
													}
												};

	/**
	 * 显示SplashFragment
	 */
	private void showSplashFragment()
	{
		// Skipped once finishing, since the activity may already be leaving (timer or ad tap).
		if (isFinishing())
		{
			return;
		}
		FragmentManager mFragmentManager = getSupportFragmentManager();
		FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.replace(R.id.frl_loading, Fragment.instantiate(this, SplashFragment.class.getName()));
		// Committed before `setContentView` in `showLoadingView`; the transaction runs later on
		// the main thread, once the inflated layout holding `frl_loading` is the content view.
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * Banner请求返回
	 */
	private void handleBannerResponse(Object body, Object... args)
	{
		// A missing or non-Integer arg falls back to type 0, which the switch ignores.
		int type;
		try
		{
			type = (Integer) args[0];
		}
		catch (Exception e)
		{
			type = 0;
			AppLogger.logError(e.toString());
		}
		switch (type)
		{
			case 5:
				if (ValidateUtils.isNotNull(body))
				{
					// A fresh launch-ad list only refreshes the cache for the next launch; a null
					// body clears it so no stale ad is shown later.
					CacheStore.save(this, "KEY_LOADING_AD_CONFIG", JsonUtil.toJson(body));
				}
				else
				{
					CacheStore.remove(LoadingActivity.this, "KEY_LOADING_AD_CONFIG");
				}
				break;
			case 6:
				pickBanner(6, body);
				break;
			default:
				break;
		}
	}

	// ====================================================================================== //
	// ==============================================helper================================== //
	// ====================================================================================== //

	/**
	 * 操作说明：去下一个界面
	 */
	public void goToNextPage()
	{
		// Called from `WaitThread`'s background thread after the delay. A `HELPER_PAGE_VERSION`
		// below 1000 routes to the full-screen helper page, with the helper ad attached if it has
		// arrived. Otherwise it goes straight to the main screen.
		if (adShown)
		{
			return;
		}
		Intent intent;
		if (PreferenceHelper.getInstance().get("HELPER_PAGE_VERSION", 0) >= 1000)
		{
			intent = new Intent(LoadingActivity.this, MainActivity.class);
		}
		else
		{
			intent = new Intent(LoadingActivity.this, DetailFragmentActivity.class);
			intent.putExtra("KEY_FRAGMENT_NAME", HelperFragment.class.getName());
			intent.putExtra("fullscreen", true);

			if (ValidateUtils.isNotNull(helperAd))
			{
				Bundle bundle = new Bundle();
				bundle.putParcelable("KEY_HELPER_AD_CONFIG", helperAd);
				intent.putExtra("KEY_FRAGMENT_ARGUMENTS", bundle);
			}
		}

		startActivity(intent);
		AppUtils.setFirstLaunch(false);
		finish();
	}

	/**
	 * 操作说明：记录安装时间
	 */
	private void recordInstallTime()
	{
		// Both values are read once up front. So if `helperVersion` is 0 and a time was stored,
		// the first block clears it, but the second block sees the old non-zero local and does not
		// record a new time in this call.
		long appInstallTime = PreferenceHelper.getInstance().get("APP_INSTALL_TIME", 0L);
		int helperVersion = PreferenceHelper.getInstance().get("HELPER_PAGE_VERSION", 0);

		// 5310之前版本记录的安装时间，清除
		if (helperVersion < 5310 && appInstallTime != 0L)
		{
			PreferenceHelper.getInstance().put("APP_INSTALL_TIME", 0L);
		}

		// 首次安装记录时间
		if (helperVersion == 0 && AppUtils.isFirstLaunch() && appInstallTime == 0L)
		{
			PreferenceHelper.getInstance().put("APP_INSTALL_TIME", System.currentTimeMillis() / 1000);
		}
	}

	/**
	 * One-shot timer for the launch screen: after an optional pause, it sleeps 1500 ms (matching
	 * `SPLASH_DURATION`) and then navigates unless cancelled. `cancelled` is volatile because
	 * `cancel` runs on the UI thread while `run` reads it here.
	 */
	public class WaitThread extends Thread
	{
		private volatile boolean	cancelled;
		private Object	lock	= new Object();
		private boolean	paused	= false;

		public void pause()
		{
			synchronized (lock)
			{
				paused = true;
			}
		}

		public void unpause()
		{
			synchronized (lock)
			{
				paused = false;
				lock.notifyAll();
			}
		}

		public void cancel()
		{
			synchronized (lock)
			{
				cancelled = true;
				lock.notifyAll();
			}
		}

		/**
		 * Blocks the calling thread until `unpause` or `cancel` notifies the lock, but only when
		 * `paused` is set. Both this thread and the ad click listener call it.
		 */
		private void waitIfPaused()
		{
			synchronized (lock)
			{
				if (paused)
				{
					try
					{
						lock.wait();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		public void run()
		{
			try
			{
				waitIfPaused();
				Thread.sleep(1500);
				if (!cancelled)
				{
					goToNextPage();
				}
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	// ====================================================================================== //
	// ============================================inner===================================== //
	// ====================================================================================== //

	private class CacheResultListener implements CacheCallBackImpl
	{
		/**
		 * An empty cached value is treated as no ad list. A third-party ad is only tried on a
		 * non-first launch when no launch ad passed the filter and the daily limit. The loading
		 * view and timer start only after this, so they depend on the cache calling back.
		 */
		@Override
		public void onCacheResult(String configKey, String configValue, boolean hasCache)
		{
			// 缓存值可能为空
			boolean isShow = pickBanner(5, ValidateUtils.isEmpty((Object) configValue) ? null : JsonUtil.fromJson(configValue, new TypeToken<List<BannerItemResEntity>>()
			{
			}.getType()));

			// 非首次启动且没有启动页广告时显示其它启动广告
			if (!AppUtils.isFirstLaunch() && !isShow)
			{
				adShown = com.android.ads.AdManager.getInstance().showAd(LoadingActivity.this, MainActivity.class);
			}

			// 请求页面大广告
			requestLoadingBanners();

			// 显示Loading页
			showLoadingView();
		}
	}

}
