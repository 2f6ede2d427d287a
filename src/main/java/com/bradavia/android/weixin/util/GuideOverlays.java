/*
 * Builds full-screen guide overlays by adding views straight to the activity's decor view and
 * removing them again on a tap. Most anchor-based guides wait for one global layout pass of the
 * anchor, so that its size and window position are known. They then paint a decor-sized
 * translucent bitmap with a see-through hole over the anchor (circle, rounded rectangle, pill or
 * plain rectangle) and place an indicator image beside it. They dismiss on touch-up or cancel
 * through isDismissEvent, some of them then calling the caller's listener with the anchor. The
 * only shared state is overlayShowing, which only the joke-channel guide uses, and all of this
 * touches views, so calls belong on the UI thread.
 */
package com.bradavia.android.weixin.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.widget.ClickGuideView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tandy.android.fw2.utils.PreferenceHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

public class GuideOverlays {
	/**
	 * Set by showJokeChannelAddGuide before it builds its overlay; while it is true that method
	 * returns without adding another, and no other method reads it.
	 */
	private static boolean overlayShowing = false;

	/**笑话频道添加引导*/
	public static void showJokeChannelAddGuide(final Activity act, View view, final OnClickListener onClickListener) {
		if (ValidateUtils.isEmpty(act) || overlayShowing) { return; }
		
		// The flag is raised before any view exists, so a repeat call made while this overlay is
		// being built or shown is ignored.
		overlayShowing = true;
		// The decor view is the window's root, so a child added to it covers the activity's whole
		// content.
		final ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
		final LinearLayout overlay = new LinearLayout(act);
		overlay.setClickable(true);
		// MATCH_PARENT both ways makes the overlay fill the decor view, and setClickable(true)
		// above makes it consume taps so nothing beneath reacts while it is up.
		overlay.setLayoutParams(new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		overlay.setGravity(Gravity.CENTER);
		overlay.setOrientation(LinearLayout.VERTICAL);
		// Black at alpha cc (about 80% opaque) dims the screen behind the centred column of
		// images.
		overlay.setBackgroundColor(Color.parseColor("#cc000000"));

		// Indicator1
		ImageView indicator1 = new ImageView(act);
		indicator1.setImageResource(R.drawable.ic_joke_channel_add_indicator_1);
		indicator1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		overlay.addView(indicator1);

		// Indicator2
		ImageView indicator2 = new ImageView(act);
		indicator2.setImageResource(R.drawable.ic_joke_channel_add_indicator_2);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 16dp in pixels, truncated to int: at density 2.0 this gives 32px of space above the
		// second indicator.
		lp.topMargin = (int) (16 * act.getResources().getDisplayMetrics().density);
		indicator2.setLayoutParams(lp);
		overlay.addView(indicator2);

		ImageView ivBrowser = new ImageView(act);
		ivBrowser.setImageResource(R.drawable.ic_joke_channel_add_browser);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT);
		lp2.topMargin = (int) (16 * act.getResources().getDisplayMetrics().density);
		ivBrowser.setLayoutParams(lp2);
		overlay.addView(ivBrowser);

		// Only the browser image dismisses this overlay; the overlay is removed before the
		// caller's listener runs, and that listener receives the tapped image view.
		ivBrowser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				decorView.removeView(overlay);
				if (ValidateUtils.isNotEmpty(onClickListener)) {
					onClickListener.onClick(v);
				}
			}
		});
		// Added last, after every child and the click handler are in place, so the overlay appears
		// complete.
		decorView.addView(overlay);
	}
	
	/**
	 * Shows an undimmed overlay whose full-size ClickGuideView is handed indicatorView, plus an
	 * animated hint placed relative to indicatorView; indicatorView should already be laid out,
	 * because its window position and size are read at once.
	 */
	public static void showClickGuide(final Activity act, final View indicatorView, final OnClickListener onClickListener) {
		if (ValidateUtils.isEmpty(act) || ValidateUtils.isEmpty(indicatorView)) { return; }
		final ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
		final RelativeLayout overlay = new RelativeLayout(act);
		// The RelativeLayout itself takes no clicks; the full-size ClickGuideView child receives
		// them and runs the handle set below.
		overlay.setClickable(false);
		overlay.setLayoutParams(new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		//Click Area
		ClickGuideView clicker = new ClickGuideView(act);
		clicker.setClickable(true);
		clicker.setClickHandle(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked view is disabled, then the overlay removed, then the caller's
				// listener called with it; any exception along the way is logged instead of
				// escaping into click dispatch.
				try {
					v.setEnabled(false);
					decorView.removeView(overlay);
					if (ValidateUtils.isNotEmpty(onClickListener)) {
						onClickListener.onClick(v);
					}
				} catch (Exception ex) {
					AppLogger.logError(ex.toString());
				}
			}
		});
		clicker.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		clicker.setIndicatorView(indicatorView);
		overlay.addView(clicker);
		
		//Indicator
		final ImageView indicator = new ImageView(act);
		indicator.setImageResource(R.drawable.ic_joke_channel_add_click);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int[] previewImageLocation = new int[2];
		indicatorView.getLocationInWindow(previewImageLocation);
		// The hint sits a quarter of the target's width in from its left and a third of its height
		// below its top edge: an 80x60 target at window (100,200) gives leftMargin 120 and
		// topMargin 280, window coordinates used as margins inside an overlay filling the decor
		// view.
		lp.leftMargin = previewImageLocation[0] + indicatorView.getWidth() / 4;
		lp.topMargin = previewImageLocation[1] + indicatorView.getHeight() * 4 /3;
		indicator.setLayoutParams(lp);
		indicator.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Removed on the first callback so the animation starts once, after the hint has
				// been laid out.
				indicator.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Fades from opaque to invisible while sliding up 20px to its resting place over
				// 800ms; onAnimationEnd then restores full alpha so the hint stays visible after
				// the single run.
				ObjectAnimator alpha = ObjectAnimator.ofFloat(indicator, "alpha", 1.0f, 0.0f);
				ObjectAnimator translateY = ObjectAnimator.ofFloat(indicator, "translationY", 20.0f, 0.0f);
				AnimatorSet set = new AnimatorSet();
				set.playTogether(alpha, translateY);
				set.setInterpolator(new AccelerateDecelerateInterpolator());
				set.addListener(new AnimatorListener() {		
					@Override
					public void onAnimationStart(Animator arg0) {}
					
					@Override
					public void onAnimationRepeat(Animator animation) {
					}
					
					@Override
					public void onAnimationEnd(Animator arg0) {
						ViewHelper.setAlpha(indicator, 1.0f);
					}
					
					@Override
					public void onAnimationCancel(Animator arg0) {
						
					}
				});
				set.setDuration(800).start();
			}
		});
		overlay.addView(indicator);
		decorView.addView(overlay);
	}
	
	/**发布文章引导*/
	public static void showBottomTipOverlay(final Activity activity, final View anchorView,
			final OnClickListener clickListener) {
		if (ValidateUtils.isEmpty(activity) || ValidateUtils.isEmpty(anchorView)) { return; }
		// Nothing is built until the anchor's next global layout pass, so the anchor's size and
		// window position and the decor view's size are known when the mask is made; the listener
		// removes itself first so the overlay is built once.
		anchorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older
						// releases only have removeGlobalOnLayoutListener.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
						
						final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
						final LinearLayout overlayLayout = new LinearLayout(activity);
						// Bottom, horizontally centred gravity plus a bottomMargin of the anchor's
						// height plus 4dp lifts the tip above an anchor sitting at the bottom:
						// height 120px at density 2.0 gives 128px.
						overlayLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
						overlayLayout.setOrientation(LinearLayout.VERTICAL);
						overlayLayout.setClickable(true);
						// The mask is sized to the decor view, whose width and height must be
						// positive since Bitmap.createBitmap rejects zero sizes.
						Drawable mask = createCircleMask(anchorView, decorView.getWidth(), decorView.getHeight());
						// setBackgroundDrawable is used because setBackground only exists from API
						// 16.
						overlayLayout.setBackgroundDrawable(mask);
						overlayLayout.setLayoutParams(new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						// The overlay goes on screen first; the indicator then joins it as a
						// child.
						decorView.addView(overlayLayout);
						
						ImageView indicatorView = new ImageView(activity);
						indicatorView.setImageResource(R.drawable.ic_publish_article_model_indicator);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						int[] previewImageLocation = new int[2];
						anchorView.getLocationInWindow(previewImageLocation);
						lp.bottomMargin = anchorView.getHeight() + (int)(4 * anchorView.getResources().getDisplayMetrics().density);
						overlayLayout.addView(indicatorView, lp);					
						
						// Being clickable, the overlay consumes the gesture itself, so views
						// below, the anchor included, never get it; on up or cancel the overlay is
						// removed and the caller's listener receives the anchor in place of the
						// tap, while returning false keeps the overlay's normal touch handling
						// running.
						overlayLayout.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {							
								try {
									if (isDismissEvent(anchorView, event)) {
										decorView.removeView(overlayLayout);
										if (ValidateUtils.isNotEmpty(clickListener)) {
											clickListener.onClick(anchorView);
										}
									}
								} catch (Exception ex) {
									AppLogger.logError(ex.toString());
								}
								return false;
							}
						});
					}
				});
	}

	/* 创建圆镜 */
	private static Drawable createCircleMask(View anchorView, int maskWidth, int maskHeight) {
		// Returns a decor-sized bitmap drawable with a transparent circle over the anchor's
		// centre, or null for an empty anchor.
		if (ValidateUtils.isEmpty(anchorView)) { return null; }
		Bitmap tmp = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_4444);
		Canvas c = new Canvas(tmp);
		// Fills the whole bitmap with the translucent mask colour; the DST_OUT paint then clears
		// destination alpha wherever it draws, punching the see-through hole.
		c.drawColor(anchorView.getResources().getColor(R.color.transparent_share_half));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		int[] keyImageLocation = new int[2];
		// Window coordinates serve as bitmap coordinates because the bitmap spans the decor view,
		// whose origin is the window's.
		anchorView.getLocationInWindow(keyImageLocation);

		int keyImageWidth = anchorView.getWidth();
		int keyImageHeight = anchorView.getHeight();
		// Integer division before the float conversion: a 75px-wide anchor at x=100 gives a centre
		// x of 137.
		float cX = keyImageLocation[0] + keyImageWidth / 2;
		float cY = keyImageLocation[1] + keyImageHeight / 2;
		Bitmap cirecle = BitmapFactory.decodeResource(anchorView.getResources(), R.drawable.ic_main_recommend);
		// The radius comes from the decoded ic_main_recommend drawable, not from the anchor: a
		// 96x80 decode gives r = min(48, 40) = 40; the bitmap is recycled once the circle is
		// drawn.
		int r = Math.min(cirecle.getWidth() / 2, cirecle.getHeight() / 2);
		c.drawCircle(cX, cY, r, paint);
		cirecle.recycle();
		return new BitmapDrawable(anchorView.getResources(), tmp);

	}

	/**
	 * Highlights anchorView with a rounded-rectangle hole and an indicator under its right edge;
	 * it takes no listener and only removes itself on touch-up or cancel.
	 */
	public static void showArticleButtonGuide(final Activity activity,final View anchorView) {
		if (ValidateUtils.isEmpty(activity) || ValidateUtils.isEmpty(anchorView)) { return; }
		
		//Show overlay After measurement
		if(anchorView.getWidth() == 0){
			// A width of 0 is taken to mean the anchor is not measured yet, so the overlay waits
			// for the next layout pass; otherwise the else branch runs the same steps at once.
			anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}	
					
					final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
					final LinearLayout overlayLayout = new LinearLayout(activity);
					overlayLayout.setOrientation(LinearLayout.VERTICAL);
					overlayLayout.setClickable(true);
					Drawable mask = createRoundRectMask(anchorView, decorView.getWidth(), decorView.getHeight());
					overlayLayout.setBackgroundDrawable(mask);
					overlayLayout.setLayoutParams(new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					decorView.addView(overlayLayout);
					
					ImageView indicatorView = new ImageView(activity);
					indicatorView.setImageResource(R.drawable.ic_publish_article_btn_indicator);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					int[] keyImageLocation = new int[2];
					anchorView.getLocationInWindow(keyImageLocation);
					Bitmap bitmap = BitmapFactory.decodeResource(anchorView.getResources(), R.drawable.ic_publish_article_btn_indicator);
					// Right-aligns the indicator with the anchor: anchor x plus anchor width minus
					// indicator bitmap width, so an anchor at x=600 that is 100px wide, with a
					// 300px bitmap, gives 400; topMargin places it 4dp under the anchor's bottom
					// edge.
					lp.leftMargin = keyImageLocation[0] + anchorView.getWidth() - bitmap.getWidth();
					lp.topMargin = keyImageLocation[1] + anchorView.getHeight() + (int)(4 * anchorView.getResources().getDisplayMetrics().density);
					overlayLayout.addView(indicatorView, lp);
					
									
					overlayLayout.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								if (isDismissEvent(anchorView, event)) {
									decorView.removeView(overlayLayout);
								}
							} catch (Exception ex) {
								AppLogger.logError(ex.toString());
							}
							return false;
						}
					});
				}
			});
		}
		else{
			// Same construction as the layout-pass branch, for an anchor that already has a size.
			final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			final LinearLayout overlayLayout = new LinearLayout(activity);
			overlayLayout.setOrientation(LinearLayout.VERTICAL);
			overlayLayout.setClickable(true);
			Drawable mask = createRoundRectMask(anchorView, decorView.getWidth(), decorView.getHeight());
			overlayLayout.setBackgroundDrawable(mask);
			overlayLayout.setLayoutParams(new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			decorView.addView(overlayLayout);
			
			ImageView indicatorView = new ImageView(activity);
			indicatorView.setImageResource(R.drawable.ic_publish_article_btn_indicator);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			int[] keyImageLocation = new int[2];
			anchorView.getLocationInWindow(keyImageLocation);
			Bitmap bitmap = BitmapFactory.decodeResource(anchorView.getResources(), R.drawable.ic_publish_article_btn_indicator);
			lp.leftMargin = keyImageLocation[0] + anchorView.getWidth() - bitmap.getWidth();
			lp.topMargin = keyImageLocation[1] + anchorView.getHeight() + (int)(4 * anchorView.getResources().getDisplayMetrics().density);
			overlayLayout.addView(indicatorView, lp);				
			
			
			overlayLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						if (isDismissEvent(anchorView, event)) {
							decorView.removeView(overlayLayout);
						}
					} catch (Exception ex) {
						AppLogger.logError(ex.toString());
					}
					return false;
				}
			});
		}	
		
		
		

	}
	/*
	 * 创建圆角矩形镜
	 */
	private static Drawable createRoundRectMask(View anchorView, int maskWidth,
			int maskHeight) {
		// Same translucent mask and DST_OUT hole as createCircleMask, but the hole follows the
		// anchor's own bounds.
		if (ValidateUtils.isEmpty(anchorView)) {
			return null;
		}
		Bitmap tmp = Bitmap.createBitmap(maskWidth, maskHeight,
				Bitmap.Config.ARGB_4444);
		Canvas c = new Canvas(tmp);
		c.drawColor(anchorView.getResources().getColor(
				R.color.transparent_share_half));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		int[] keyImageLocation = new int[2];
		anchorView.getLocationInWindow(keyImageLocation);

		int keyImageWidth = anchorView.getWidth();
		int keyImageHeight = anchorView.getHeight();
		RectF rect = new RectF();
		rect.left = keyImageLocation[0];
		rect.top = keyImageLocation[1];
		rect.right = keyImageLocation[0] + keyImageWidth;
		rect.bottom = keyImageLocation[1] + keyImageHeight;
		// Corner radii are a fifth of the anchor's height, by integer division: a 50px-tall anchor
		// gets 10px corners.
		c.drawRoundRect(rect, keyImageHeight / 5, keyImageHeight / 5, paint);

		return new BitmapDrawable(anchorView.getResources(), tmp);

	}
	/**用户登录按钮引导*/
	public static void showUserLoginGuide(final Activity activity,final View anchorView,final OnClickListener clickListener) {
		if (ValidateUtils.isEmpty(activity) || ValidateUtils.isEmpty(anchorView)) { return; }
		
		// Waits for one layout pass as the bottom tip does; the hint is centred horizontally, and
		// its topMargin sets it 4dp below the anchor's bottom edge in window coordinates.
		anchorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					
					@Override
					public void onGlobalLayout() {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
						
						final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
						final LinearLayout overlayLayout = new LinearLayout(activity);
						overlayLayout.setGravity(Gravity.CENTER_HORIZONTAL);
						overlayLayout.setOrientation(LinearLayout.VERTICAL);
						overlayLayout.setClickable(true);
						Drawable mask = createPillMask(anchorView, decorView.getWidth(), decorView.getHeight());
						overlayLayout.setBackgroundDrawable(mask);
						overlayLayout.setLayoutParams(new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
						decorView.addView(overlayLayout);
						
						ImageView indicatorView = new ImageView(activity);
						indicatorView.setImageResource(R.drawable.ic_user_login_btn_indicator);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						int[] keyImageLocation = new int[2];
						anchorView.getLocationInWindow(keyImageLocation);
						Bitmap bitmap = BitmapFactory.decodeResource(anchorView.getResources(), R.drawable.ic_user_login_btn_indicator);
						lp.topMargin = keyImageLocation[1] + anchorView.getHeight() + (int)(4 * anchorView.getResources().getDisplayMetrics().density);
						overlayLayout.addView(indicatorView, lp);					
						
						overlayLayout.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								try {
									// Dismissal matches the bottom tip: removal on up or cancel,
									// then the caller's listener receives the anchor.
									if (isDismissEvent(anchorView, event)) {
										decorView.removeView(overlayLayout);
										if (ValidateUtils.isNotEmpty(clickListener)) {
											clickListener.onClick(anchorView);
										}
									}
								} catch (Exception ex) {
									AppLogger.logError(ex.toString());
								}
								return false;
							}
						});
					}
				});
	}
	/**
	  * 创建药丸型 Mask object.
	  */
	private static Drawable createPillMask(View anchorView, int maskWidth,	int maskHeight) {
		if (ValidateUtils.isEmpty(anchorView)) {
			return null;
		}
		Bitmap tmp = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_4444);
		Canvas c = new Canvas(tmp);
		c.drawColor(anchorView.getResources().getColor(R.color.transparent_share_half));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		
		//RoundRect
		int[] keyImageLocation = new int[2];
		anchorView.getLocationInWindow(keyImageLocation);
		int keyImageWidth = anchorView.getWidth();
		int keyImageHeight = anchorView.getHeight();
		RectF rect = new RectF();
		rect.left = keyImageLocation[0];
		rect.top = keyImageLocation[1];
		rect.right = keyImageLocation[0] + keyImageWidth;
		rect.bottom = keyImageLocation[1] + keyImageHeight;
		// Radii are half the anchor's height, so both ends are fully round: a 48px-tall anchor
		// gets 24px radii, a pill whenever it is wider than tall.
		c.drawRoundRect(rect, keyImageHeight / 2, keyImageHeight / 2, paint);
		return new BitmapDrawable(anchorView.getResources(), tmp);
	}
	/**用户积分引导*/
	public static void showIntegrationGuide(final Activity activity,final View anchorView,final OnClickListener clickListener) {
		if (ValidateUtils.isEmpty(activity) || ValidateUtils.isEmpty(anchorView)) { return; }
				
				// Right gravity with a 12dp rightMargin keeps the hint near the right edge, and
				// its topMargin sets it 4dp below the anchor.
				anchorView.getViewTreeObserver().addOnGlobalLayoutListener(
						new OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
									anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								} else {
									anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								}
								
								final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
								final LinearLayout overlayLayout = new LinearLayout(activity);
								overlayLayout.setGravity(Gravity.RIGHT);
								overlayLayout.setOrientation(LinearLayout.VERTICAL);
								overlayLayout.setClickable(true);
								Drawable mask = createRectMask(anchorView, decorView.getWidth(), decorView.getHeight());
								overlayLayout.setBackgroundDrawable(mask);
								overlayLayout.setLayoutParams(new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
								decorView.addView(overlayLayout);
								
								ImageView indicatorView = new ImageView(activity);
								indicatorView.setImageResource(R.drawable.ic_user_integration_indicator);
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								int[] keyImageLocation = new int[2];
								anchorView.getLocationInWindow(keyImageLocation);
								lp.topMargin = keyImageLocation[1] + anchorView.getHeight() + (int)(4 * anchorView.getResources().getDisplayMetrics().density);
								lp.rightMargin = (int) (12 * anchorView.getResources().getDisplayMetrics().density);
								overlayLayout.addView(indicatorView, lp);					
								
								overlayLayout.setOnTouchListener(new View.OnTouchListener() {
									@Override
									public boolean onTouch(View v, MotionEvent event) {							
										try {
											if (isDismissEvent(anchorView, event)) {
												decorView.removeView(overlayLayout);
												if (ValidateUtils.isNotEmpty(clickListener)) {
													clickListener.onClick(anchorView);
												}
											}
										} catch (Exception ex) {
											AppLogger.logError(ex.toString());
										}
										return false;
									}
								});
							}
						});			
	}


	/**
	 * 创建矩形镜 Mask object.
	 */
	private static Drawable createRectMask(View anchorView, int maskWidth, int maskHeight) {
		if (ValidateUtils.isEmpty(anchorView)) {
			return null;
		}
		Bitmap tmp = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_4444);
		Canvas c = new Canvas(tmp);
		c.drawColor(anchorView.getResources().getColor(R.color.transparent_share_half));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		int[] keyImageLocation = new int[2];
		anchorView.getLocationInWindow(keyImageLocation);

		int keyImageWidth = anchorView.getWidth();
		int keyImageHeight = anchorView.getHeight();
		Rect rect = new Rect();
		rect.left = keyImageLocation[0];
		rect.top = keyImageLocation[1];
		rect.right = keyImageLocation[0] + keyImageWidth;
		rect.bottom = keyImageLocation[1] + keyImageHeight;
		// A plain rectangular hole matching the anchor's integer bounds exactly, with no rounding.
		c.drawRect(rect, paint);

		return new BitmapDrawable(anchorView.getResources(), tmp);
	}

	private static boolean isDismissEvent(View overlayView, MotionEvent event) {
		// True only for ACTION_UP or ACTION_CANCEL, so an overlay goes away when a gesture ends or
		// is taken away, not on the first press.
		return event.getAction() == MotionEvent.ACTION_CANCEL ||
				event.getAction() == MotionEvent.ACTION_UP;
	}
	
	/**文章详情页左右滑动引导层*/
	public static void showArticleDetailFlingGuide(final Activity act) {
		if (ValidateUtils.isEmpty(act)) { return; }
		
		// Shown at once with no layout wait, since its images are placed by RelativeLayout rules,
		// not by anchor coordinates.
		final ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
		final RelativeLayout overlay = new RelativeLayout(act);
		overlay.setLayoutParams(new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		overlay.setClickable(true);
		// The clickable overlay swallows taps elsewhere; only the end indicator dismisses it.
		overlay.setBackgroundColor(act.getResources().getColor(R.color.transparent_share_half));

		// 左边滑动指引
		ImageView leftFlingIndicator = new ImageView(act);
		leftFlingIndicator.setImageResource(R.drawable.ic_article_detail_left_fling_indicator);
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// leftFlingIndicator is aligned to the parent's right edge and rightFlingIndicator to its
		// left, each vertically centred with 10dp of padding on its outer side.
		leftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		leftFlingIndicator.setPadding(0, 0, (int) (10 * act.getResources().getDisplayMetrics().density), 0);
		leftFlingIndicator.setLayoutParams(leftLayoutParams);
		overlay.addView(leftFlingIndicator);
		
		// 右边滑动指引
		ImageView rightFlingIndicator = new ImageView(act);
		rightFlingIndicator.setImageResource(R.drawable.ic_article_detail_right_fling_indicator);
		RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT);
		rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rightFlingIndicator.setPadding((int) (10 * act.getResources().getDisplayMetrics().density), 0, 0, 0);
		rightFlingIndicator.setLayoutParams(rightLayoutParams);
		overlay.addView(rightFlingIndicator);

		// 结束指引
		ImageView endIndicator = new ImageView(act);
		endIndicator.setImageResource(R.drawable.ic_main_page_help_end_indicator);
		RelativeLayout.LayoutParams endLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		endLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		endLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		endIndicator.setLayoutParams(endLayoutParams);
		// 100dp of bottom padding lifts the end image's content above the bottom edge.
		endIndicator.setPadding(0, 0, 0, (int) (100 * act.getResources().getDisplayMetrics().density));
		overlay.addView(endIndicator);
		endIndicator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the overlay and storing false under IS_FIRST_ENTER_ARTICLE_DETAIL
				// happen only through this tap.
				decorView.removeView(overlay);
				PreferenceHelper.getInstance().putBoolean("IS_FIRST_ENTER_ARTICLE_DETAIL", false);
			}
		});
		decorView.addView(overlay);
	}
}
