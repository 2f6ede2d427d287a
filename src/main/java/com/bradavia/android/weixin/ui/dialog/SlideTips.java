/*
 * Shows a short message that slides in over the layout holding a given view, then slides out after
 * a delay. Both entry points build a centred, padded TextView inside a LinearLayout and add it to
 * a new full-size container appended to the view's parent. They then color the tip for night or
 * day mode and start the slide-in animation. A Handler starts the slide-out after 1000 ms for show
 * or 6000 ms for showClickable, and when that animation ends the container is removed from its
 * parent. showClickable also passes taps on the tip to a TipClickListener.
 */
package com.bradavia.android.weixin.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.tandy.android.fw2.utils.ValidateUtils;

/**
 * @Description :Slide-in tip messages shown in the parent of a view
 * @file SlideTips.java
 */
public class SlideTips {

    /**
     * Passed to TextView.setTextSize(float), which reads it as scaled pixels.
     */
    private static final int TEXT_SIZE        = 14;

    /**
     * Milliseconds from starting the slide-in to starting the slide-out for show.
     */
    private static final long SHORT_DELAY     = 1000;
    /**
     * Milliseconds the clickable tip waits before its slide-out, giving the user time to tap it.
     */
    private static final long LONG_DELAY      = 6000;

    /**
     * @Description :显示滑入滑出提示消息
     */
    public static void show(final View view, final String msg) {
        // Returns without adding any view when the view or its context is null or the message is
        // empty.
        if( ValidateUtils.isNull(view) || ValidateUtils.isNull(view.getContext()) || ValidateUtils.isEmpty((Object) msg) ) {
            return;
        }

        final Context context = view.getContext();

        if( ValidateUtils.isNull(context) ) {
            return;
        }

        final TextView tipTxv = new TextView(context);
        tipTxv.setText(msg);
        tipTxv.setTextSize(TEXT_SIZE);
        tipTxv.setGravity(Gravity.CENTER);

        MarginLayoutParams clpLinear = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        MarginLayoutParams clpText = new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        clpLinear.setMargins(0, 0, 0, 0);

        LinearLayout linear = new LinearLayout(context);
        linear.setLayoutParams(clpLinear);
        tipTxv.setLayoutParams(clpText);
        linear.setGravity(Gravity.CENTER);
        linear.addView(tipTxv);

        // Converts 8 dp to pixels; for example, at density 2.0 this gives 16 px above and below
        // the text, and at 1.5 it gives 12 px.
        int dPadding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tipTxv.setPadding(0, dPadding, 0, dPadding);
        tipTxv.setBackgroundResource(R.drawable.bg_article_list_item_night_normal);
        tipTxv.setTextColor(context.getResources().getColor(R.color.text_title_bar_night));

        // Adds a new container to the view's parent on every call, so two quick calls stack two
        // independent tips.
        final ViewGroup container = createContainer(view, context);
        container.addView(linear);

        // The fixed colors chosen here by ThemeHelper.isNightMode replace the drawable background
        // and resource text color set above.
        if( ThemeHelper.isNightMode() ) {
            tipTxv.setBackgroundColor(Color.parseColor("#97a5b2"));
            tipTxv.setTextColor(Color.parseColor("#49719c"));
        } else {
            tipTxv.setBackgroundColor(Color.parseColor("#d8edff"));
            tipTxv.setTextColor(Color.parseColor("#428bd5"));
        }

        Animation slideInAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        tipTxv.startAnimation(slideInAnim);

        // new Handler() binds to the calling thread's Looper, so show must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if( ValidateUtils.isNull(context) ) {
                    return;
                }

