/*
 * Channel manager screen with two grids: added channels in a drag grid and channels still to add.
 * Tapping a to-add item snapshots it as an image, adds the entity to the added adapter, and after
 * 50 ms animates the snapshot in a window overlay to the new cell; only then is the entity removed
 * from the source adapter. In edit mode, tapping an added item other than position 0 moves it the
 * other way. Outside edit mode, tapping an item closes the screen. The animating flag blocks taps
 * while a move runs. The isClosing flag makes the exit animation and the result (code 2 with extra
 * "position", -1 when closed without a pick) happen once.
 */
package com.bradavia.android.weixin.ui.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.adapter.ChannelAddedAdapter;
import com.bradavia.android.weixin.adapter.ChannelToAddAdapter;
import com.bradavia.android.weixin.cache.ChannelCache;
import com.bradavia.android.weixin.entity.resp.ChannelItemRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.base.BaseFragmentActivity;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.DragGridView;
import com.bradavia.android.weixin.widget.UnScrollGridView;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * 管理栏目
 * 
 * 
 */
public class ChannelManagerActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener
{
	
	// 已添加栏目
	private DragGridView		addedGrid;
	// 待添加栏目
	private UnScrollGridView	toAddGrid;
	
	/**
	 * Both adapters are built in initAdapters, and onItemClick tells their grids apart by view id.
	 */
	private ChannelAddedAdapter	addedAdapter;
	private ChannelToAddAdapter	toAddAdapter;
	// 正在动画
	private boolean				animating	= false;
	// 取消/添加 标记
	private boolean				isClosing	= false;
	
