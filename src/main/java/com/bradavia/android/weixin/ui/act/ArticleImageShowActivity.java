/*
 * Shows a list of image URLs full screen in a swipeable pager and can save the shown image to
 * external storage. The starting index and URL list come from the intent extras "index" and
 * "infos". Each page change updates the "n/total" label and sends the new zero-based index in a
 * local broadcast. Tapping an image closes the screen. The download button fetches the current
 * page's bitmap with Picasso on a worker thread, writes it as a PNG under "TopWxImg", then
 * registers it with the media store on the UI thread.
 */
package com.bradavia.android.weixin.ui.act;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ImagePagerAdapter3;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.BrightnessHelper;
import com.bradavia.android.weixin.widget.CatchExceptionViewPager;
import com.tandy.android.fw2.utils.ToastUtils;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片查看
 * 
 * 
 */
public class ArticleImageShowActivity extends Activity implements ImagePagerAdapter3.ImageTapListener
{
	// view
	// 图片滑动
	private CatchExceptionViewPager			imagePager;
	// 页码
	private TextView						pageNumberText;
	// 下载
	private ImageView						downloadButton;
	
	// 图片地址列表
	private ArrayList<String>				imageUrls	= new ArrayList<String>();
	/**
	 * Created only when there is at least one URL, so it stays null when the intent brings none.
	 */
	private ImagePagerAdapter3 				imageAdapter;
	// 当前显示第几张
	private int								currentIndex;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_article_image_show);
		// The views must be found first, because setupAdapter and the page listener use imagePager
		// and pageNumberText.
		initViews();
		initData();
		applyStoredSetting();
		// Runs after initData so that the adapter gets the URLs filled from the intent.
		setupAdapter();
		
		// 5.0以上设置状态栏颜色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			setTransparentStatusBar();
		}
		
	}
	
	@TargetApi(21)
	public void setTransparentStatusBar()
	{
		Window window = getWindow();
		View decorView = window.getDecorView();
		// Clears any system UI visibility flags, so the status bar shows normally before its color
		// is set.
		decorView.setSystemUiVisibility(0);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// The color comes from the bg_transparent_70 resource.
		window.setStatusBarColor(getStatusBarColor());
	}
	
	/**
	 * 获取状态栏颜色
	 * 
	 * @return the color of status bar.
	 */
	public int getStatusBarColor()
	{
		return getResources().getColor(R.color.bg_transparent_70);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onTap()
	{
		// Called back by ImagePagerAdapter3 when an image is tapped, because this activity passes
		// itself as the listener.
		this.finish();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		Intent showIntent = getIntent();
		if (!ValidateUtils.isNull(showIntent))
		{
			// 当前显示第几张
			currentIndex = showIntent.getIntExtra("index", 0);
			// 图片地址集合
			ArrayList<String> infos = showIntent.getStringArrayListExtra("infos");
			// 填充数据
			if (ValidateUtils.isNotEmpty(infos))
			{
				// Appended to a list that starts empty, so it ends up holding exactly the intent's
				// URLs.
				imageUrls.addAll(infos);
			}
		}
	}
	
	/**
	 * 初始化view
	 */
	private void initViews()
	{
		imagePager = (CatchExceptionViewPager) findViewById(R.id.vip_show_pager);
		pageNumberText = (TextView) findViewById(R.id.txv_show_page_number);
		downloadButton = (ImageView) findViewById(R.id.imv_show_download);
		// Keeps one page on each side of the current one loaded.
		imagePager.setOffscreenPageLimit(1);
		imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}
			
			@Override
			public void onPageSelected(int index)
			{
				// 当前页码
				pageNumberText.setText((index + 1) + "/" + imageUrls.size());
				// 通知刷新点击的图片
				Intent replaceIntent = new Intent("ACTION_ARTICLEDETAIL_IMG_REPLACE");
				// The extra key is the same string as the action, and its value is the zero-based
				// page index.
				replaceIntent.putExtra("ACTION_ARTICLEDETAIL_IMG_REPLACE", index);
				LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(replaceIntent);
			}
		});
		// 下载图片
		downloadButton.setOnClickListener(downloadClickListener);
	}
	
	/**
	 * 准备图片数据
	 */
	private void setupAdapter()
	{
		// With no URLs the pager gets no adapter and the label is never set.
		if (imageUrls == null || imageUrls.size() == 0) return;
		// 准备数据
		imageAdapter = new ImagePagerAdapter3(this, imageUrls, this);
		imagePager.setAdapter(imageAdapter);
		imagePager.setCurrentItem(currentIndex);
		// The label is set here directly for the starting page, using the same index+1/total form
		// as onPageSelected.
		pageNumberText.setText((currentIndex + 1) + "/" + imageUrls.size());
	}
	
	/**
	 * 下载当前显示的图片
	 */
	private void downloadImage()
	{
		if (ValidateUtils.isEmpty(imageUrls)) return;
		
		// Picasso's get() loads the bitmap synchronously, so the load and the file write run on a
		// new thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				Bitmap bitmap = null;
				try
				{
					// Reads the pager position at the moment the thread runs, so the saved image
					// is the page shown then.
					bitmap = Picasso.with(ArticleImageShowActivity.this).load(imageUrls.get(imagePager.getCurrentItem())).get();
				} catch (IOException e)
				{
					AppLogger.logError(e.toString());
				}
				// A failed load leaves bitmap null, and nothing more happens beyond the log line.
				if (ValidateUtils.isNull(bitmap)) return;
				
				if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
				{
					ToastUtils.show("没有找到SDCard");
					return;
				}
				
				File appDir = new File(Environment.getExternalStorageDirectory(), "TopWxImg");
				if (!appDir.exists())
				{
					appDir.mkdirs();
				}
				
				// Named with the current time in milliseconds plus ".png".
				final File file = new File(appDir.getPath(), System.currentTimeMillis() + ".png");
				try
				{
					file.createNewFile();
				} catch (IOException e)
				{
					AppLogger.logError(e.toString());
				}
				FileOutputStream fos = null;
				try
				{
					fos = new FileOutputStream(file);
				} catch (FileNotFoundException e1)
				{
					e1.printStackTrace();
					return;
				}
				// PNG is lossless, so the quality value 100 has no effect. The result is kept
				// final so the UI-thread runnable can read it.
				final boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				try
				{
					fos.flush();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				try
				{
					fos.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				
				// The media store insert and the toasts run on the UI thread once the file is
				// closed.
				ArticleImageShowActivity.this.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							if (isSuccess)
							{
								MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
								// On success, the toast shows the absolute path of the saved file.
								ToastUtils.show(file.getAbsolutePath());
							}
						} catch (FileNotFoundException e)
						{
							e.printStackTrace();
							ToastUtils.show("图片保存失败");
						} catch (NullPointerException e)
						{
							e.printStackTrace();
							ToastUtils.show("图片保存失败");
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * 设置亮度属性
	 */
	private void applyStoredSetting()
	{
		// 跟随系统
		if (!BrightnessHelper.isAutoMode())
		{
			// 应用过亮度设置
			if (BrightnessHelper.getCurrentBrightness() != -1)
			{
				// Window brightness is applied only when auto mode is off and a brightness value
				// other than -1 is stored.
				BrightnessHelper.applyWindowBrightness(BrightnessHelper.getCurrentBrightness(), this);
			}
		}
	}
	
	//////////////////////////////listener used in this Activity////////////////////////////////
	// 下载图片
	private View.OnClickListener	downloadClickListener	= new View.OnClickListener()
														{
															@Override
															public void onClick(View view)
															{
																downloadImage();
															}
														};
}
