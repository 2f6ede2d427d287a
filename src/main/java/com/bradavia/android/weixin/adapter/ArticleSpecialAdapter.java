/*
 * Renders topic cards for a two-column grid. Each cell shows a topic's small image with its
 * subtitle, or with its title when the subtitle is empty, and the text is colored for the day or
 * night theme. The constructor fixes a cell width from the screen width once. getView sizes every
 * cell to that width and to 60% of it in height, reading rows through BaseListAdapter's list.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialItemRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.ListArticleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

/**
 * Description:文章专题Adapter<br/>
 */

public class ArticleSpecialAdapter extends BaseListAdapter<ArticleSpecialItemRespEntity>{
    
    private int itemWidth=0;
    
    public ArticleSpecialAdapter(Context context)
    {
        super(context);
        
        // Two columns share the screen width minus 36dp of spacing. For example, 1080px at density
        // 3 gives (1080 - 108) / 2 = 486px, so each cell is 486 by 291 px.
        itemWidth=(context.getResources().getDisplayMetrics().widthPixels-(int)(36*context.getResources().getDisplayMetrics().density))/2;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new cell is inflated on every call.
		View view=LayoutInflater.from(this.getContext()).inflate(R.layout.item_find_article_special, null);
		try{
			ListArticleImageView imageTitle=(ListArticleImageView) view.findViewById(R.id.imv_find_article_special_title);
			TextView textTitle=(TextView) view.findViewById(R.id.txv_find_article_special_title);
			ArticleSpecialItemRespEntity msgItem=this.getItem(position);
	        
	        textTitle.setText(ValidateUtils.isEmpty((Object) msgItem.getSubtitle())
                ? msgItem.getTitle()
                : msgItem.getSubtitle());
	        
	        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, (int)(itemWidth*0.6f)));
			
			String imgPath=msgItem.getSmallpic();
			// Unlike the other image adapters, this one does not check ImageLoadConfig. An empty
			// path just leaves the image unset.
			if(ValidateUtils.isNotEmpty((Object) imgPath))
			{
			    Picasso.with(this.getContext())
		            .load(imgPath).into(imageTitle);
			}
			
			if(ThemeHelper.isNightMode())
			{
			     textTitle.setTextColor(this.getContext().getResources().getColor(R.color.text_title_bar_night));
			}else {
			    textTitle.setTextColor(this.getContext().getResources().getColor(android.R.color.white));
			}
			
		}catch(Exception e){
	        // Any failure while binding, such as a null item, is logged, and the partly filled
	        // view is still returned.
	        AppLogger.logError(e.toString());
		}
		return view;
	}

}