	@Override
	protected void applyTheme()
	{
		boolean isNight = ThemeHelper.isNightMode();
		
		// Picks the night or day channel manager style from the current theme mode.
		setTheme(isNight ? R.style.ChannelManagerThemeNight : R.style.ChannelManagerTheme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 日夜模式需要在setContentView前执行
		setTheme(ThemeHelper.isNightMode() ? R.style.ChannelManagerThemeNight : R.style.ChannelManagerTheme);
		
		// The theme is set before super.onCreate and setContentView so that the inflated views use
		// it.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.frg_channel_manager);
		// 初始化view
		initViews();
	}
	
	/**
	 * 栏目点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long arg3)
	{
		// 防止动画中重复操作
		if (animating)
		{
			return;
		}
		switch (parent.getId())
		{
			case R.id.grd_channel_to_add:
			{
				// 已添加栏目创建快照
				final ImageView moveImageView = createViewSnapshot(view);
				if (moveImageView != null)
				{
					// 待添加
					final ChannelItemRespEntity entity = ((ChannelToAddAdapter) parent.getAdapter()).getChannel(position);
					// 判定用户进入哪个分类
					AppUtils.trackEvent(//
										getString(R.string.event_type_column),//
										getString(R.string.event_type_column_onclick, entity.getAliasname()));
					// 待添加显示在已添加的位置
					int index = this.addedGrid.getChildCount();
					if (entity.getType() // 城市
					== 2)
					{
						// City channels (type 2) instead target the first type-2 entry in the
						// cached selected channels: if entries 0–2 are other types and entry 3 is
						// a city, the target is 3.
						for (int i = 0; i < ChannelCache.getInstance().getSelectedChannels().size(); i++)
						{
							if (((ChannelItemRespEntity) ChannelCache.getInstance().getSelectedChannels().get(i)).getType() == 2)
							{
								index = i;
								break;
							}
						}
					}
					
					TextView textView = (TextView) view.findViewById(R.id.text_item);
					final int[] movePosition = new int[2];
					// The start point is the item's text view in window coordinates, read before
					// the grids change.
					textView.getLocationInWindow(movePosition);
					
					// 已添加设置编辑模式，并加入到末尾
					addedAdapter.setMoveMode(1);
					addedAdapter.addItem(entity);
					
					final int target = index;
					animating = true;
					final Handler moveHandler = new Handler();
					// The 50 ms delay lets the grid lay out the cell that addItem created before
					// its location is read.
					moveHandler.postDelayed(new Runnable()
					{
						public void run()
						{
							try
							{
								int[] targetPosition = new int[2];
								
								// If no child exists at the target, getChildAt returns null and
								// the resulting exception lands in the catch below.
								addedGrid.getChildAt(target).getLocationInWindow(targetPosition);
								// 动画将待添加的栏目移动到已添加栏目中
								animateItemToGrid(moveImageView, movePosition, targetPosition, entity, toAddGrid);
								// 待添加中移除该栏目
								toAddAdapter.removeItem(position);
								
							} catch (Exception localException)
							{
								// Clears the flag on failure so that later taps are not blocked.
								animating = false;
								AppLogger.logError(localException.toString());
							}
						}
					}, 50L);
				}
				break;
			}
			case R.id.grd_channel_added:
			{
				// 非编辑模式，则关闭该页
				if (!addedAdapter.isEditMode())
				{
					// Passes the tapped index back as the result, unlike the other close paths,
					// which pass -1.
					closeChannelManager(position);
				} else
				{
					// 不是推荐则移动操作。
					if (position != 0)
					{
						final ImageView moveImageView = createViewSnapshot(view);
						if (moveImageView != null)
						{
							TextView textView = (TextView) view.findViewById(R.id.text_item);
							final int[] movePosition = new int[2];
							textView.getLocationInWindow(movePosition);
							final ChannelItemRespEntity localCategory = ((ChannelAddedAdapter) parent.getAdapter()).getChannel(position);
							// 判定用户进入哪个分类
							AppUtils.trackEvent(//
												getString(R.string.event_type_column),//
												getString(R.string.event_type_column_onclick, localCategory.getAliasname()));
							
							// 城市栏目
							if (2 == localCategory.getType())
							{
								// Removing the city channel also clears the cached location city,
								// with -1 as its value.
								ChannelCache.getInstance().setLocationCity(null, -1);
								toAddAdapter.setMoveMode(2);
							}
							// 订阅，设置的栏目
							else if (-1 == localCategory.getType())
							{
								// Type -1 uses mode 3 and all other non-city types use mode 1, so
								// the to-add adapter knows which kind of item is returning.
								toAddAdapter.setMoveMode(3);
							}
							// 其他，所有栏目
							else
							{
								toAddAdapter.setMoveMode(1);
							}
							// 待添加显示该列
							toAddAdapter.addItem(localCategory);
							
							animating = true;
							final Handler moveHandler = new Handler();
							moveHandler.postDelayed(new Runnable()
							{
								public void run()
								{
									try
									{
										int[] targetPosition = new int[2];
										// 订阅是待添加中的第一个位置
										if (localCategory.getAliasname().equals("订阅"))
										{
											// The channel aliased "订阅" flies to the first visible
											// to-add cell, and every other channel flies to the
											// last visible one.
											toAddGrid.getChildAt(toAddGrid.getFirstVisiblePosition()).getLocationInWindow(targetPosition);
										}
										// 其他在最后一个
										else
										{
											toAddGrid.getChildAt(toAddGrid.getLastVisiblePosition()).getLocationInWindow(targetPosition);
										}
										// 动画将已添加栏目添加到待加入中
										animateItemToGrid(moveImageView, movePosition, targetPosition, localCategory, addedGrid);
										// 已添加中移除该栏目
										addedAdapter.removeItem(position);
									} catch (Exception localException)
									{
										// Clears the flag on failure so that later taps are not
										// blocked.
										animating = false;
										AppLogger.logError(localException.toString());
									}
								}
							}, 50L);
						}
					}
				}
				break;
			}
		}
	}
	
	@Override
	public View obtainStatusBarView()
	{
		// The lin_cha view is the one this screen hands to the base activity as its status bar
		// view.
		return findViewById(R.id.lin_cha);
	}
	
	/**
	 * 回退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the up event of the back key closes the screen here; any other key event goes to
		// the superclass.
		if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK))
		{
			// onBackPressed closes the screen too, and the isClosing guard keeps a second call
			// from doing anything.
			closeChannelManager(-1);
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	public void onBackPressed()
	{
		closeChannelManager(-1);
	}
	
	/**
	 * 关闭 管理器
	 * 
	 * @param position
	 */
	private void closeChannelManager(final int position)
	{
		// 关闭，则返回请求已关闭
		if (!isClosing)
		{
			// Never reset, so every later call returns at once and the exit animations and result
			// are set only once.
			isClosing = true;
		} else
		{
			return;
		}
		
		ImageView cancelImageView = (ImageView) findViewById(R.id.imv_channel_manager_cancel);
		View channelManager = findViewById(R.id.lin_channel_manager);
		// The edit button is hidden at once so it cannot be tapped during the exit.
		findViewById(R.id.btn_channel_manager_edit).setVisibility(View.GONE);
		// 取消及管理器动画
		Animation rotateAnimation = new RotateAnimation(45.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(500L);
		rotateAnimation.setFillAfter(true);
		cancelImageView.startAnimation(rotateAnimation);
		Animation alphaAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		alphaAnimation.setFillAfter(true);
		findViewById(R.id.rel_channel_manager).startAnimation(alphaAnimation);
		Animation slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top);
		slideAnimation.setFillAfter(true);
		slideAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationStart(Animation animation)
			{
			}
			
			public void onAnimationRepeat(Animation animation)
			{
			}
			
			public void onAnimationEnd(Animation animation)
			{
				Intent data = new Intent();
				data.putExtra("position", position);
				// Result code 2 carries the chosen position, which is -1 when the screen closes
				// without a channel tap.
				setResult(2, data);
				// finish is called only after the slide-out ends, so the exit animation is
				// visible.
				finish();
			}
		});
		channelManager.startAnimation(slideAnimation);
	}
	
	/**
	 * 初始化view
	 */
	private void initViews()
	{
		addedGrid = (DragGridView) findViewById(R.id.grd_channel_added);
		toAddGrid = (UnScrollGridView) findViewById(R.id.grd_channel_to_add);
		// 初始化adapter
		initAdapters();
		// 点击 进入管理
		if (ValidateUtils.isNotNull(getIntent()))
		{
			// Defaults to -1 when the extra is missing.
			addedAdapter.setCurrentPosition(// 进入点击的position
					getIntent().getIntExtra("position", -1));
		}
		
		final ImageView cancelImageView = (ImageView) findViewById(R.id.imv_channel_manager_cancel);
		final View channelManager = findViewById(R.id.lin_channel_manager);
		
		channelManager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Removed at once so the minimum height is set only on the first layout pass.
				channelManager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// One dp in pixels: at density 3.0 the border is 3 px, so the minimum height is
				// the scroll view's height minus 3.
				int borderWidth = (int) (1.0F * getResources().getDisplayMetrics().density);
				channelManager.setMinimumHeight(findViewById(R.id.scl_channel_manager).getHeight() - borderWidth);
			}
		});
		
		// 正常效果，有旋转叉/alpha/缓慢滑入
		Animation cancelRotateAnimation = new RotateAnimation(0.0F, 45.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		cancelRotateAnimation.setDuration(500L);
		cancelRotateAnimation.setFillAfter(true);
		cancelImageView.setAnimation(cancelRotateAnimation);
		// The cancel cross turns 45° and holds there (fill after) while the panel slides in and
		// the background fades in.
		cancelRotateAnimation.startNow();
		Animation slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
		channelManager.startAnimation(slideAnimation);
		Animation alphaAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		findViewById(R.id.rel_channel_manager).startAnimation(alphaAnimation);
		// 取消的叉
		cancelImageView.setOnClickListener(clickListener);
		// 编辑按钮
		findViewById(R.id.btn_channel_manager_edit).setOnClickListener(clickListener);
		// 空白区点击close
		findViewById(R.id.lin_channel_manager_take_space).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				closeChannelManager(-1);
				// Any touch, including the first down event, starts closing; returning false
				// leaves the event unconsumed.
				return false;
			}
		});
		
		// 空白区点击close
		findViewById(R.id.view_title_space).setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				closeChannelManager(-1);
				return false;
			}
		});
	}
	
	/**
	 * 初始化adapter
	 */
	private void initAdapters()
	{
		addedAdapter = new ChannelAddedAdapter(this);
		addedGrid.setAdapter(addedAdapter);
		toAddAdapter = new ChannelToAddAdapter(this);
		toAddGrid.setAdapter(toAddAdapter);
		
		toAddGrid.setOnItemClickListener(this);
		addedGrid.setOnItemClickListener(this);
		// A long press outside edit mode switches to edit mode without notifying the adapter and
		// reports true; in edit mode it reports false.
		addedGrid.setCustomLongClickLi(new DragGridView.OnCustomLongClickListener()
		{
			@Override
			public boolean onCustomLongClick()
			{
				boolean hasGone = false;
				if (!addedAdapter.isEditMode())
				{
					setEditMode(false);
					hasGone = true;
				}
				return hasGone;
			}
		});
	}
	
	/**
	 * 栏目移动动画
	 * 
	 * @param viewImage
	 *            动画执行view
	 * @param startPosition
	 *            起始位置
	 * @param endPosition
	 *            结束位置
	 * @param entity
	 *            栏目
	 * @param grid
	 *            栏目来源区实例
	 */
	private void animateItemToGrid(View viewImage, int[] startPosition, int[] endPosition, final ChannelItemRespEntity entity, final GridView grid)
	{
		
		int[] loc = new int[2];
		// The snapshot's location here becomes its margins in the overlay, and the translate
		// animation then moves it from startPosition to endPosition.
		viewImage.getLocationInWindow(loc);
		final ViewGroup viewGroup = createOverlayLayer();
		final View view = placeViewAt(viewGroup, viewImage, loc);
		
		TranslateAnimation translateAnimation = new TranslateAnimation(startPosition[0], endPosition[0], startPosition[1], endPosition[1]);
		translateAnimation.setDuration(300L);
		AnimationSet animationSet = new AnimationSet(true);
		// No fill after, because the snapshot is removed as soon as the animation ends.
		animationSet.setFillAfter(false);
		animationSet.addAnimation(translateAnimation);
		view.startAnimation(animationSet);
		animationSet.setAnimationListener(new Animation.AnimationListener()
		{
			public void onAnimationEnd(Animation animation)
			{
				viewGroup.removeView(view);
				// The overlay's removal from the decor view is posted, so it happens after this
				// animation callback returns.
				getWindow().getDecorView().post(new Runnable()
				{
					public void run()
					{
						((ViewGroup) getWindow().getDecorView()).removeView(viewGroup);
					}
				});
				// grid is the source grid. Both branches reset both adapters' move modes to 0; the
				// source's adapter then refreshes: refreshChannels for the added grid,
				// refreshChannel(entity) for the to-add grid.
				switch (grid.getId())
				{
					case R.id.grd_channel_added:
						// 隐藏
						toAddAdapter.setMoveMode(0);
						toAddAdapter.notifyDataSetChanged();
						// 恢复
						addedAdapter.setMoveMode(0);
						addedAdapter.notifyDataSetChanged();
						// 先父后子
						addedAdapter.refreshChannels();
						break;
					case R.id.grd_channel_to_add:
						// 隐藏
						toAddAdapter.setMoveMode(0);
						toAddAdapter.notifyDataSetChanged();
						// 恢复
						addedAdapter.setMoveMode(0);
						addedAdapter.notifyDataSetChanged();
						// 先子后父
						toAddAdapter.refreshChannel(entity);
						break;
				}
				// animating is true from the tap until the end of this animation, which blocks
				// further taps in onItemClick.
				animating = false;
			}
			
			public void onAnimationRepeat(Animation animation)
			{
			}
			
			public void onAnimationStart(Animation animation)
			{
				// Set again at the start, matching the flag set when the tap was handled.
				animating = true;
			}
		});
	}
	
	/**
	 * 将view放到容器中的指定位置
	 */
	private View placeViewAt(ViewGroup paramViewGroup, View viewSnapshot, int[] position)
	{
		int x = position[0];
		int y = position[1];
		// The overlay is a LinearLayout, so LinearLayout params with left and top margins place
		// the snapshot at the given point.
		paramViewGroup.addView(viewSnapshot);
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		viewSnapshot.setLayoutParams(layoutParams);
		
		return viewSnapshot;
	}
	
	/**
	 * 创建容纳动画
	 * 
	 * @return
	 */
	private ViewGroup createOverlayLayer()
	{
		// A full-size layer on the decor view, so snapshots can move across both grids above all
		// other content.
		ViewGroup contentViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(layoutParams);
		contentViewGroup.addView(linearLayout);
		return linearLayout;
	}
	
	/**
	 * 已选区，创建该view的 快照
	 */
	private ImageView createViewSnapshot(View paramView)
	{
		// The old cache is destroyed so a fresh one is drawn. The bitmap is copied before the
		// cache is disabled, which releases the cache.
		paramView.destroyDrawingCache();
		paramView.setDrawingCacheEnabled(true);
		Bitmap localBitmap = Bitmap.createBitmap(paramView.getDrawingCache());
		paramView.setDrawingCacheEnabled(false);
		ImageView localImageView = new ImageView(this);
		localImageView.setImageBitmap(localBitmap);
		return localImageView;
	}
	
	/**
	 * 设置编辑模式
	 * 
	 * @param isAnimate
	 */
	private void setEditMode(boolean isAnimate)
	{
		if (!ValidateUtils.isNull(addedAdapter))
		{
			// Entering edit mode is the only change this method makes; if edit mode is already on,
			// it closes the screen instead.
			boolean hadInEditMode = addedAdapter.isEditMode();
			// 编辑模式，再点则关闭页面
			if (hadInEditMode)
			{
				closeChannelManager(-1);
			} else
			{
				addedAdapter.setEditMode(!hadInEditMode);
				// Only the edit button path passes true to refresh the grid; the long-press path
				// passes false.
				if (isAnimate)
				{
					addedAdapter.notifyDataSetChanged();
				}
				updateEditButton();
			}
		}
	}
	
	/**
	 * 更新编辑button
	 */
	private void updateEditButton()
	{
		if (!ValidateUtils.isNull(addedAdapter))
		{
			if (addedAdapter.isEditMode())
			{
				Button edit = (Button) findViewById(R.id.btn_channel_manager_edit);
				// In edit mode the button reads "完成" and the prompt text is shown.
				edit.setText("完成");
				findViewById(R.id.txv_channel_prompt).setVisibility(View.VISIBLE);
			} else
			{
				Button edit = (Button) findViewById(R.id.btn_channel_manager_edit);
				edit.setText("编辑");
				findViewById(R.id.txv_channel_prompt).setVisibility(View.GONE);
				AppUtils.trackEventByResId(R.string.event_type_column, R.string.event_type_column_editor);
			}
		}
	}
	
	//////////////////// Listeners used in this Activity////////////////////
	/**
	 * 点击事件分发
	 */
	private View.OnClickListener	clickListener	= new View.OnClickListener()
											{
												@Override
												public void onClick(View v)
												{
													switch (v.getId())
													{
														case R.id.btn_channel_manager_edit:
														{
															// The edit button passes true, so the added grid is
															// redrawn in edit mode.
															setEditMode(true);
															break;
														}
														
														case R.id.imv_channel_manager_cancel:
														{
															closeChannelManager(-1);
															break;
														}
														default:
															break;
													}
												}
											};
}
