/*
 * Lists hot-ranked articles with a numbered index and a title. The first three rows get a red
 * index. Later rows get a gray index whose shade depends on night mode.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleItemContaierRespEntity;
import com.bradavia.android.weixin.log.AppLogger;
import com.bradavia.android.weixin.util.ThemeHelper;

/**
 * Description:热门榜单Adapter<br/>
 */

public class HotRankAdapter extends BaseListAdapter<ArticleItemContaierRespEntity>
{

    public HotRankAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on each call and convertView is ignored, so no index color carries
        // over from an earlier row.
        View view=LayoutInflater.from(this.getContext()).inflate(R.layout.item_find_hot_rank_article, null);
        
        try
        {
            TextView textHotRankIndex=(TextView) view.findViewById(R.id.txv_hot_rank_article_index);
            TextView textHotRankTitle=(TextView) view.findViewById(R.id.txv_hot_rank_article_title);
            
            ArticleItemContaierRespEntity item=this.getItem(position);
            // Positions 0 to 2 are the top three. Position 3 and beyond use the theme-dependent
            // color.
            if(position>=3)
            {
                if(ThemeHelper.isNightMode())
                {
                    textHotRankIndex.setTextColor(this.getContext().getResources().getColor(R.color.text_gray_dark));
                }else{
                    textHotRankIndex.setTextColor(this.getContext().getResources().getColor(R.color.text_black_gray));
                } 
            }else
            {
                textHotRankIndex.setTextColor(this.getContext().getResources().getColor(R.color.text_red));
            }
            
            // Display numbers start at 1, so position 0 shows "1.".
            textHotRankIndex.setText((position+1)+".");
            // A row without article info throws here. The catch logs it and leaves the title
            // unset.
            textHotRankTitle.setText(item.getArticleinfo().getTitle()); 
        } catch (Exception e)
        {
            AppLogger.logError(e.toString());
        }
        
        return view;
    }

}
