/*
 * Lists the user's own comments on top of `BaseListAdapter`, reusing rows through a `ViewHolder`
 * kept in the view tag. A row with no reply shows the comment alone. A reply with an empty
 * nickname shows a deleted-reply notice. Otherwise the row shows the replier's nickname, coloured,
 * before "回复我", with the reply as the title and the user's comment, prefixed "我:", below it. The
 * avatar comes only from the reply. Tapping the row opens the article. The reply button calls
 * `MyReplyFragment.showReplyDialog`, but only after `setFragment` was given such a fragment.
 */
package com.bradavia.android.weixin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradavia.android.weixin.R;
import com.bradavia.android.weixin.net.UserManager;
import com.bradavia.android.weixin.entity.resp.MyCommentItemResEntity;
import com.bradavia.android.weixin.entity.resp.ReplyComment;
import com.bradavia.android.weixin.ui.frg.MyReplyFragment;
import com.bradavia.android.weixin.util.ImageLoadConfig;
import com.bradavia.android.weixin.util.NavigationHelper;
import com.bradavia.android.weixin.util.ThemeHelper;
import com.bradavia.android.weixin.widget.CircleImageView;
import com.tandy.android.fw2.utils.ValidateUtils;
import com.squareup.picasso.Picasso;

/**
 * @功能:我的评论列表适配器
 */
public class MyCommentAdapter extends BaseListAdapter<MyCommentItemResEntity> {
	/**
	 * 构造方法
	 *
	 * @param context
	 */
	public MyCommentAdapter(Context context) {
		super(context);
	}

	/**
	 * Set through `setFragment`. While it is null or not a `MyReplyFragment`, the reply button
	 * does nothing.
	 */
	private Fragment fragment;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		
		// A row and its holder are created only when there is no recycled view; otherwise the
		// holder comes back from the tag.
		if (ValidateUtils.isNull(convertView)) {
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_comment_list, null);

			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.imv_my_comment_icon);
			
			holder.userView = (TextView) convertView
					.findViewById(R.id.txv_my_comment_user);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.txv_my_comment_time);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.txv_my_comment_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.txv_my_comment_content);
			holder.replyView = (TextView) convertView
					.findViewById(R.id.btn_my_comment_reply);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MyCommentItemResEntity info = getItem(position);
		
		// Visibility and user text are reset on each bind, because a recycled row may still carry
		// the reply branch's spannable name or a hidden content view.
		holder.replyView.setVisibility(View.VISIBLE);
		holder.userView.setText(UserManager.getNickname2());
		holder.timeView.setText(info.getPublishdate());
		
		// The avatar URL comes only from the reply, so a comment without one always gets the
		// default avatar.
		String avatarUrl = "";
		if(ValidateUtils.isNotNull(info.getReplycomment())){
			avatarUrl = info.getReplycomment().getAvatarurl();
		}
		
		if (ValidateUtils.isNotEmpty((Object) avatarUrl)
				&& ImageLoadConfig.isImageLoadEnabled()) {
			Picasso.with(getContext()).load(avatarUrl)
					.into(holder.avatarView);
		}else{
			holder.avatarView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_comment_default_avatar));			
		}
		
		ReplyComment reply = info.getReplycomment();
		if(ValidateUtils.isNull(reply)){
			holder.titleView.setText(info.getContent());
			holder.contentView.setVisibility(View.GONE);
		}else{
			// A reply whose nickname is empty is shown as deleted, with fixed text and no content
			// line.
			if(ValidateUtils.isEmpty((Object) reply.getNickname())){
				holder.titleView.setText("该回复已删除");
				holder.contentView.setVisibility(View.GONE);
			}else{
				//回复管理
				holder.contentView.setVisibility(View.VISIBLE);
				
				String nick = reply.getNickname() + "回复我";
				SpannableString spannable = new SpannableString(nick);
				// Night mode picks the night variant of the green text colour.
				ForegroundColorSpan span=new ForegroundColorSpan(getContext().getResources().getColor(
						ThemeHelper.isNightMode()? R.color.text_green_light_night:R.color.text_green_light));
				// Only the nickname characters are coloured. Example: nickname "Li" gives "Li回复我"
				// with characters 0–2 green.
				spannable.setSpan(span, 0, reply.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				holder.userView.setText(spannable);
				
				holder.titleView.setText(reply.getContent());
				
				String content = "我:" + info.getContent();
				SpannableString mine = new SpannableString(content);
				// The span covers index 0 to 1, colouring only "我".
				mine.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(
						ThemeHelper.isNightMode()? R.color.text_green_light_night:R.color.text_green_light)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
				
				holder.contentView.setText(mine);
				
			}
		}
		
		
		// Both listeners are replaced on each bind, so the captured `info` always matches the row
		// currently shown.
		holder.replyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ValidateUtils.isNull(fragment)) {
					return;
				}
				if(fragment instanceof MyReplyFragment){
					((MyReplyFragment)fragment).showReplyDialog(info);
				}
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the article using its id, target URL and content mark together.
				NavigationHelper
				.openArticleWithType(getContext() , info.getArticleid(), info.getTargeturl(), info.getContentmark());
			}
		});
		
		return convertView;
	}

	
	class ViewHolder{
		CircleImageView avatarView;
		TextView userView;
		TextView titleView;
		TextView timeView;
		TextView contentView;
		TextView replyView;
	}
	
	
	
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
}