                Animation slideOutAnim = AnimationUtils.loadAnimation(context,R.anim.slide_out_to_top);
                // fillAfter keeps the slid-out position after the animation ends, so the tip does
                // not reappear before its container is removed.
                slideOutAnim.setFillAfter(true);
                slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat (Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removes the whole container, including the LinearLayout and the tip
                        // inside it.
                        removeContainer(container);
                    }
                });
                tipTxv.startAnimation(slideOutAnim);
            }
        }, SHORT_DELAY);
    }

    /**
     * Single callback for a tap on a tip shown with showClickable.
     */
    public interface TipClickListener {
        public void onClick2();
    }

    /**
     * @Description :Shows a clickable slide tip that stays longer before sliding out
     */
    public static void showClickable(final View view, final String msg, final TipClickListener listener) {
        if( ValidateUtils.isNull(view) || ValidateUtils.isNull(view.getContext()) || ValidateUtils.isEmpty((Object) msg) ) {
            return;
        }

        final Context context = view.getContext();

        if( ValidateUtils.isNull(context) ) {
            return;
        }

        final TextView tipTxv = new TextView(context);
        tipTxv.setText(msg);
        tipTxv.setTextSize(TEXT_SIZE);
        tipTxv.setGravity(Gravity.CENTER);

        MarginLayoutParams clpLinear = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        MarginLayoutParams clpText = new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        clpLinear.setMargins(0, 0, 0, 0);

        LinearLayout linear = new LinearLayout(context);
        linear.setLayoutParams(clpLinear);
        tipTxv.setLayoutParams(clpText);
        linear.setGravity(Gravity.CENTER);
        linear.addView(tipTxv);

        int dPadding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tipTxv.setPadding(0, dPadding, 0, dPadding);
        tipTxv.setBackgroundResource(R.drawable.bg_article_list_item_night_normal);
        tipTxv.setTextColor(context.getResources().getColor(R.color.text_title_bar_night));

        // The tap target is the LinearLayout that wraps the text. A tap does not remove the tip;
        // it stays until the delayed slide-out.
        linear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The tracking event is sent only when a listener exists, and before the listener
                // runs.
                if( ValidateUtils.isNotNull(listener) ) {
                	AppUtils.trackEventByResId(R.string.event_type_home, R.string.event_name_home_rss_update);
                    listener.onClick2();
                }
            }
        });

        final ViewGroup container = createContainer(view, context);
        container.addView(linear);

        if( ThemeHelper.isNightMode() ) {
            tipTxv.setBackgroundColor(Color.parseColor("#97a5b2"));
            tipTxv.setTextColor(Color.parseColor("#49719c"));
        } else {
            tipTxv.setBackgroundColor(Color.parseColor("#d8edff"));
            tipTxv.setTextColor(Color.parseColor("#428bd5"));
        }

        Animation slideInAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        tipTxv.startAnimation(slideInAnim);

        // Same slide-out sequence as show, but started after LONG_DELAY.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if( ValidateUtils.isNull(context) ) {
                    return;
                }

                Animation slideOutAnim = AnimationUtils.loadAnimation(context,R.anim.slide_out_to_top);
                slideOutAnim.setFillAfter(true);
                slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat (Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeContainer(container);
                    }
                });
                tipTxv.startAnimation(slideOutAnim);
            }
        }, LONG_DELAY);
    }

    /**
     * Casts view.getParent() to ViewGroup, so the view must be attached to a ViewGroup parent. The
     * new MATCH_PARENT LinearLayout is appended as that parent's last child and returned so the
     * caller can add the tip and later remove it.
     */
    private static ViewGroup createContainer(final View view, final Context context) {
        ViewGroup rootView = (ViewGroup) view.getParent();

        LinearLayout linear = new LinearLayout(context);
        ViewGroup.LayoutParams clp = new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        linear.setLayoutParams(clp);
        rootView.addView(linear);

        return linear;
    }

    /**
     * Returns silently for a null container or one without a context. Otherwise it expects the
     * container still to have a parent and removes it from that parent.
     */
    private static void removeContainer(final ViewGroup containView) {
        if( ValidateUtils.isNull(containView) || ValidateUtils.isNull(containView.getContext()) ) {
            return;
        }

        ViewGroup rootView = (ViewGroup) containView.getParent();
        rootView.removeView(containView);
    }
}
