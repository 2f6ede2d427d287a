/*
 * Feeds a home-screen RecyclerView with topic rows followed by one footer row that opens the full
 * topic list. getItemCount adds the footer only when there are topics, and getItemViewType marks
 * the last position as the footer. onCreateViewHolder builds a TopicViewHolder for each type.
 * bindViewHolder fills topic rows with text, an image and a click that opens the topic's detail,
 * or wires the footer's click. setTopics copies new data into the backing list and triggers a full
 * refresh.
 */
package com.bradavia.android.weixin.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.entity.resp.ArticleSpecialItemRespEntity;
import com.bradavia.android.weixin.helper.AppUtils;
import com.bradavia.android.weixin.ui.frg.ArticleSpeicalListFragment;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:首页专题adapter<br/>
 */

public class TopicAdapter extends RecyclerView.Adapter
{	
    /**
     * View type codes returned by getItemViewType and passed back to onCreateViewHolder.
     * TopicViewHolder also uses them to decide which child views to look up.
     */
    private static final int VIEW_TYPE_FOOTER=3;

    private static final int VIEW_TYPE_TOPIC = 2;

    private static final int VIEW_TYPE_TOPIC_ITEM = 1;
	
	/**
	 * Always non-null, because setTopics copies into this list instead of replacing it.
	 */
	private List<ArticleSpecialItemRespEntity> topics = new ArrayList<ArticleSpecialItemRespEntity>();

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		bindViewHolder((TopicViewHolder)viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position)
	{
		// RecyclerView passes the view type here, so the parameter named position carries 1, 2 or
		// 3.
		return createTopicViewHolder(viewGroup, position);
	}
	
	public TopicViewHolder createTopicViewHolder(ViewGroup viewGroup, int position)
    {
        TopicViewHolder viewHolder = null;
        View view = null;
        
        // VIEW_TYPE_TOPIC and VIEW_TYPE_TOPIC_ITEM inflate the same layout. Any other value leaves
        // the holder null.
        if(position==VIEW_TYPE_TOPIC)
        {
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_index_topic, viewGroup, false);
            viewHolder = new TopicViewHolder(view, VIEW_TYPE_TOPIC);
        }else if(position==VIEW_TYPE_FOOTER)
        {
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_index_topic_footer, viewGroup, false);
            viewHolder = new TopicViewHolder(view, VIEW_TYPE_FOOTER);
        }else if(position==VIEW_TYPE_TOPIC_ITEM)
        {
            view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_index_topic, viewGroup, false);
            viewHolder = new TopicViewHolder(view, VIEW_TYPE_TOPIC_ITEM);
        }
        
        return viewHolder;    
    }

    public void bindViewHolder(final TopicViewHolder viewHolder, final int position)
    {
        // Nothing is bound while the topic list is empty.
        if (topics.size() > 0){
            // Topic rows are positions 0 to size-1. With 4 topics, positions 0 to 3 are bound here
            // and position 4 is the footer.
            if (viewHolder.viewType == VIEW_TYPE_TOPIC_ITEM&&position<topics.size()){
                String imgPath=null;
                viewHolder.titleText.setText(topics.get(position).getTitle());
                viewHolder.subtitleText.setText(topics.get(position).getSubtitle());    
                
                // 没有小图时使用大图
                imgPath=topics.get(position).getSmallpic();
                if(ValidateUtils.isEmpty((Object) imgPath))
                {
                    imgPath=topics.get(position).getLargerpic();
                }
            
                // With no picture, or with image loading disabled, the image is cleared and set to
                // GONE so the row lays out without it.
                if(ValidateUtils.isNotEmpty((Object) imgPath) && ImageLoadConfig.isImageLoadEnabled())
                {
                    Picasso.with(viewHolder.itemView.getContext())
                        .load(imgPath)
                        .into(viewHolder.imageView);
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                }else
                {
                    viewHolder.imageView.setImageDrawable(null);
                    viewHolder.imageView.setVisibility(View.GONE);
                }

                // The listener captures this bind's position and reads the topic's id only when
                // clicked, so it opens whichever topic sits at that index at that moment.
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        NavigationHelper.openSpecialDetail(viewHolder.rootLayout.getContext(), topics.get(position).getId());
                    }
                });
            }
            
            // The footer is the position equal to the topic count. Its click opens the topic list
            // fragment in the detail activity with no arguments and records a home-topic tracking
            // event.
            if (position == topics.size() && viewHolder.viewType == VIEW_TYPE_FOOTER) {
                viewHolder.footerText.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        NavigationHelper.startDetailActivity(viewHolder.footerText.getContext(), ArticleSpeicalListFragment.class.getName(), (Bundle) null);
                        AppUtils.trackEventByResId(R.string.event_type_home,R.string.event_name_home_topic);
                    }
                });
            }
            
            // The position is stored on the row view as its tag.
            viewHolder.itemView.setTag(position);
        }
    }
	
	/**
	 * The extra item is the footer. 0 topics give 0 items, so a lone footer never appears, and 4
	 * topics give 5 items.
	 */
	@Override
	public int getItemCount()
	{
		// 末尾多出一项作为"更多"入口
		return ValidateUtils.isNull(topics) || topics.size() == 0? 0 : topics.size()+1;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// Only the index just past the topics is the footer, so VIEW_TYPE_TOPIC is never returned
		// here.
		if(position==topics.size())
		{
			return VIEW_TYPE_FOOTER;
		}else
		{
		    return VIEW_TYPE_TOPIC_ITEM;
		}
	}
	
	public void setTopics(List<ArticleSpecialItemRespEntity> topics)
    {
        // A null or empty list is ignored, so the current topics stay and setTopics cannot clear
        // them.
        if(ValidateUtils.isNotNull(topics) && topics.size() > 0)
        {
            this.topics.clear();
            this.topics.addAll(topics);
            notifyDataSetChanged();
        }
    }
	
	/**
	 * Holds one row's views. viewType records which layout the holder was built from, so
	 * bindViewHolder can tell footer rows from topic rows.
	 */
	public static class TopicViewHolder extends RecyclerView.ViewHolder {
	    public int viewType;
	    
	    RelativeLayout rootLayout;
        ImageView imageView;
	    TextView subtitleText;
	    TextView titleText;
	    TextView footerText;

	    public TopicViewHolder(View view, int viewType) {
	        super(view);
	        this.viewType = viewType;
	        // A footer holder looks up only the more text and leaves the topic fields null. A
	        // topic holder leaves footerText null, so binding must match the viewType.
	        if (viewType == VIEW_TYPE_FOOTER) {
	            footerText = (TextView)view.findViewById(R.id.txv_index_topic_more);
	        } else {
	            rootLayout = (RelativeLayout) view.findViewById(R.id.rel_index_topic);
	            imageView = (ImageView)view.findViewById(R.id.imv_index_topic);
	            titleText = (TextView)view.findViewById(R.id.txv_index_topic_title);
	            subtitleText = (TextView)view.findViewById(R.id.txv_index_topic_des);
	        }
	    }
	}
}
