/*
 * Binds a list row that shows how long ago a saved time was, as a Chinese hint line, and makes the
 * whole row refresh the main page when tapped. getItemView reuses or inflates the row, fills the
 * text through formatTime, and wires the click to the MainFragment found in the hosting
 * MainActivity's fragment manager.
 */
package com.bradavia.android.weixin.ui.item;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticlePosition;
import com.bradavia.android.weixin.impl.ViewProviderImp;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.ui.act.MainActivity;
import com.bradavia.android.weixin.ui.frg.MainFragment;
import com.tandy.android.fw2.utils.ValidateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ArticlePositionViewProvider implements ViewProviderImp{

	@SuppressWarnings("unused")
	@Override
	public View getItemView(View convertView, LayoutInflater inflater,
			final int position,final Object item) {
		ArticlePositionHolder holder=null;
		// A recycled view is reused only when its tag is this provider's holder; a view inflated
		// from another layout carries another tag or none, so a fresh row is inflated instead.
		if(ValidateUtils.isNotNull(convertView)&&ValidateUtils.isNotNull(convertView.getTag())
				&&(convertView.getTag() instanceof ArticlePositionHolder)){
			holder=(ArticlePositionHolder) convertView.getTag();
		}else {
			convertView=inflater.inflate(R.layout.item_top_article_position, null);
			holder=new ArticlePositionHolder();
			holder.timeText=(TextView) convertView.findViewById(R.id.txv_article_position);
			holder.container=(RelativeLayout) convertView.findViewById(R.id.rel_article_position);
			convertView.setTag(holder);
		}
		try {
			ArticlePosition articlePosition=(ArticlePosition) item;
			final String time=articlePosition.getTime();
			holder.timeText.setText(formatTime(time));
			// The inflater's context must be a MainActivity, and the fragment is looked up by its
			// class-name tag; a cast failure here is caught below, leaving the row's text set but
			// with no click handler.
			Activity activity=(Activity) inflater.getContext();
			FragmentManager fm=((MainActivity) activity).getSupportFragmentManager();
			final MainFragment fragment =(MainFragment) fm.findFragmentByTag(MainFragment.class.getName());
			holder.container.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					fragment.refreshCurrentPage();
				}
			});
		} catch (Exception e) {
			AppLogger.logError(e.toString());
		}
		return convertView;
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		
	}
	
	static class ArticlePositionHolder{
		TextView timeText;
		RelativeLayout container;
		
	}
	
	// Builds the "last read here" hint from the time elapsed since the given timestamp
	@SuppressWarnings("deprecation")
	private String formatTime(String time){
		// Default text, kept when under a minute has passed, when the time lies in the future
		// (every count then comes out zero or negative), or when parsing fails.
		String result="刚刚看到这里,点击刷新";
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			java.util.Date now=sdf.parse(time);
			// The current time is formatted and reparsed so both dates are whole seconds; now
			// holds the parsed argument, not the current time.
			java.util.Date date=sdf.parse(sdf.format(new java.util.Date()));
			long l=(date.getTime()-now.getTime())/1000;
			// Integer division picks the largest whole unit: 90000 seconds gives day 1; 7300
			// seconds gives day 0, then hour 2 from the remainder; 150 seconds gives minute 2.
			int day=(int)Math.ceil(l/(24*3600));
			if(day>0){
				result=new String(day+"天前看到这里,点击刷新");
			}else {
				long n=l%(24*3600);
				int hour=(int)Math.ceil(n/3600);
				if(hour>0){
					result=new String(hour+"小时前看到这里,点击刷新");
				}else {
					long m=n%3600;
					int minute=(int)Math.ceil(m/60);
					if(minute>0){
						result=new String(minute+"分钟前看到这里,点击刷新");
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void setCallBack(Fragment fragment) {
	}

}
