package com.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain stand-in for the JieCao video player (a video player engine, not rebuilt): a frame that
 * shows the thumbnail (ag), the title and the duration (aj) it is given; play(url) only keeps the
 * URL as the one playing (one player at a time). p() = release the playing player.
 */
public class g extends FrameLayout {

    public final ImageView ag;
    public final TextView aj;
    private final TextView title;
    private boolean showTitle = true;
    private static g playing;
    /** The URL this player plays, null while it is stopped. */
    public String playingUrl;

    public g(Context context, AttributeSet attrs) {
        super(context, attrs);
        ag = new ImageView(context);
        ag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ag.setBackgroundColor(Color.BLACK);
        ag.setClickable(true);
        addView(ag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setShadowLayer(2, 1, 1, Color.BLACK);
        title.setMaxLines(2);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        aj = new TextView(context);
        aj.setTextColor(Color.WHITE);
        aj.setShadowLayer(2, 1, 1, Color.BLACK);
        addView(aj, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        aj.setPadding(padding, padding, padding, padding);
    }

    public static void p() {
        if (playing != null) {
            playing.playingUrl = null;
            playing = null;
        }
    }

    protected void play(String url) {
        p();
        playingUrl = url;
        playing = this;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        title.setVisibility(showTitle ? VISIBLE : GONE);
    }

    protected void setTitle(String text) {
        title.setText(text);
        title.setVisibility(showTitle ? VISIBLE : GONE);
    }
}
